/*
 * Holds only the native destructor for IProcessorStatusParamsNative, given its address.
 */
package com.alreza;

class NativeProcessorStatusParamsJNI {
	public final static native void delete_IProcessorStatusParamsNative(long jarg1);
}
