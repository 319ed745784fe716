/*
 * The host for the README's start command: Robolectric stands in for the device. It starts the
 * backend stand-in on loopback, points UrlStore's setting at it, gives the device the GPS position
 * named by -Dgps=LAT,LON, launches the app as the launcher intent would, prints the texts the
 * screen shows and writes a PNG of it (-Dpng, default target/start.png).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import scanbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(URI.create(System.getProperty("scangoru.backend")).getPort());
		try {
			Application app = RuntimeEnvironment.getApplication();
			String[] gps = System.getProperty("gps", "52.5200,13.4050").split(",");
			LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(gps[0].trim()));
			location.setLongitude(Double.parseDouble(gps[1].trim()));
			location.setTime(System.currentTimeMillis());
			shadowOf(lm).simulateLocation(location);

			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// The store lookup runs on a background thread and answers on the main looper.
			for (int i = 0; i < 100; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}

			View root = activity.getWindow().getDecorView().getRootView();
			List<String> texts = new ArrayList<>();
			collectTexts(root, texts);
			System.out.println("== " + launcher.getSimpleName() + " shows:");
			for (String text : texts) {
				System.out.println(text);
			}
			int width = root.getWidth() > 0 ? root.getWidth() : 480;
			int height = root.getHeight() > 0 ? root.getHeight() : 800;
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			String png = System.getProperty("png", "target/start.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screen written to " + png);
		} finally {
			server.stop();
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
