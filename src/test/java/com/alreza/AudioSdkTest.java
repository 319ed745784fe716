/*
 * Robolectric tests for the audio SDK. One test runs three invalid decoder tokens through
 * DecoderToken, the engine factory and the Decoder. The others feed hand-built event params to the
 * trigger, event and heartbeat engines, restart a recorder twice, and route content emits to web
 * view fragments. The engines are reached through getInstance(), and the trigger, event and
 * heartbeat tests remove the listeners they add, so other tests are not affected.
 */
package com.alreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import com.alreza.analyticsengine.IAnalyticsEngine;
import com.alreza.contentengine.IContentEngine;
import com.alreza.contentengine.ISWebViewFragment;
import com.alreza.contentengine.internal.ContentEngine;
import com.alreza.eventengine.EventEngineEvent;
import com.alreza.eventengine.IEventEngine;
import com.alreza.eventengine2.IEventEngine2;
import com.alreza.eventengine2.IEventEngine2Listener;
import com.alreza.eventengine2.internal.EventEngine2;
import com.alreza.heartbeatengine.BeatAtTimeParams;
import com.alreza.heartbeatengine.HeartbeatError;
import com.alreza.heartbeatengine.IHeartbeatEngine;
import com.alreza.heartbeatengine.IHeartbeatEngineListener;
import com.alreza.heartbeatengine.IHeartbeatEngineListener.HeartbeatCycle;
import com.alreza.heartbeatengine.internal.HeartbeatEngine;
import com.alreza.pluginengine.IPluginEngine;
import com.alreza.thrift.generated.EventSignal;
import com.alreza.thrift.generated.EventSignalType;
import com.alreza.triggerengine.Codeword;
import com.alreza.triggerengine.ITriggerEngine;
import com.alreza.triggerengine.ITriggerEngineListener;
import com.alreza.triggerengine.internal.TriggerEngine;

import de.fensario.scangoru.TestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio SDK's engines, its licence check and the trigger engine's codewords. */
@RunWith(RobolectricTestRunner.class)
public class AudioSdkTest {

	/** Right shape for this app, but signed by nobody: the signature is filler bytes. */
	private static String unsignedToken() {
		// A licence for this package that names only the TRIGGER engine; it is Base64-encoded into
		// the token next to the signature.
		String licence = "{\"id\":\"t1\",\"applicationIDs\":[\"de.fensario.scangoru\"],\"startDate\":0,\"endDate\":4102444800,"
				+ "\"meta\":{\"createdDate\":0,\"ttl\":0,\"server\":\"\"},\"engines\":[{\"type\":\"TRIGGER\"}],\"echoModLicence\":\"x\"}";
		byte[] signature = new byte[384];
		Arrays.fill(signature, (byte) 0x5a);
		// Token shape: a JSON object whose licence and signature fields are Base64 without line
		// breaks (NO_WRAP).
		return "{\"licence\":\"" + Base64.encodeToString(licence.getBytes(), Base64.NO_WRAP) + "\",\"signature\":\""
				+ Base64.encodeToString(signature, Base64.NO_WRAP) + "\"}";
	}

	@Test
	public void everyEngineIsGivenAndNoUnsignedTokenPassesTheLicenceCheck() {
		Decoder decoder = Decoder.getInstance();
		decoder.setApplicationContext(RuntimeEnvironment.getApplication());
		TestSupport.DecoderFailures failures = new TestSupport.DecoderFailures();
		decoder.registerListener(failures);
		// Three ways to fail, paired by index with the expected states: no token, a token without
		// a signature, and a well-formed token whose signature does not verify.
		String[] tokens = { null, "{\"licence\":\"no signature\"}", unsignedToken() };
		TokenEventParams.State[] states = { TokenEventParams.State.Empty, TokenEventParams.State.FailedToParse,
				TokenEventParams.State.FailedVerification };
		List<Class<? extends IEngine>> types = Arrays.asList(ITriggerEngine.class, IEventEngine.class, IEventEngine2.class,
				IHeartbeatEngine.class, IAnalyticsEngine.class, IPluginEngine.class, IContentEngine.class);
		for (int i = 0; i < tokens.length; i++) {
			DecoderToken token = new DecoderToken(tokens[i]);
			assertFalse(token.isValid());
			assertEquals(states[i], token.tokenState);
			assertNull(token.echoModToken());
			// Even with an invalid token, the factory must return an engine of each requested
			// type, and each must be unauthorised.
			for (Class<? extends IEngine> type : types) {
				Engine engine = Engine.getEngineOfType(type, token);
				assertTrue(type.getSimpleName(), type.isInstance(engine));
				assertFalse(type.getSimpleName(), engine.isAuthorised());
			}
			// The bare IEngine type matches none of the engines, so the factory must give null.
			assertNull(Engine.getEngineOfType(IEngine.class, token));

			decoder.setToken(tokens[i]);
			// Connecting a trigger listener returns the trigger engine, which is also unauthorised
			// under this token.
			assertFalse(((Engine) decoder.connectEngineListener((ITriggerEngineListener) c -> {}, ITriggerEngine.class)).isAuthorised());
			decoder.startDecoding();
			// Each startDecoding with a bad token must add exactly one failure holding that token,
			// in order, and must leave the decoder not listening.
			assertEquals(i + 1, failures.tokens.size());
			assertEquals(tokens[i], failures.tokens.get(i));
			assertFalse(decoder.isListening());
		}
	}

	/** The native library builds the params; here the Java object is made without its native-reading constructor. */
	private static CodewordEventParams codeword(long msg) throws Exception {
		// Unsafe is reached through its private static field theUnsafe. allocateInstance skips
		// every constructor, so all fields except mMsg keep their zero defaults.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		CodewordEventParams params = (CodewordEventParams) ((sun.misc.Unsafe) f.get(null)).allocateInstance(CodewordEventParams.class);
		params.mMsg = msg;
		return params;
	}

	@Test
	public void triggerEnginePassesPositiveCodewordsOnly() throws Exception {
		TriggerEngine engine = TriggerEngine.getInstance();
		// Removes listeners left on the engine instance, so the count below covers only this
		// test's listener.
		engine.unregisterAllListeners();
		final List<Codeword> heard = new ArrayList<Codeword>();
		ITriggerEngineListener listener = new ITriggerEngineListener() {
			public void onCodewordReceived(Codeword codeword) {
				heard.add(codeword);
			}
		};
		engine.registerListener(listener);
		// Zero and a negative message must be dropped; only 160702 reaches the listener, so
		// exactly one codeword is heard.
		engine.processEventParams("decoder", codeword(0));
		engine.processEventParams("decoder", codeword(-160702));
		engine.processEventParams("decoder", codeword(160702));
		assertEquals(1, heard.size());
		assertEquals(160702, heard.get(0).codeword);
		engine.unregisterListener(listener);
	}

	@Test
	public void aCodewordWhileStoppedSyncsEveryListener() {
		EventEngine2 engine = EventEngine2.getInstance();
		final List<EventEngineEvent> heard = new ArrayList<EventEngineEvent>();
		// Two distinct listeners share one list, so each delivered event appears once per
		// listener.
		IEventEngine2Listener first = heard::add, second = heard::add;
		engine.registerListener(first);
		engine.registerListener(second);
		// The engine is stopped before the signal arrives, and both listeners must still receive
		// it.
		engine.stop();
		EventSignal signal = new EventSignal();
		signal.eventType = EventSignalType.codeword;
		signal.trackId = 7;
		engine.processEventParams("decoder", new ISThriftParams(signal));
		assertEquals(2, heard.size());
		// The second entry comes from the second listener and must carry the signal's trackId.
		assertEquals(7, heard.get(1).trackId);
		engine.unregisterAllListeners();
	}

	@Test
	public void aChannelChangeOnScheduleKeepsTheHeartbeat() throws Exception {
		HeartbeatEngine engine = (HeartbeatEngine) HeartbeatEngine.getInstance();
		engine.initHeartbeatEngine(HeartbeatCycle.ISHeartbeatCycleDaily);
		final List<HeartbeatError> errors = new ArrayList<HeartbeatError>();
		IHeartbeatEngineListener listener = new IHeartbeatEngineListener() {
			public void onHBEngineDidBeatAtTime(BeatAtTimeParams params) {}
			public void onHBEngineDidFailWithError(HeartbeatError error) { errors.add(error); }
		};
		engine.registerListener(listener);
		// Codewords one duration apart, the last on a new channel; the second one is the last one's
		// reference, stamped as if heard one duration ago.
		for (int i = 0; i < 3; i++) {
			// Bits 21 and up hold 1 for the first two codewords and 2 for the third, while the low
			// bits count up from 1900010.
			CodewordEventParams params = codeword(((i < 2 ? 1L : 2L) << 21) | (1900010 + i));
			params.mCodewordDuration = 20160;
			// The timestamps step back one duration each: i = 0 is 40320 ms ago, i = 1 is 20160 ms
			// ago and i = 2 is now.
			params.mSystemTimeStamp = System.currentTimeMillis() - 20160 * (2 - i);
			engine.processEventParams("decoder", params);
		}
		// No error may be reported for this sequence.
		assertTrue(errors.isEmpty());
		engine.unregisterListener(listener);
	}

	@Test
	public void theRecorderStartsAgainAfterAStop() throws Exception {
		JavaAudioRecorder recorder = new JavaAudioRecorder();
		// Replaces the recorder's AudioRecord with one at 8000 Hz, mono, 16-bit PCM with a
		// 2048-byte buffer; mBuffer is sized from the recorder's own mBufferSize.
		recorder.mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, 2048);
		recorder.mBuffer = new short[recorder.mBufferSize];
		for (int i = 0; i < 2; i++) {
			recorder.startRecording();
			assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.mAudioRecord.getRecordingState());
			recorder.stopRecording();
			// Waits up to 5 s for the reading thread to end, so the second round starts from a
			// stopped recorder.
			recorder.mThread.join(5000);
		}
		// Releases the AudioRecord after both rounds.
		recorder.mAudioRecord.release();
	}

	@Test
	public void contentGoesToTheCurrentWebViewFragment() {
		final List<String> heard = new ArrayList<String>();
		for (final String name : new String[] { "first", "second" }) {
			// Relies on construction alone making each new fragment the one that webviewEmit
			// reaches; no reference to it is kept.
			new ISWebViewFragment() {
				public void emit(String key, String value, String url) {
					heard.add(name + " " + key);
				}
			};
			// The url is null here; each emit must reach only the fragment made just before it,
			// giving one entry per round in order.
			ContentEngine.getInstance().webviewEmit("action", "1", null);
		}
		assertEquals(Arrays.asList("first action", "second action"), heard);
	}
}
