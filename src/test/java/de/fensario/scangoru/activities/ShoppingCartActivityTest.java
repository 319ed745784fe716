package de.fensario.scangoru.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.fensario.scangoru.MainActivity;
import de.fensario.scangoru.R;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.TestSupport;
import de.fensario.scangoru.data.ScangorouProduct;
import de.fensario.scangoru.data.ShoppingCart;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The cart and the checkout screen. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
	private static final String JUICE = "4001518103487", MARKER = "4006381333931", BREAD = "4260123450014";

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.start();
		// As MainActivity sets it once the store lookup answers: Berlin.
		ScanGoru.storeID = 1;
	}

	private ActivityController<ShoppingCartActivity> shown;

	/**
	 * The cart as ScanActivity opens it with a scanned EAN, once the lookup has answered; the cart
	 * shown before is left, as for the scan screen.
	 */
	private ShoppingCartActivity scanned(String ean, int rows) throws InterruptedException {
		if (shown != null) {
			shown.pause().stop().destroy();
		}
		shown = Robolectric.buildActivity(ShoppingCartActivity.class, new Intent().putExtra("ean", ean)).setup();
		ShoppingCartActivity cart = shown.get();
		ListView list = cart.findViewById(R.id.shoppinglist);
		assertTrue(TestSupport.await(() -> list.getAdapter().getCount() == rows && ShoppingCart.myProducts.size() == rows));
		return cart;
	}

	private static String total(ShoppingCartActivity cart) {
		return ((TextView) cart.findViewById(R.id.cart_price)).getText().toString();
	}

	/** The row as the list shows it: count, name, unit price. */
	private static ViewGroup row(ShoppingCartActivity cart, int position) {
		ListView list = cart.findViewById(R.id.shoppinglist);
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return (ViewGroup) list.getChildAt(position);
	}

	private static String text(ViewGroup row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A scanned product is listed with its total; plus and minus change quantity and total. */
	@Test
	public void productIsListedAndPlusMinusChangeIt() throws Exception {
		ShoppingCartActivity cart = scanned(JUICE, 1);
		ViewGroup juice = row(cart, 0);
		assertEquals("Apfelsaft 1l", text(juice, R.id.cart_title));
		assertEquals("1.29€", text(juice, R.id.cart_rating));
		assertEquals("1 x", text(juice, R.id.cart_count));
		assertEquals("1.29€", total(cart));

		row(cart, 0).findViewById(R.id.plus).performClick();
		row(cart, 0).findViewById(R.id.plus).performClick();
		assertEquals("3 x", text(row(cart, 0), R.id.cart_count));
		assertEquals("3.87€", total(cart));
		row(cart, 0).findViewById(R.id.minus).performClick();
		assertEquals("2 x", text(row(cart, 0), R.id.cart_count));
		assertEquals("2.58€", total(cart));

		// A second product (same price version: no refresh); minus on its last unit removes
		// that row only.
		cart = scanned(MARKER, 2);
		assertEquals("3.57€", total(cart));
		row(cart, 1).findViewById(R.id.minus).performClick();
		assertEquals(1, ShoppingCart.myProducts.size());
		assertEquals(JUICE, ShoppingCart.myProducts.get(0).getEANCode());
		assertEquals("Apfelsaft 1l", text(row(cart, 0), R.id.cart_title));
		assertEquals("2.58€", total(cart));
		row(cart, 0).findViewById(R.id.minus).performClick();
		row(cart, 0).findViewById(R.id.minus).performClick();
		assertEquals(0, ShoppingCart.myProducts.size());
		assertEquals("0.0€", total(cart));
	}

	/** An EAN the store does not know gives the not-found toast and leaves the cart empty. */
	@Test
	public void unknownEanShowsNotFound() throws Exception {
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, new Intent().putExtra("ean", "1234567890128")).setup().get();
		assertTrue(TestSupport.await(() -> "Produkt nicht gefunden".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, ShoppingCart.myProducts.size());
		assertEquals("0.0€", total(cart));
	}

	/**
	 * A product of a newer price version refreshes the prices already in the cart; a
	 * checkout tapped before the refresh has answered still opens the checkout screen.
	 */
	@Test
	public void newPriceVersionRefreshesPrices() throws Exception {
		ScangorouProduct old = new ScangorouProduct();
		old.setEANCode(JUICE);
		old.setName("Apfelsaft 1l");
		old.setPrice("100");
		old.setPriceVersion(3);
		ShoppingCart.myProducts.add(old);
		ShoppingCart.price_version = 3;

		ShoppingCartActivity cart = scanned(BREAD, 2);
		checkout(cart);
		assertTrue(TestSupport.await(() -> "new prices".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("129", old.getPrice());
		assertEquals("1.29€", text(row(cart, 0), R.id.cart_rating));
		assertEquals("3.78€", total(cart));
		assertEquals(4, ShoppingCart.price_version);
	}

	private Intent checkout(ShoppingCartActivity cart) throws InterruptedException {
		cart.findViewById(R.id.checkout_button).performClick();
		Intent[] started = new Intent[1];
		assertTrue(TestSupport.await(() -> started[0] != null || (started[0] = shadowOf(cart).getNextStartedActivity()) != null));
		assertEquals(CheckoutActivity.class.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/**
	 * Checkout in Berlin opens the checkout screen with the confirmation code for two
	 * units, shown as text and as a readable EAN-13 (so its check digit holds); a click returns to
	 * the main screen. Hamburg sends carts by mail: the screen shows the note and no code.
	 */
	@Test
	public void checkoutShowsCodeOrEmailNote() throws Exception {
		ShoppingCartActivity cart = scanned(JUICE, 1);
		row(cart, 0).findViewById(R.id.plus).performClick();
		Intent intent = checkout(cart);
		String code = intent.getStringExtra("confirmcode");
		assertTrue(code, code.matches("201\\d{4}00258\\d"));
		// Sent as two units, kept as one product of two.
		assertEquals(1, ShoppingCart.myProducts.size());

		CheckoutActivity screen = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
		assertEquals(code, ((TextView) screen.findViewById(R.id.ean_code_text)).getText().toString());
		Result shown = TestSupport.decode(screen.findViewById(R.id.ean_code_image));
		assertEquals(BarcodeFormat.EAN_13, shown.getBarcodeFormat());
		assertEquals(code, shown.getText());
		screen.findViewById(R.id.checkout_button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		TestSupport.reset();
		ScanGoru.storeID = 2;
		intent = checkout(scanned(JUICE, 1));
		assertNull(intent.getStringExtra("confirmcode"));
		screen = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
		assertEquals("Der Warenkorb wurde als Email versendet!", ((TextView) screen.findViewById(R.id.ean_code_text_email)).getText().toString());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.ean_code_image).getVisibility());
	}
}
