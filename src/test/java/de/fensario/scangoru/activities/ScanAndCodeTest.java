/*
 * Covers two screens: ScanActivity's handling of barcode results and CodeActivity's rendering of a
 * VoucherRedeemResponse. The scan test delivers results straight to the camera fragment. An empty
 * text must start nothing and must leave the screen open. After the rescan control is clicked, an
 * EAN must start ShoppingCartActivity with an "ean" extra and finish the scan screen. showCode
 * passes a response as the "vrr" extra, and TestSupport.decode reads the drawn barcode back, so
 * the checks compare the rendered format and text rather than a field.
 */
package de.fensario.scangoru.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abhi.barcode.frag.libv2.BarcodeFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.fensario.scangoru.R;
import de.fensario.scangoru.TestSupport;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Product scan and the code screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndCodeTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** An empty result is ignored; after "scan again" an EAN opens the cart with it. */
	@Test
	public void scanOpensCartWithEan() {
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
		BarcodeFragment camera = (BarcodeFragment) scan.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner2);

		// The result has empty text but the EAN_13 format, so the format alone is not enough to
		// start the cart.
		assertTrue(camera.deliver(new Result("", null, null, BarcodeFormat.EAN_13)));
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertFalse(scan.isFinishing());

		// The content frame's first child is the layout root. The control is the root's last
		// child, so reordering that layout would make this test click something else.
		ViewGroup root = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
		assertTrue(camera.deliver(new Result("4001518103487", null, null, BarcodeFormat.EAN_13)));

		Intent cart = shadowOf(scan).getNextStartedActivity();
		assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("4001518103487", cart.getStringExtra("ean"));
		assertTrue(scan.isFinishing());
	}

	/**
	 * codeType selects the rendering: 2 draws code as an EAN-13 and 1 draws qrCode as a QR code.
	 */
	private static CodeActivity showCode(int codeType, String code, String qrCode) {
		VoucherRedeemResponse vrr = new VoucherRedeemResponse();
		vrr.setCodeType(codeType);
		vrr.setEventConfirmationCode(code);
		vrr.setQRCodeString(qrCode);
		Intent intent = new Intent().putExtra("vrr", vrr);
		return Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
	}

	/**
	 * Code type 2 shows the confirmation code as EAN-13, code type 1 the voucher's QR
	 * string as a QR code; a code shorter than five characters keeps the screen's fallback EAN.
	 */
	@Test
	public void codeScreenShowsEanOrQr() throws Exception {
		// The QR string is left empty because type 2 reads only the confirmation code.
		CodeActivity ean = showCode(2, "4006381333931", "");
		Result r = TestSupport.decode(ean.eanView);
		assertEquals(BarcodeFormat.EAN_13, r.getBarcodeFormat());
		assertEquals("4006381333931", r.getText());
		assertEquals("4006381333931", ((TextView) ean.findViewById(R.id.ean_code_text)).getText().toString());

		// The same confirmation code is passed with type 1 to show that it is ignored in favour of
		// the QR string.
		CodeActivity qr = showCode(1, "4006381333931", "VOUCHER-2005001000027");
		r = TestSupport.decode(qr.eanView);
		assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
		assertEquals("VOUCHER-2005001000027", r.getText());
		assertEquals("VOUCHER-2005001000027", ((TextView) qr.findViewById(R.id.ean_code_text)).getText().toString());

		// "1234" has four characters, one below the five-character minimum, so the screen draws
		// its fallback EAN.
		assertEquals("4001518103487", TestSupport.decode(showCode(2, "1234", "").eanView).getText());
	}
}
