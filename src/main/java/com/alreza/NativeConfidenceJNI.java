/*
 * Reads five native confidence constants as ints through argument-free getters.
 */
package com.alreza;

class NativeConfidenceJNI {
	public final static native int Medium_get();
	public final static native int High_get();
	public final static native int Low_get();
	public final static native int Unspecified_get();
	public final static native int Invalid_get();
}
