/*
 * Declares the native entry points behind the audio decoder. Each instance call takes the
 * decoder's native pointer together with its Java AudioDecoder wrapper. Object arguments such as
 * listeners, configuration maps, NTP, GPS and GSM info and token params are passed the same way,
 * as a pointer followed by their wrapper. The static block loads the native library when the class
 * initialises, so the first use of this class triggers AudioDecoderLibraryLoader.load.
 */
package com.alreza;

class NativeAudioDecoderJNI {
	/**
	 * The __SWIG_0 and __SWIG_1 suffixes mark two overloads of startDecoding, the second taking an
	 * extra boolean.
	 */
	public final static native void AudioDecoder_startDecoding__SWIG_0(long jarg1, AudioDecoder jarg1_);
	public final static native void AudioDecoder_startDecoding__SWIG_1(long jarg1, AudioDecoder jarg1_, boolean jarg2);
	public final static native void AudioDecoder_audioSessionCallback(long jarg1, AudioDecoder jarg1_, short jarg2);
	/**
	 * The recorder callback passes a short and two longs by value after the decoder pair, with no
	 * wrapper for them.
	 */
	public final static native void AudioDecoder_recorderCallback(long jarg1, AudioDecoder jarg1_, short jarg2, long jarg3, long jarg4);
	public final static native String AudioDecoder_getAudioProcessorFilePath(long jarg1, AudioDecoder jarg1_, String jarg2);
	public final static native void AudioDecoder_onFailed(long jarg1, AudioDecoder jarg1_, long jarg2, FailureParamsNative jarg3);
	public final static native void AudioDecoder_onNTPRequired(long jarg1, AudioDecoder jarg1_);
	public final static native void AudioDecoder_reset(long jarg1, AudioDecoder jarg1_);
	public final static native void AudioDecoder_stopDecoding(long jarg1, AudioDecoder jarg1_);
	/**
	 * The NTP info goes as pointer and wrapper, followed by a string and a long passed by value.
	 */
	public final static native void AudioDecoder_updateNTPInfo(long jarg1, AudioDecoder jarg1_, long jarg2, NTPInfo jarg2_, String jarg3, long jarg4);
	public final static native void AudioDecoder_updateGPSInfo(long jarg1, AudioDecoder jarg1_, long jarg2, GPSInfo jarg2_);
	public final static native void AudioDecoder_updateGSMInfo(long jarg1, AudioDecoder jarg1_, long jarg2, GSMInfo jarg2_);
	public final static native boolean AudioDecoder_isIdle(long jarg1, AudioDecoder jarg1_);
	public final static native boolean AudioDecoder_hasFailed(long jarg1, AudioDecoder jarg1_);
	public final static native boolean AudioDecoder_isListening(long jarg1, AudioDecoder jarg1_);
	/**
	 * Register and unregister both take the listener as its native pointer plus its
	 * IAudioDecoderListener wrapper.
	 */
	public final static native void AudioDecoder_registerDecoderListener(long jarg1, AudioDecoder jarg1_, long jarg2, IAudioDecoderListener jarg2_);
	public final static native void AudioDecoder_unRegisterDecoderListener(long jarg1, AudioDecoder jarg1_, long jarg2, IAudioDecoderListener jarg2_);
	public final static native void AudioDecoder_prepareData(long jarg1, AudioDecoder jarg1_);
	public final static native void AudioDecoder_onTokenEvent(long jarg1, AudioDecoder jarg1_, long jarg2, TokenEventParamsNative jarg2_);
	public final static native void AudioDecoder_configure(long jarg1, AudioDecoder jarg1_, long jarg2, ConfigurationMap jarg2_);
	public final static native String AudioDecoder_GetName(long jarg1, AudioDecoder jarg1_);
	public final static native void AudioDecoder_setAvailableSampleRates(long jarg1, AudioDecoder jarg1_, int jarg2);
	public final static native void AudioDecoder_setIdentity(long jarg1, AudioDecoder jarg1_, String jarg2, String jarg3);
	public final static native void AudioDecoder_setDeviceId(long jarg1, AudioDecoder jarg1_, int jarg2);
	public final static native void AudioDecoder_setToken(long jarg1, AudioDecoder jarg1_, String jarg2);
	public final static native void AudioDecoder_setOuterToken(long jarg1, AudioDecoder jarg1_, String jarg2);
	public final static native void AudioDecoder_setExternalFilePath(long jarg1, AudioDecoder jarg1_, String jarg2);
	public final static native void AudioDecoder_setFilePathAvailable(long jarg1, AudioDecoder jarg1_, boolean jarg2);
	public final static native void AudioDecoder_setFilePath(long jarg1, AudioDecoder jarg1_, String jarg2);
	public final static native void AudioDecoder_setLibraryPath(long jarg1, AudioDecoder jarg1_, String jarg2);
	/**
	 * This is the only call here with no decoder pointer argument, and it returns a native pointer
	 * as a long.
	 */
	public final static native long AudioDecoder_getInstance();
	
	static {
		// Runs before any native method of this class is first linked; without the library loaded,
		// those calls fail with UnsatisfiedLinkError.
		AudioDecoderLibraryLoader.load();
	}
}
