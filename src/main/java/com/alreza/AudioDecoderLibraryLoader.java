package com.alreza;

/**
 * Loads the native decoder library that the Native*JNI classes bind to.
 */
public class AudioDecoderLibraryLoader {
	private static final String LIBRARY_NAME = "alrezadecoder";
	private static boolean loaded = false;

	private AudioDecoderLibraryLoader() {}

	/**
	 * Loads the library once. Where it is missing, UnsatisfiedLinkError reaches the caller on
	 * every call, so no native method is ever bound.
	 */
	public static synchronized void load() {
		if (!loaded) {
			System.loadLibrary(LIBRARY_NAME);
			loaded = true;
		}
	}
}
