/*
 * Holds only the native destructor for IProcessorEventParamsNative, given its address.
 */
package com.alreza;

class NativeProcessorEventParamsJNI {
	public final static native void delete_IProcessorEventParamsNative(long jarg1);
}
