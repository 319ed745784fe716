/*
 * Checks the audio screen's start-up registration and its record button. A first AudioActivity
 * start, with a fixed device id on the shadowed phone, must leave a registration id in GCMHelper.
 * A second start, with that id now present, must post an EventResponse whose result is "OK" and
 * whose scan source is SOUND; Replies collects it from the EventBus. The record button is then
 * checked against the tokens of a Decoder listener and the static AudioActivity.lockButtons, first
 * on a fresh screen and again after a pause and resume.
 */
package de.fensario.scangoru.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alreza.Decoder;

import de.fensario.scangoru.R;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.TestSupport;
import de.fensario.scangoru.data.EventScanSource;
import de.fensario.scangoru.helper.GCMHelper;
import de.fensario.scangoru.response.EventResponse;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Audio screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

	/** Takes the backend's answers to the device registration off the bus. */
	public static class Replies {
		/**
		 * Replies are kept in arrival order, and only the first one is inspected.
		 */
		public final List<EventResponse> events = new ArrayList<>();

		/**
		 * EventBus finds this handler by its onEvent name, and its EventResponse parameter limits
		 * it to posts of that type.
		 */
		public void onEvent(EventResponse er) {
			events.add(er);
		}
	}


	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.start();
		ScanGoru.debug = true; // the screen then tells whether the station has audio recognition
	}

	@After
	public void tearDown() {
		// debug is static, so leaving it true would change the behaviour of later tests in the
		// same JVM.
		ScanGoru.debug = false;
	}

	@Test
	public void stationListRegistersTheDeviceAndRecReachesTheLicenceCheck() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("t3-audio");
		// The first start has no registration id yet: it registers with Play services in the background.
		ActivityController<AudioActivity> first = Robolectric.buildActivity(AudioActivity.class).setup();
		assertTrue(TestSupport.await(() -> !new GCMHelper().getRegistrationId(app).isEmpty()));
		assertTrue(TestSupport.await(() -> ShadowToast.showedToast("EAR ENABLED")));
		// The first screen is fully torn down before the second one starts, so the two starts are
		// separate runs.
		first.pause().stop().destroy();

		Replies replies = new Replies();
		// The subscriber is registered before the second start, so a quick reply cannot be posted
		// before anyone listens.
		EventBus.getDefault().register(replies);
		// Clearing the toasts shown by the first start makes the toast check below prove that the
		// second start shows the toast again.
		ShadowToast.reset();
		ActivityController<AudioActivity> second = Robolectric.buildActivity(AudioActivity.class).setup();
		AudioActivity screen = second.get();
		assertTrue(TestSupport.await(() -> !replies.events.isEmpty()));
		assertTrue(ShadowToast.showedToast("EAR ENABLED"));
		EventResponse registered = replies.events.get(0);
		assertEquals("OK", registered.getRequestResult().getResultDescription());
		assertEquals(EventScanSource.SOUND.getId(), registered.getEventScanSource());

		TestSupport.DecoderFailures sdk = new TestSupport.DecoderFailures();
		Decoder.getInstance().registerListener(sdk);
		screen.findViewById(R.id.button).performClick();
		// One tap yields exactly one token, and afterwards the decoder is not listening.
		assertEquals(1, sdk.tokens.size());
		assertFalse(Decoder.getInstance().isListening());
		assertTrue(AudioActivity.lockButtons);

		// Left while listening and back: the screen takes a tap again.
		second.pause().resume();
		screen.findViewById(R.id.button).performClick();
		// The count reaching 2 shows that the screen accepts a tap after resume even though
		// lockButtons was left true.
		assertEquals(2, sdk.tokens.size());
	}
}
