/*
 * Starts MainActivity with the GPS provider set through the LocationManager shadow and checks the
 * store lookup: the text in info_company and the id kept in ScanGoru.storeID. It also covers the
 * location-settings alert, the sliding menu pane, the login and scan buttons, the wheel, store
 * answers posted straight on the EventBus, and a failed connection. Each test first clears static
 * state, so storeID starts at 0. A test may set storeID before startMain so that the start looks
 * up that id.
 */
package de.fensario.scangoru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SlidingPaneLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import java.time.Duration;

import de.fensario.scangoru.activities.AllScanActivity;
import de.fensario.scangoru.activities.AudioActivity;
import de.fensario.scangoru.activities.LoginActivity;
import de.fensario.scangoru.activities.ScanActivity;
import de.fensario.scangoru.response.RequestResult;
import de.fensario.scangoru.response.StoreInfoResponse;
import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, main screen, wheel and login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The text shown for store 1, which is found near the Berlin position.
	 */
	private static final String BERLIN = "Jetzt ScanGoru bei Frischmarkt Mitte in Berlin nutzen";

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.start();
	}

	/** The device's position as the GPS provider gives it; null switches location off. */
	private static void gps(double[] latLon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The network provider is always switched off, so the GPS state alone decides.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, latLon != null);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		if (latLon != null) {
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(latLon[0]);
			location.setLongitude(latLon[1]);
			// The position is stamped with the current time, so it reads as fresh.
			location.setTime(System.currentTimeMillis());
			shadowOf(lm).simulateLocation(location);
		}
	}

	private static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The store text the top frame shows once the lookup has answered. */
	private static String shownStore(Activity activity) throws InterruptedException {
		// The wait's result is ignored; on timeout the lookup below gives null.
		TestSupport.await(() -> activity.findViewById(R.id.info_company) != null);
		TextView company = activity.findViewById(R.id.info_company);
		return company == null ? null : company.getText().toString();
	}

	/** Runs the pane's slide frame by frame (each drawn frame calls computeScroll); true once open or closed as wanted. */
	private static boolean slid(SlidingPaneLayout pane, boolean open) {
		// At most 40 rounds of 50 ms, two seconds of looper time; idleFor moves the clock and
		// computeScroll steps the slide.
		for (int i = 0; i < 40 && pane.isOpen() != open; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			pane.computeScroll();
		}
		return pane.isOpen() == open;
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startFindsStoreNearGpsPosition() throws Exception {
		gps(new double[] {52.5201, 13.4049});
		MainActivity main = startMain();
		assertEquals(BERLIN, shownStore(main));
		assertEquals(1, ScanGoru.storeID);
		// The progress dialog is gone once the store has answered.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startWithoutStoreNearShowsNotFoundNoticeAndKeepsSearchNotice() throws Exception {
		// A position with no store near it.
		gps(new double[] {48.1374, 11.5755});
		MainActivity main = startMain();
		assertEquals("Kein ScanGoru-Markt in Ihrer Naehe", shownStore(main));
		// storeID stays 0 when no store is found.
		assertEquals(0, ScanGoru.storeID);
		// The backend's search notice is kept and becomes the progress message of the next start.
		assertEquals("Suche ScanGoru-Markt ...", main.getSharedPreferences(ScanGoru.SharedPreferencesName, 0).getString("storeSearchNotice", null));
		startMain();
		assertEquals("Suche ScanGoru-Markt ...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void startLooksUpStoreIdFromQrCodeById() throws Exception {
		gps(new double[] {52.5200, 13.4050});
		// AllScanActivity sets the id from a TT 12 QR code and opens the main screen.
		ScanGoru.storeID = 2;
		// The preset id wins over the Berlin position, so store 2 is shown.
		assertEquals("Jetzt ScanGoru bei Frischmarkt Hafen in Hamburg nutzen", shownStore(startMain()));
		assertEquals(2, ScanGoru.storeID);
	}

	@Test
	public void startWithGpsOffShowsSettingsAlert() throws Exception {
		gps(null);
		MainActivity main = startMain();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// The alert's positive button opens the location settings once the looper delivers the
		// click.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		// With no store known, scan and login ask for location again and open nothing.
		ShadowAlertDialog.reset();
		assertNull(click(main, R.id.button));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.reset();
		assertNull(click(main, R.id.login_button));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// No store answer came, so the store line was never shown.
		assertNull(main.findViewById(R.id.info_company));
	}

	@Test
	public void mainScreenMenuPaneAndLoginAndScanOnceStoreKnown() throws Exception {
		gps(new double[] {52.5200, 13.4050});
		MainActivity main = startMain();
		SlidingPaneLayout pane = main.findViewById(R.id.pane);
		assertFalse(pane.isOpen());
		// The menu button opens the pane, and a second tap closes it.
		main.findViewById(R.id.menu_button).performClick();
		assertTrue(slid(pane, true));
		main.findViewById(R.id.menu_button).performClick();
		assertTrue(slid(pane, false));

		assertEquals(BERLIN, shownStore(main));
		// With store 1 known, login and scan open their screens.
		assertEquals(LoginActivity.class.getName(), click(main, R.id.login_button).getComponent().getClassName());
		assertEquals(ScanActivity.class.getName(), click(main, R.id.button).getComponent().getClassName());
	}

	@Test
	public void loginScreenOpens() throws Exception {
		gps(null);
		// A store id set by hand, with GPS off, is enough for login to open.
		ScanGoru.storeID = 1;
		Intent login = click(startMain(), R.id.login_button);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		AbstractWheel wheel = activity.findViewById(R.id.ampm);
		// The login screen's wheel starts on the cart entry; turning it to item 0 opens the audio
		// screen.
		assertEquals("cart", wheel.getItems()[wheel.getCurrentItem()]);
		wheel.setCurrentItem(0);
		assertEquals(AudioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wheelOpensEntryScreenButNotOwnScreen() throws Exception {
		gps(null);
		MainActivity main = startMain();
		AbstractWheel wheel = main.findViewById(R.id.ampm);
		// The main screen's wheel starts at its own entry, item 1.
		assertEquals(1, wheel.getCurrentItem());
		wheel.setCurrentItem(3);
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(AllScanActivity.class.getName(), scan.getComponent().getClassName());
		// The scan screen opens without an animation.
		assertTrue((scan.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
		// Turning back to the main screen's own entry opens nothing.
		wheel.setCurrentItem(1);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void storeAnswerWithoutResultOrTextsFallsBackToDefaults() throws Exception {
		gps(null);
		MainActivity main = startMain();
		// A stored notice, used below to check that an answer without a notice leaves it in place.
		main.getSharedPreferences(ScanGoru.SharedPreferencesName, 0).edit().putString("storeSearchNotice", "alt").commit();
		StoreInfoResponse none = new StoreInfoResponse();
		// Without a request result the answer counts as no store, even though it names store 5.
		none.setRequestResult(null);
		none.setStoreId(5);
		EventBus.getDefault().post(none);
		assertEquals(main.getString(R.string.txt_market_no_scangoru), shownStore(main));
		assertEquals(0, ScanGoru.storeID);

		StoreInfoResponse found = new StoreInfoResponse();
		RequestResult ok = new RequestResult();
		// An OK result with a name and town sets the text and store id 5.
		ok.setTransactionResult("OK");
		found.setRequestResult(ok);
		found.setStoreId(5);
		found.setStoreName("Laden");
		found.setTown("Bonn");
		EventBus.getDefault().post(found);
		// The wait idles the main looper until the new text is in.
		TestSupport.await(() -> ((TextView) main.findViewById(R.id.info_company)).getText().toString().contains("Laden"));
		assertEquals("ScanGoru bei Laden in Bonn nutzen", shownStore(main));
		assertEquals(5, ScanGoru.storeID);
		// An empty search notice keeps the stored one.
		assertEquals("alt", main.getSharedPreferences(ScanGoru.SharedPreferencesName, 0).getString("storeSearchNotice", null));
	}

	@Test
	public void networkErrorShowsToast() throws Exception {
		// With the server stopped the lookup fails; finally starts the server again for the tests
		// that follow.
		TestSupport.stop();
		try {
			gps(new double[] {52.5200, 13.4050});
			startMain();
			assertTrue(TestSupport.await(() -> "Bitte prüfen Sie ihre Internetverbindung".equals(ShadowToast.getTextOfLatestToast())));
			// The progress dialog is dismissed on the error as well.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(0, ScanGoru.storeID);
		} finally {
			TestSupport.start();
		}
	}
}
