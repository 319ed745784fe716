package de.fensario.scangoru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.DecoderConfidence;
import com.alreza.DecoderListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import de.fensario.scangoru.activities.AudioActivity;
import de.fensario.scangoru.data.ShoppingCart;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import scanbackend.BackendServer;

/**
 * Test helper: the app's static state reset between tests, the backend stand-in, started once per
 * run on the port of the scangoru.backend setting (UrlStore reads it once), and a wait for the
 * answers that the tasks post on the main looper.
 */
public final class TestSupport {
	private static BackendServer server;

	private TestSupport() {
	}

	/** Static app state outlives a test in Robolectric's sandbox: clear it, with a new default EventBus. */
	public static void reset() throws Exception {
		ScanGoru.storeID = 0;
		ShoppingCart.myProducts = new ArrayList<>();
		ShoppingCart.price_version = 0;
		AudioActivity.lockButtons = false;
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			try {
				server = BackendServer.start(URI.create(System.getProperty("scangoru.backend")).getPort());
			} catch (BindException e) {
				// Another Robolectric sandbox of this run already serves the port.
			}
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds, for thirty seconds at most; returns the condition. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** The text of a screen's TextView, or null where the screen has no such view. */
	public static String text(Activity screen, int id) {
		TextView view = screen.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/**
	 * Reads the barcode an ImageView shows, as a scanner would; null when it shows none. Its
	 * quiet zone must be opaque white, not let the screen behind it through.
	 */
	public static Result decode(ImageView view) throws Exception {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(b.getPixel(0, 0)));
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
	}

	/** Hears the audio SDK's refusals: the token of each onDecoderFailed, in order. */
	public static class DecoderFailures implements DecoderListener {
		public final List<String> tokens = new ArrayList<String>();

		public void onDecoderIdle() {}
		public void onDecoderStartedListening() {}
		public void onDecoderConfidenceChanged(DecoderConfidence confidence) {}
		public void onDecoderFailed(String token, Date currentTime) { tokens.add(token); }
		public void onDecoderResetComplete() {}
	}
}
