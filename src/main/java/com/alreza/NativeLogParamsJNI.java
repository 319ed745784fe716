/*
 * Native calls used by LogParamsNative: a level-and-message constructor, a copy constructor, the
 * destructor, and getters for level and message, with no setters.
 */
package com.alreza;

class NativeLogParamsJNI {
	public final static native long new_LogParamsNative__SWIG_0(int jarg1, String jarg2);
	public final static native long new_LogParamsNative__SWIG_1(long jarg1, LogParamsNative jarg1_);
	public final static native void delete_LogParamsNative(long jarg1);
	public final static native int LogParamsNative_mLevel_get(long jarg1, LogParamsNative jarg1_);
	public final static native String LogParamsNative_mMessage_get(long jarg1, LogParamsNative jarg1_);
}
