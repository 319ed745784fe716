/*
 * Drives the QR scan screen under Robolectric by handing a decoded QR result straight to the
 * screen's BarcodeFragment and reading back the intent the screen starts. scan builds a fresh
 * AllScanActivity for every code, and payload wraps JSON in the app's URL marker as Base64. The
 * test covers three routes: a plain URL becomes a VIEW intent, transaction type 11 opens
 * EventInfoActivity with the EI and CI values as the EId and SId extras, and type 12 sets the
 * static ScanGoru.storeID and returns to MainActivity.
 */
package de.fensario.scangoru.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.abhi.barcode.frag.libv2.BarcodeFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.fensario.scangoru.EventInfoActivity;
import de.fensario.scangoru.MainActivity;
import de.fensario.scangoru.R;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.TestSupport;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QR scan screen. */
@RunWith(RobolectricTestRunner.class)
public class AllScanActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** A QR code the camera reads on a fresh scan screen; the screen it opens. */
	private static Intent scan(String text) {
		// setup() runs create, start and resume, so the fragment is attached and can take a result
		// before deliver is called.
		AllScanActivity screen = Robolectric.buildActivity(AllScanActivity.class).setup().get();
		BarcodeFragment camera = (BarcodeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner2);
		// The assertion requires deliver to return true for each code.
		assertTrue(camera.deliver(new Result(text, null, null, BarcodeFormat.QR_CODE)));
		// Every call builds a new screen with its own shadow, so an intent from an earlier scan
		// cannot be read here.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** An app payload: the marker, then Base64 JSON after the "=". */
	private static String payload(String json) {
		// Padding is dropped, so the encoded part carries no "=" of its own. For example, the
		// 17-byte store JSON would otherwise end in one "=".
		return "https://www.scanservice.example/ITW_WEB_QR_TRX_URL?d=" + Base64.getEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void qrCodesOpenTheBrowserTheEventOrTheStore() {
		// A URL without the marker must reach the browser unchanged.
		Intent browser = scan("https://www.scanservice.example/plakat");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.scanservice.example/plakat", browser.getDataString());

		Intent event = scan(payload("{\"TT\":11,\"EI\":3,\"CI\":1}"));
		assertEquals(EventInfoActivity.class.getName(), event.getComponent().getClassName());
		assertEquals(3, event.getIntExtra("EId", 0));
		assertEquals(1, event.getIntExtra("SId", 0));

		// Because storeID is static, the assertion below holds only if TestSupport.reset has
		// cleared it before the test.
		Intent store = scan(payload("{\"TT\":12,\"SId\":2}"));
		assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(2, ScanGoru.storeID);
	}
}
