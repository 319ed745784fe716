/*
 * Native calls behind TokenEventParamsNative: destroy, cast from the base params, upcast to the
 * base address, and read mState.
 */
package com.alreza;

/**
 * mState is the ordinal of TokenEventParams.State.
 */
class NativeTokenEventParamsJNI {
	public final static native void delete_TokenEventParamsNative(long jarg1);
	public final static native long TokenEventParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	public final static native long TokenEventParamsNative_SWIGUpcast(long jarg1);
	public final static native int TokenEventParamsNative_mState_get(long jarg1, TokenEventParamsNative jarg1_);
}
