/*
 * Drives EventInfoActivity, opened by an intent that carries event and station ids, through
 * collect, a full tank, the redeem form and the backend's refusals, and tests RedeemFragment's
 * validation apart from any screen. open sets the device id before building the screen. inState
 * waits on both the button text and the view of the part shown. leftBar and bar compare the tank
 * image by drawable resource. Tests that need fresh backend state stop and restart the server.
 * Filing is checked through ShoppingCart.er: its size before a redeem gives the index of the new
 * voucher.
 */
package de.fensario.scangoru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import de.fensario.scangoru.data.EventConfig;
import de.fensario.scangoru.data.FormField;
import de.fensario.scangoru.data.ParticipantData;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.fragments.RedeemFragment;
import de.fensario.scangoru.response.EventResponse;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Event screen, its result branches and the redeem form's validation. */
@RunWith(RobolectricTestRunner.class)
public class EventInfoActivityTest {
	/**
	 * The one_line_text shown after a successful collect and after a successful redeem.
	 */
	private static final String COLLECTED = "Sie haben erfolgreich gesammelt!";
	private static final String REDEEMED = "Glückwunsch, der Gutschein befindet sich jetzt unter Coupons";

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.start();
	}

	/** The event screen as a QR code opens it; the backend knows the device by its IMEI. */
	private static ActivityController<EventInfoActivity> open(String device, int eventId, int stationId) {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The id goes in before setup, so the screen sees it from its start.
		shadowOf(phone).setDeviceId(device);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventInfoActivity.class).putExtra("EId", eventId).putExtra("SId", stationId);
		return Robolectric.buildActivity(EventInfoActivity.class, intent).setup();
	}

	/** Waits until the button reads the state's name and the top frame shows the state's part. */
	private static boolean inState(Activity screen, String state) throws InterruptedException {
		// In the collect state the event headline shows; in every other state the form's name
		// field shows. inState(s, "redeem") therefore waits for the text redeem and for
		// redeem_et_name.
		int part = state.equals("collect") ? R.id.info_headline : R.id.redeem_et_name;
		return TestSupport.await(() -> state.equals(TestSupport.text(screen, R.id.button)) && screen.findViewById(part) != null);
	}

	private static int leftBar(Activity screen) {
		// getCreatedFromResId gives the resource the bar drawable was made from, so it can be
		// compared with a bar(n) id.
		return shadowOf(((ImageView) screen.findViewById(R.id.bar_left)).getDrawable()).getCreatedFromResId();
	}

	private static int bar(int n) {
		// Looks up the drawable named bar_ plus n, so bar(6) is bar_6; a name that does not exist
		// gives 0.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier("bar_" + n, "drawable", "de.fensario.scangoru");
	}

	/**
	 * All three fields are set, whether they are shown or not.
	 */
	private static void fill(Activity screen, String name, String street, String zip) {
		((EditText) screen.findViewById(R.id.redeem_et_name)).setText(name);
		((EditText) screen.findViewById(R.id.redeem_et_street)).setText(street);
		((EditText) screen.findViewById(R.id.redeem_et_zip)).setText(zip);
	}

	@Test
	public void eventInfoLeadsToCollectAndAFullTankToTheRedeemForm() throws Exception {
		ActivityController<EventInfoActivity> once = open("t3-event-2", 2, 2);
		EventInfoActivity first = once.get();
		assertTrue(TestSupport.await(() -> "Plakat-Jagd".equals(TestSupport.text(first, R.id.info_headline))));
		assertEquals("collect", TestSupport.text(first, R.id.button));
		assertEquals(bar(0), leftBar(first));

		first.findViewById(R.id.button).performClick();
		assertTrue(TestSupport.await(() -> COLLECTED.equals(TestSupport.text(first, R.id.one_line_text))));
		// After a collect that leaves the tank not full, the button returns to rec.
		assertEquals("rec", TestSupport.text(first, R.id.button));
		assertEquals(bar(6), leftBar(first)); // 1 of 2

		// The QR code scanned again: the second collect fills the tank and opens the form.
		once.pause().stop().destroy();
		// A fresh screen for the same device and ids; its collect is the second one on this event.
		EventInfoActivity second = open("t3-event-2", 2, 2).get();
		assertTrue(inState(second, "collect"));
		second.findViewById(R.id.button).performClick();
		assertTrue(inState(second, "redeem"));
		// The zip slot's label shows the event's third field.
		assertTrue(TestSupport.await(() -> "Postcode".equals(TestSupport.text(second, R.id.label_zip))));

		// The list size before redeeming is the index the new voucher will be filed at.
		int filed = ShoppingCart.er.size();
		fill(second, "Anna Muster", "Weg", "20095");
		second.findViewById(R.id.button).performClick();
		// Weg is refused as a street: the toast shows at once and no redeem is sent.
		assertEquals("Please indicate your Street", ShadowToast.getTextOfLatestToast());
		// Idling lets any posted answer through, so a redeem sent by mistake would have changed
		// the button by now.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("redeem", TestSupport.text(second, R.id.button));

		// Had the refused form gone out, the tank would be used up and this redeem refused.
		fill(second, "Anna Muster", "Hafenweg 1", "20095");
		second.findViewById(R.id.button).performClick();
		assertTrue(TestSupport.await(() -> REDEEMED.equals(TestSupport.text(second, R.id.one_line_text))));
		assertEquals("rec", TestSupport.text(second, R.id.button));
		// Exactly one voucher was filed, by the second tap only.
		assertEquals(filed + 1, ShoppingCart.er.size());
		VoucherRedeemResponse voucher = ShoppingCart.er.get(filed);
		assertEquals(1, voucher.getCodeType());
		assertTrue(voucher.getEventConfirmationCode().startsWith("2002002"));
	}

	@Test
	public void refusalsShowTheirToasts() throws Exception {
		// Restarting the server gives it fresh state for this test.
		TestSupport.stop();
		TestSupport.start(); // event 4's block of two, unused

		// Event 9 at station 9 is not on air, so only a toast answers.
		ActivityController<EventInfoActivity> none = open("t3-a", 9, 9);
		assertTrue(TestSupport.await(() -> ShadowToast.showedToast("Leider ist gerade kein Event On Air")));
		// No event info came: a tap on the button does nothing.
		none.get().findViewById(R.id.button).performClick();
		assertEquals("collect", TestSupport.text(none.get(), R.id.button));
		none.pause().stop().destroy();

		// Two screens on event 4: the later one collects (the tank of one is full) ...
		ActivityController<EventInfoActivity> first = open("t3-a", 4, 1);
		assertTrue(inState(first.get(), "collect"));
		// The first screen is only paused, so it keeps its collect button for later.
		first.pause();
		ActivityController<EventInfoActivity> second = open("t3-a", 4, 1);
		assertTrue(inState(second.get(), "collect"));
		second.get().findViewById(R.id.button).performClick();
		assertTrue(inState(second.get(), "redeem"));
		second.pause().stop().destroy();
		// ... and the earlier one's collect comes within the hour the device is locked.
		first.resume();
		// This stale collect reaches the backend after the device already filled its tank and is
		// refused with the lock toast; the button stays at collect.
		first.get().findViewById(R.id.button).performClick();
		assertTrue(TestSupport.await(() -> ShadowToast.showedToast("Ihr Gerät wurde temporär gesperrt, bitte versuchen sie es später erneut")));
		assertEquals("collect", TestSupport.text(first.get(), R.id.button));
		first.pause().stop().destroy();

		// A second device fills its own tank on event 4.
		ActivityController<EventInfoActivity> b = open("t3-b", 4, 1);
		assertTrue(inState(b.get(), "collect"));
		b.get().findViewById(R.id.button).performClick();
		assertTrue(inState(b.get(), "redeem"));
		b.pause().stop().destroy();

		EventInfoActivity c = open("t3-c", 4, 1).get();
		assertTrue(inState(c, "collect"));
		// Two devices already reached a full tank on this block of two, so the third device's
		// collect is refused.
		c.findViewById(R.id.button).performClick();
		assertTrue(TestSupport.await(() -> ShadowToast.showedToast("Leider zuspät :/ dieser Block ist schon leer")));
		assertEquals("collect", TestSupport.text(c, R.id.button));
	}

	@Test
	public void resultBranches() throws Exception {
		TestSupport.stop();
		TestSupport.start(); // event 4's block of two, unused

		// Content with a URL opens the browser.
		ActivityController<EventInfoActivity> screen = open("t3-branches", 3, 1);
		EventInfoActivity content = screen.get();
		// peek leaves the intent in place, so the get below can still take it after the wait.
		assertTrue(TestSupport.await(() -> shadowOf(content).peekNextStartedActivity() != null));
		Intent browser = shadowOf(content).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.scanservice.example/angebot", browser.getDataString());
		screen.pause().stop().destroy();

		// A full tank opens the form, from the collect's answer and from the event info alike.
		ActivityController<EventInfoActivity> first = open("t3-branches", 4, 1);
		assertTrue(inState(first.get(), "collect"));
		first.get().findViewById(R.id.button).performClick();
		assertTrue(inState(first.get(), "redeem"));
		// The first screen keeps its form, paused, for the refused redeem below.
		first.pause();
		ActivityController<EventInfoActivity> second = open("t3-branches", 4, 1);
		// The second screen starts straight in redeem, because its event info already reports a
		// full tank.
		assertTrue(inState(second.get(), "redeem"));
		// Event 4 asks for the name only.
		assertEquals(View.GONE, second.get().findViewById(R.id.redeem_et_street).getVisibility());
		int filed = ShoppingCart.er.size();
		// Empty street and zip pass, since the hidden fields do not block the redeem.
		fill(second.get(), "Radiohoerer", "", "");
		second.get().findViewById(R.id.button).performClick();
		assertTrue(TestSupport.await(() -> REDEEMED.equals(TestSupport.text(second.get(), R.id.one_line_text))));
		// Event 4's voucher has code type 2, while event 2's had 1.
		assertEquals(2, ShoppingCart.er.get(filed).getCodeType());
		second.pause().stop().destroy();

		// The first form comes after the tank is used up: the refusal shows, nothing is filed.
		first.resume();
		fill(first.get(), "Radiohoerer", "", "");
		first.get().findViewById(R.id.button).performClick();
		// The toast text carries the backend's refusal code.
		assertTrue(TestSupport.await(() -> ShadowToast.showedToast("Event Response: TANK_NOT_FULL")));
		// The form stays up after the refusal.
		assertEquals("redeem", TestSupport.text(first.get(), R.id.button));
		assertEquals(filed + 1, ShoppingCart.er.size());
	}

	/**
	 * A form field with its id and its English and German names.
	 */
	private static FormField field(int id, String en, String de) {
		FormField field = new FormField();
		field.setFormFieldId(id);
		field.setFormFieldName(en);
		field.setFormFieldNameDE(de);
		return field;
	}

	/** The redeem form for an event's form fields, shown as the event screen shows it. */
	private static RedeemFragment form(FormField... fields) {
		// The fields reach the form inside an EventResponse, stored under the argument key config.
		EventConfig config = new EventConfig();
		config.setFormFields(new ArrayList<>(Arrays.asList(fields)));
		EventResponse er = new EventResponse();
		er.setEventConfig(config);
		Bundle args = new Bundle();
		args.putSerializable("config", er);
		RedeemFragment form = new RedeemFragment();
		form.setArguments(args);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow adds the form to a bare activity at once, so getView works as soon as this
		// returns.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
		return form;
	}

	/** Types the values into the visible fields, top down, and submits; false also shows a toast. */
	private static boolean submit(RedeemFragment form, String... values) {
		// Values go to these views by position, whatever the field is: a second value always lands
		// in redeem_et_street.
		int[] ids = {R.id.redeem_et_name, R.id.redeem_et_street, R.id.redeem_et_zip};
		// Only as many views as there are values get set; the rest keep their text.
		for (int i = 0; i < values.length; i++) {
			((EditText) form.getView().findViewById(ids[i])).setText(values[i]);
		}
		return form.validate();
	}

	@Test
	public void redeemFormValidatesEachField() {
		RedeemFragment one = form(field(1, "Name", "Name"));
		assertEquals(View.GONE, one.getView().findViewById(R.id.redeem_et_street).getVisibility());
		assertEquals(View.GONE, one.getView().findViewById(R.id.redeem_et_zip).getVisibility());
		// A one-word name is refused; a two-word name passes.
		assertFalse(submit(one, "Bob"));
		assertEquals("Please indicate your Name", ShadowToast.getTextOfLatestToast());
		assertTrue(submit(one, "Bob Smith"));

		RedeemFragment mail = form(field(1, "Name", "Name"), field(2, "Email", "Email"));
		assertEquals(View.VISIBLE, mail.getView().findViewById(R.id.redeem_et_street).getVisibility());
		assertFalse(submit(mail, "Bob Smith", "bob@example"));
		assertEquals("Please indicate your Email", ShadowToast.getTextOfLatestToast());
		assertTrue(submit(mail, "Bob Smith", "bob@example.de"));
		ParticipantData pd = mail.getParticipantData();
		assertEquals("Bob Smith", pd.getName());
		assertEquals("bob@example.de", pd.getUserEmail());

		Locale locale = Locale.getDefault();
		// With the German default locale the toasts use the fields' German names; the old locale
		// is restored in finally so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			// Field 4 is listed before field 3, so Strasse takes the second slot and Postleitzahl
			// the third.
			RedeemFragment address = form(field(1, "Name", "Name"), field(4, "Street", "Strasse"), field(3, "Postcode", "Postleitzahl"));
			assertFalse(submit(address, "Anna Muster", "Weg", "20095"));
			assertEquals("Ungültiger Wert in Feld Strasse", ShadowToast.getTextOfLatestToast());
			// A three-digit postcode is refused; five digits pass.
			assertFalse(submit(address, "Anna Muster", "Hafenweg 1", "209"));
			assertEquals("Ungültiger Wert in Feld Postleitzahl", ShadowToast.getTextOfLatestToast());
			assertTrue(submit(address, "Anna Muster", "Hafenweg 1", "20095"));
			pd = address.getParticipantData();
			assertEquals("Hafenweg 1", pd.getStreet());
			assertEquals("20095", pd.getPLZ());
		} finally {
			Locale.setDefault(locale);
		}

		// A config of four fields fills the form's three; its view made anew, the form labels and
		// reads the new view.
		RedeemFragment four = form(field(1, "Name", "Name"), field(2, "Email", "Email"), field(4, "Street", "Strasse"), field(3, "Postcode", "Postleitzahl"));
		// Detach and attach destroy and recreate the form's view; the checks below show that
		// labels and reads use the new view.
		four.getFragmentManager().beginTransaction().detach(four).commitNow();
		four.getFragmentManager().beginTransaction().attach(four).commitNow();
		// There are only three slots, so the third field, Street, labels the zip slot.
		assertEquals("Street", TestSupport.text(four.getActivity(), R.id.label_zip));
		// The third value, typed into the zip view, comes back as the street.
		assertTrue(submit(four, "Bob Smith", "bob@example.de", "Hafenweg 1"));
		pd = four.getParticipantData();
		assertEquals("Bob Smith", pd.getName());
		assertEquals("Hafenweg 1", pd.getStreet());
	}
}
