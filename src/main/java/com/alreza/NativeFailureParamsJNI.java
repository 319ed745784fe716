/*
 * Holds only the native destructor for failure params, given their address.
 */
package com.alreza;

class NativeFailureParamsJNI {
	public final static native void delete_FailureParamsNative(long jarg1);
}
