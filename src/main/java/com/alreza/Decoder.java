package com.alreza;

import android.content.Context;

import com.alreza.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry point: licence token, decoder listeners, engine connections and the start and
 * stop of decoding. Decoding starts only with a token that verifies (DecoderToken); the native
 * library is loaded only past that check.
 */
public class Decoder {

	private static Decoder instance = null;

	public static synchronized Decoder getInstance() {
		if (instance == null) {
			instance = new Decoder();
		}
		return instance;
	}

	private Decoder() {
	}

	private final DecoderPrivate mPrivate = DecoderPrivate.getInstance();

	/** Weak, like the engines' listeners, so a registered screen is not kept alive. */
	private final List<WeakReference<DecoderListener>> mListeners = new ArrayList<WeakReference<DecoderListener>>();
	/** Engines connected through connectEngineListener; they receive the decoder's events. */
	private final Map<Class<? extends IEngine>, Engine> mEngines = new LinkedHashMap<Class<? extends IEngine>, Engine>();

	private String mTokenString = null;
	private DecoderToken mToken = null;
	private DecoderConfidence mConfidence = null;
	/** Created past the licence check only: its constructor goes to the native library. */
	private AudioListener mAudioListener = null;

	public void setApplicationContext(Context context) {
		mPrivate.setApplicationContext(context);
	}

	public void registerListener(DecoderListener listener) {
		if (listener != null) {
			synchronized (mListeners) {
				mListeners.add(new WeakReference<DecoderListener>(listener));
			}
		}
	}

	/**
	 * Sets the licence token. Engines connected before are authorised again under it.
	 */
	public synchronized void setToken(String token) {
		mTokenString = token;
		mToken = new DecoderToken(token);
		for (Class<? extends IEngine> engineType : mEngines.keySet()) {
			Engine.getEngineOfType(engineType, mToken);
		}
	}

	/**
	 * Gives the engine that implements engineType, authorised by the current token or marked
	 * unauthorised, with listener registered on it; null for an engine type that is not known.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T extends IEngine> T connectEngineListener(IEngineListener listener, Class<T> engineType) {
		Engine engine = Engine.getEngineOfType(engineType, currentToken());
		if (engine == null) {
			return null;
		}
		engine.registerListener(listener);
		mEngines.put(engineType, engine);
		return (T) engine;
	}

	public void startDecoding() {
		String tokenString;
		String innerToken = null;
		synchronized (this) {
			tokenString = mTokenString;
			DecoderToken token = currentToken();
			// The licence check: without a token that verifies and is in date, nothing below runs.
			if (token.isValid()) {
				innerToken = token.echoModToken();
			}
			if (innerToken == null) {
				Logger.warn(TAG, "Decoding refused: licence token is " + token.tokenState);
			}
		}
		if (innerToken == null) {
			notifyFailed(tokenString);
			return;
		}

		try {
			AudioDecoderLibraryLoader.load();
			AudioDecoder decoder;
			synchronized (this) {
				if (mAudioListener == null) {
					mAudioListener = new AudioListener();
				}
				decoder = mPrivate.openAudioDecoder(mAudioListener, tokenString, innerToken);
			}
			decoder.startDecoding();
		} catch (Throwable t) {
			Logger.error(TAG, "Could not start the native decoder");
			Logger.exception(TAG, t);
			notifyFailed(tokenString);
		}
	}

	public void stopDecoding() {
		AudioDecoder decoder = mPrivate.getAudioDecoder();
		if (decoder != null) {
			decoder.stopDecoding();
		}
	}

	public boolean isListening() {
		AudioDecoder decoder = mPrivate.getAudioDecoder();
		return decoder != null && decoder.isListening();
	}

	private DecoderToken currentToken() {
		if (mToken == null) {
			mToken = new DecoderToken(mTokenString);
		}
		return mToken;
	}

	private List<DecoderListener> listeners() {
		List<DecoderListener> live = new ArrayList<DecoderListener>();
		synchronized (mListeners) {
			for (WeakReference<DecoderListener> ref : mListeners) {
				DecoderListener l = ref.get();
				if (l != null) {
					live.add(l);
				}
			}
		}
		return live;
	}

	private void notifyFailed(String token) {
		Date now = new Date();
		for (DecoderListener l : listeners()) {
			l.onDecoderFailed(token, now);
		}
	}

	private void processorEvent(String sender, IProcessorEventParams params) {
		if (params instanceof TokenEventParams && ((TokenEventParams) params).mState != TokenEventParams.State.Valid) {
			// The native decoder's own verdict on the token.
			Logger.warn(TAG, "Native decoder reports the licence token as " + ((TokenEventParams) params).mState);
			notifyFailed(mTokenString);
		}
		if (params instanceof CodewordEventParams) {
			DecoderConfidence confidence = DecoderConfidence.swigToEnum(((CodewordEventParams) params).mSigConfidence);
			boolean changed;
			synchronized (this) {
				changed = confidence != mConfidence;
				mConfidence = confidence;
			}
			if (changed) {
				for (DecoderListener l : listeners()) {
					l.onDecoderConfidenceChanged(confidence);
				}
			}
		}
		List<Engine> engines;
		synchronized (this) {
			engines = new ArrayList<Engine>(mEngines.values());
		}
		for (Engine engine : engines) {
			// Only engines the token authorises receive events.
			if (engine.isAuthorised()) {
				engine.processEventParams(sender, params);
			}
		}
	}

	/**
	 * The native decoder's callbacks, passed on to the DecoderListeners and the connected engines.
	 */
	private class AudioListener extends IAudioDecoderListener {
		@Override
		public void onStartIdle() {
			synchronized (Decoder.this) {
				mConfidence = null;
			}
			for (DecoderListener l : listeners()) {
				l.onDecoderIdle();
			}
		}

		@Override
		public void onStartListening() {
			for (DecoderListener l : listeners()) {
				l.onDecoderStartedListening();
			}
		}

		@Override
		public void onResetComplete() {
			for (DecoderListener l : listeners()) {
				l.onDecoderResetComplete();
			}
		}

		@Override
		public void onFailed(FailureParamsNative params) {
			Logger.error(TAG, "Native decoder failed");
			notifyFailed(mTokenString);
		}

		@Override
		public void onProcessorEvent(String sender, IProcessorEventParamsNative nativeParams) {
			IProcessorEventParams params = ProcessorEventParamsFactory.Create(nativeParams);
			if (params != null) {
				processorEvent(sender, params);
			}
		}

		@Override
		public void onProcessorStatusChanged(String sender, IProcessorStatusParamsNative params) {
			Logger.debug(TAG, "Processor status changed: " + sender);
		}
	}

	private static final String TAG = "Decoder";
}
