/*
 * Redeems two vouchers through the audio screen, then checks that the coupon screen lists them and
 * that each listed row opens the code screen with a barcode matching its voucher. Before each test
 * the app's static state is cleared and the local backend server is started. collectAndRedeem
 * feeds one codeword per collect until the redeem form appears, then fills and sends the form, and
 * leaves the button at rec so the next event can start. The coupon screen is also opened while
 * empty, and once with its load ending after the screen was stopped.
 */
package de.fensario.scangoru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alreza.triggerengine.Codeword;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.fensario.scangoru.activities.AudioActivity;
import de.fensario.scangoru.activities.CodeActivity;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Coupons: vouchers redeemed on the audio screen, listed and shown as codes. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

	@Before
	public void setUp() throws Exception {
		// Static fields outlive a test in the sandbox, so they are cleared before the backend is
		// started; start does nothing when a server already runs.
		TestSupport.reset();
		TestSupport.start();
	}

	/**
	 * The event's codeword, heard as the trigger engine hands it on past the licence check, and a
	 * collect, until the tank is full; then the form, filled, and the redeem.
	 */
	private static void collectAndRedeem(AudioActivity screen, long codeword, int needed, String url) throws Exception {
		// Each pass is one collect: with needed 3, three codewords go in, and the answer to the
		// last collect brings up the redeem form awaited after the loop.
		for (int i = 0; i < needed; i++) {
			screen.onCodewordReceived(new Codeword(codeword, System.currentTimeMillis()));
			// The wait also needs info_url to exist, because the checks below read and tap it.
			assertTrue(TestSupport.await(() -> "collect".equals(TestSupport.text(screen, R.id.button)) && screen.findViewById(R.id.info_url) != null));
			// The link line shows the event's page, and a tap opens it.
			assertEquals(url, TestSupport.text(screen, R.id.info_url));
			screen.findViewById(R.id.info_url).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// browser start caused by its own tap.
			Intent browser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(url, browser.getDataString());

			screen.findViewById(R.id.button).performClick();
			// The next codeword goes in only after the button has left collect, that is, after
			// this collect's answer arrived.
			assertTrue(TestSupport.await(() -> !"collect".equals(TestSupport.text(screen, R.id.button))));
		}
		assertTrue(TestSupport.await(() -> "redeem".equals(TestSupport.text(screen, R.id.button)) && screen.findViewById(R.id.redeem_et_name) != null));
		((EditText) screen.findViewById(R.id.redeem_et_name)).setText("Anna Muster");
		((EditText) screen.findViewById(R.id.redeem_et_street)).setText("anna@example.de");
		// The form fills its fields top down, so this event's second field reads from
		// redeem_et_street even though it holds an email address.
		screen.findViewById(R.id.button).performClick();
		assertTrue(TestSupport.await(() -> "Glückwunsch, der Gutschein befindet sich jetzt unter Coupons".equals(TestSupport.text(screen, R.id.one_line_text))));
		assertEquals("rec", TestSupport.text(screen, R.id.button));
	}

	@Test
	public void redeemedVouchersAreListedAndEachOpensItsOwnCode() throws Exception {
		Activity empty = Robolectric.buildActivity(CouponActivity.class).setup().get();
		assertTrue(TestSupport.await(() -> "Momentan verfügen sie über keine Coupons, viel Spaß beim Sammeln".equals(TestSupport.text(empty, R.id.info_company))));

		// The screen left while the coupons load: the load ends after its state was saved, and
		// the notice shows on return.
		PausedExecutorService loads = new PausedExecutorService();
		// AsyncTasks now queue on this executor and run only at runAll, so the coupon load ends
		// after pause, saveInstanceState and stop.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		ActivityController<CouponActivity> left = Robolectric.buildActivity(CouponActivity.class).setup();
		left.pause().saveInstanceState(new Bundle()).stop();
		loads.runAll();
		// The default executor comes back before the looper is idled, so later screens load
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		shadowOf(Looper.getMainLooper()).idle();
		left.start().resume();
		assertTrue(TestSupport.await(() -> "Momentan verfügen sie über keine Coupons, viel Spaß beim Sammeln".equals(TestSupport.text(left.get(), R.id.info_company))));

		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The backend tells devices apart by this id, so every collect and redeem below counts for
		// one device.
		shadowOf(phone).setDeviceId("t10-coupons");
		AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
		collectAndRedeem(audio, 160702, 3, "https://www.scanservice.example/events/1"); // EAN voucher
		collectAndRedeem(audio, 160705, 2, "https://www.scanservice.example/events/5"); // QR voucher

		Activity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
		assertTrue(TestSupport.await(() -> screen.findViewById(R.id.coupon_list) != null && ((ListView) screen.findViewById(R.id.coupon_list)).getCount() > 0));
		ListView list = screen.findViewById(R.id.coupon_list);
		Map<BarcodeFormat, String> shown = new HashMap<>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Only rows whose count text invites a click open a coupon; all others are skipped.
			if (!"klick für Coupon".equals(((TextView) row.findViewById(R.id.coupon_count)).getText().toString())) {
				continue;
			}
			list.performItemClick(row, i, i);
			Intent code = shadowOf(screen).getNextStartedActivity();
			assertEquals(CodeActivity.class.getName(), code.getComponent().getClassName());
			// The voucher travels as the serializable extra vrr, and the code screen is built from
			// this same intent.
			VoucherRedeemResponse voucher = (VoucherRedeemResponse) code.getSerializableExtra("vrr");
			CodeActivity codeScreen = Robolectric.buildActivity(CodeActivity.class, code).setup().get();
			Result read = TestSupport.decode((ImageView) codeScreen.findViewById(R.id.ean_code_image));
			// A QR code must carry the voucher's QR string; any other format must carry the event
			// confirmation code.
			assertEquals(read.getBarcodeFormat() == BarcodeFormat.QR_CODE ? voucher.getQRCodeString() : voucher.getEventConfirmationCode(), read.getText());
			// Keying by format means two entries prove that one EAN-13 and one QR code were shown;
			// a second code of the same format would overwrite the first.
			shown.put(read.getBarcodeFormat(), read.getText());
		}

		// Event 1 (station 1) gives an EAN-13 voucher, event 5 (station 1) a QR voucher.
		assertEquals(2, shown.size());
		assertTrue(shown.get(BarcodeFormat.EAN_13).startsWith("2001001"));
		assertTrue(shown.get(BarcodeFormat.QR_CODE).startsWith("2005001"));
	}
}
