/*
 * Runs each request task against the backend that TestSupport.start brings up and reads the first
 * object that the task posts on the EventBus. answer clears the earlier posts, calls run on the
 * test thread and waits for a post, so tasks have to run one after another for index 0 to belong
 * to the task just run. The first test pairs nine tasks with their response classes by index and
 * spot-checks the decoded fields. It then repeats two tasks without phone-state permission and
 * stops the backend to get a NetworkError. The other tests drive a bare HttpClient through
 * repeated 400 replies and round-trip an AudioGazResponse through a Parcel.
 */
package de.fensario.scangoru.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import de.fensario.scangoru.TestSupport;
import de.fensario.scangoru.connection.HttpClient;
import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.AudioGazEventConfig;
import de.fensario.scangoru.data.EventActions;
import de.fensario.scangoru.data.EventScanSource;
import de.fensario.scangoru.data.ParticipantData;
import de.fensario.scangoru.data.RadioStation;
import de.fensario.scangoru.data.ScangorouProduct;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.data.errors.NetworkError;
import de.fensario.scangoru.response.AudioGazResponse;
import de.fensario.scangoru.response.EventResponse;
import de.fensario.scangoru.response.RadioStationsResponse;
import de.fensario.scangoru.response.ScangorouCheckoutResponse;
import de.fensario.scangoru.response.ScangorouProductInfoResponse;
import de.fensario.scangoru.response.ScangorouProductPricesResponse;
import de.fensario.scangoru.response.StoreInfoResponse;
import de.fensario.scangoru.response.VoucherRedeemResponse;
import de.fensario.scangoru.tasks.DeviceRegisterTask;
import de.fensario.scangoru.tasks.StoreLocationTask;
import de.fensario.scangoru.tasks.audio.StationsTask;
import de.fensario.scangoru.tasks.events.EventInfoTask;
import de.fensario.scangoru.tasks.events.EventRedeemTask;
import de.fensario.scangoru.tasks.events.EventRegistrationTask;
import de.fensario.scangoru.tasks.shopping.EANForCartTask;
import de.fensario.scangoru.tasks.shopping.ProductInfoTask;
import de.fensario.scangoru.tasks.shopping.RefreshPricesTask;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each task's request and URL come back as their response class on the EventBus; the client
 * beneath the tasks, and a reply passed on in a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTaskTest {

	/**
	 * With an Object parameter this subscriber receives posts of every type, so stray posts also
	 * land in events.
	 */
	public static class Posted {
		final List<Object> events = new ArrayList<Object>();

		public void onEvent(Object event) {
			events.add(event);
		}
	}

	/**
	 * Each test gets a new instance, and setUp registers it after the shared state has been reset
	 * and the backend started.
	 */
	private final Posted posted = new Posted();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.start();
		// This subscriber is registered after reset and start.
		EventBus.getDefault().register(posted);
	}

	private Object answer(Runnable task) throws InterruptedException {
		posted.events.clear();
		task.run();
		// The task's class name is the failure message, so a timeout names the task that gave no
		// answer.
		assertTrue(task.getClass().getSimpleName(), TestSupport.await(() -> !posted.events.isEmpty()));
		// Only the first post counts; any later posts from the same task are dropped by the next
		// clear.
		return posted.events.get(0);
	}

	@Test
	public void eachRequestIsAnsweredWithItsResponseClassAndANetworkErrorWithNetworkError() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ScangorouProduct juice = new ScangorouProduct();
		juice.setEANCode("4001518103487");
		// The cart holds one product, so the cart task at index 3 has an EAN to send.
		ShoppingCart.myProducts.add(juice);
		// The SOUND source id is shared by the three event tasks below.
		int sound = EventScanSource.SOUND.getId();
		Runnable[] tasks = {
				new StoreLocationTask(ctx, 1),
				new ProductInfoTask(ctx, "4001518103487", 1),
				new RefreshPricesTask(ctx, 1),
				new EANForCartTask(ctx, 1, ShoppingCart.myProducts),
				new StationsTask(ctx),
				new DeviceRegisterTask(ctx, new ArrayList<RadioStation>(), "reg", null, "160702", true, 0, 0),
				new EventInfoTask(ctx, "reg", EventActions.EVENT_INFO.getId(), sound, 0, 1, "160702", false),
				new EventRegistrationTask(ctx, "reg", EventActions.REGISTER.getId(), sound, 0, 1, "160702", false),
				new EventRedeemTask(ctx, "reg", EventActions.CLOSE_SINGLE_CODE.getId(), sound, 1, 1, "160702", true, new ParticipantData()) };
		// The entries line up with tasks by index, so adding a task needs its class at the same
		// position. Three different tasks answer with EventResponse.
		Class<?>[] expected = { StoreInfoResponse.class, ScangorouProductInfoResponse.class, ScangorouProductPricesResponse.class,
				ScangorouCheckoutResponse.class, RadioStationsResponse.class, EventResponse.class, EventResponse.class,
				EventResponse.class, VoucherRedeemResponse.class };
		Object[] answers = new Object[tasks.length];
		for (int i = 0; i < tasks.length; i++) {
			answers[i] = answer(tasks[i]);
			assertEquals(expected[i], answers[i].getClass());
		}
		assertEquals("Frischmarkt Mitte", ((StoreInfoResponse) answers[0]).getStoreName());
		assertEquals("Apfelsaft 1l", ((ScangorouProductInfoResponse) answers[1]).getScangorouProduct().getName());
		assertEquals(3, ((ScangorouProductPricesResponse) answers[2]).getScangoruProducts().get(0).getPriceVersion());
		// A length of 13 matches the digit count of an EAN-13.
		assertEquals(13, ((ScangorouCheckoutResponse) answers[3]).getConfirmationCode().length());
		assertEquals(2, ((RadioStationsResponse) answers[4]).getRadioStations().size());
		// Index 6 is the EventInfoTask answer; the registration answers at 5 and 7 carry no event
		// info to check.
		assertEquals("Kaffee-Tank", ((EventResponse) answers[6]).getEventInfo().getEventTitle());

		// a phone that withholds its device id, as current systems do: prices and checkout still go out
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// Both tasks must still answer with their normal response class after the permission is
		// withdrawn.
		assertEquals(ScangorouProductPricesResponse.class, answer(new RefreshPricesTask(ctx, 1)).getClass());
		assertEquals(ScangorouCheckoutResponse.class, answer(new EANForCartTask(ctx, 1, ShoppingCart.myProducts)).getClass());

		// no backend: NetworkError; started again afterwards with a fresh state
		TestSupport.stop();
		// The finally block restarts the backend even when the assertion fails, so later tests
		// still have one.
		try {
			assertEquals(NetworkError.class, answer(new StationsTask(ctx)).getClass());
		} finally {
			TestSupport.start();
		}
	}

	@Test
	public void aClientStillFetchesAfterRepliesOtherThan200() throws Exception {
		HttpClient client = new HttpClient(false);
		// no data parameter: the backend answers 400, three times, more than the client's two connections
		Thread fetches = new Thread(() -> {
			// All three fetches share one client and run one after another. A connection still
			// held after a non-200 reply would stall the third fetch.
			for (int i = 0; i < 3; i++) client.fetchPageContent(UrlStore.SCANGORU_STOREINFO);
		});
		// A daemon thread cannot keep the JVM alive if a fetch hangs. join waits at most 20
		// seconds, and isAlive then reports whether all three fetches returned.
		fetches.setDaemon(true);
		fetches.start();
		fetches.join(20000);
		assertFalse(fetches.isAlive());
		// The client keeps the text of the last failed reply, formatted as code, dash, reason.
		assertEquals("400 - Bad Request", client.getErrorText());
	}

	@Test
	public void anAudioGazResponseComesBackWholeFromAParcel() {
		AudioGazResponse sent = new AudioGazResponse();
		sent.getRequestResult().setTransactionId("T-7");
		sent.getDeviceTankLevel().setTankLevel(5);
		sent.setBlockQuantity(20);
		sent.setRemainingBlockQuantity(3);
		AudioGazEventConfig config = new AudioGazEventConfig();
		config.setRVSME("On its way");
		config.setRVSMG("Unterwegs");
		config.setBDNE("Blocked");
		config.setBDNG("Gesperrt");
		sent.setEventConfig(config);
		// Parcel.obtain takes a parcel from the pool. setDataPosition(0) rewinds it after writing,
		// because otherwise reading would start at the end. recycle returns it to the pool once
		// the reply has been read.
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		AudioGazResponse got = AudioGazResponse.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals("T-7", got.getRequestResult().getTransactionId());
		assertEquals(5, got.getDeviceTankLevel().getTankLevel());
		assertEquals(20, got.getBlockQuantity());
		assertEquals(3, got.getRemainingBlockQuantity());
		config = got.getEventConfig();
		// The four texts are joined in a fixed order, so one assertion checks every field and that
		// no two were swapped.
		assertEquals("On its way Unterwegs Blocked Gesperrt", config.getRVSME() + " " + config.getRVSMG() + " " + config.getBDNE() + " " + config.getBDNG());
	}
}
