/*
 * Bridges an audio decoder listener in both directions. The native methods create, delete and
 * connect a native listener, change its ownership and invoke its callbacks. The static
 * SwigDirector_ methods are plain Java entry points that forward each callback to the
 * IAudioDecoderListener given as self. Params pointers arriving in callbacks are wrapped with
 * memory ownership false, so the Java wrapper does not free that native memory, and a zero pointer
 * becomes null. The static block loads the library and then runs swig_module_init.
 */
package com.alreza;

class NativeAudioDecoderListenerJNI {
	public final static native long new_IAudioDecoderListener();
	public final static native void delete_IAudioDecoderListener(long jarg1);
	/**
	 * Links the Java listener object to a native listener pointer, and passes the mem_own and
	 * weak_global flags through unchanged.
	 */
	public final static native void IAudioDecoderListener_director_connect(IAudioDecoderListener obj, long cptr, boolean mem_own, boolean weak_global);
	/**
	 * take_or_release is passed as is, and native code decides the direction of the ownership
	 * change.
	 */
	public final static native void IAudioDecoderListener_change_ownership(IAudioDecoderListener obj, long cptr, boolean take_or_release);
	public final static native void IAudioDecoderListener_onInitialisationComplete(long jarg1, IAudioDecoderListener jarg1_);
	public final static native void IAudioDecoderListener_onLevelMeasured(long jarg1, IAudioDecoderListener jarg1_, short jarg2);
	public final static native void IAudioDecoderListener_onStartListening(long jarg1, IAudioDecoderListener jarg1_);
	public final static native void IAudioDecoderListener_onStartIdle(long jarg1, IAudioDecoderListener jarg1_);
	public final static native void IAudioDecoderListener_onNTPRequired(long jarg1, IAudioDecoderListener jarg1_);
	public final static native void IAudioDecoderListener_onFailed(long jarg1, IAudioDecoderListener jarg1_, long jarg2, FailureParamsNative jarg2_);
	public final static native void IAudioDecoderListener_onResetComplete(long jarg1, IAudioDecoderListener jarg1_);
	public final static native void IAudioDecoderListener_onAudioSupport(long jarg1, IAudioDecoderListener jarg1_, int jarg2);
	public final static native void IAudioDecoderListener_onProcessorEvent(long jarg1, IAudioDecoderListener jarg1_, String jarg2, long jarg3, IProcessorEventParamsNative jarg3_);
	public final static native void IAudioDecoderListener_onProcessorStatusChanged(long jarg1, IAudioDecoderListener jarg1_, String jarg2, long jarg3, IProcessorStatusParamsNative jarg3_);
	
	static {
		AudioDecoderLibraryLoader.load();
		// Must follow the load, because swig_module_init is itself native and cannot be linked
		// before the library is present.
		swig_module_init();
	}
	
	/**
	 * Each of these forwards primitive and string arguments unchanged; only the params pointers in
	 * onFailed, onProcessorEvent and onProcessorStatusChanged are wrapped first.
	 */
	public static void SwigDirector_IAudioDecoderListener_onInitialisationComplete(IAudioDecoderListener self) {
		self.onInitialisationComplete();
	}
	public static void SwigDirector_IAudioDecoderListener_onLevelMeasured(IAudioDecoderListener self, short level) {
		self.onLevelMeasured(level);
	}
	public static void SwigDirector_IAudioDecoderListener_onStartListening(IAudioDecoderListener self) {
		self.onStartListening();
	}
	public static void SwigDirector_IAudioDecoderListener_onStartIdle(IAudioDecoderListener self) {
		self.onStartIdle();
	}
	public static void SwigDirector_IAudioDecoderListener_onNTPRequired(IAudioDecoderListener self) {
		self.onNTPRequired();
	}
	public static void SwigDirector_IAudioDecoderListener_onFailed(IAudioDecoderListener self, long params) {
		self.onFailed((params == 0) ? null : new FailureParamsNative(params, false));
	}
	public static void SwigDirector_IAudioDecoderListener_onResetComplete(IAudioDecoderListener self) {
		self.onResetComplete();
	}
	public static void SwigDirector_IAudioDecoderListener_onAudioSupport(IAudioDecoderListener self, int sampleRate) {
		self.onAudioSupport(sampleRate);
	}
	public static void SwigDirector_IAudioDecoderListener_onProcessorEvent(IAudioDecoderListener self, String sender, long params) {
		// Only params is checked for zero; sender is handed on as received, null included.
		self.onProcessorEvent(sender, ((params == 0) ? null : new IProcessorEventParamsNative(params, false)));
	}
	public static void SwigDirector_IAudioDecoderListener_onProcessorStatusChanged(IAudioDecoderListener self, String sender, long params) {
		self.onProcessorStatusChanged(sender, ((params == 0) ? null : new IProcessorStatusParamsNative(params, false)));
	}
	
	private final static native void swig_module_init();
}
