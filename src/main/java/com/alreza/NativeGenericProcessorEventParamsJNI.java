/*
 * Native calls for generic processor event params: destroy, cast from the base params, upcast to
 * the base address, and fetch the params' text description.
 */
package com.alreza;

class NativeGenericProcessorEventParamsJNI {
	public final static native void delete_GenericProcessorEventParamsNative(long jarg1);
	public final static native long GenericProcessorEventParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	public final static native long GenericProcessorEventParamsNative_SWIGUpcast(long jarg1);
	public final static native String GenericProcessorEventParamsNative_GetParamsDescription(long jarg1, GenericProcessorEventParamsNative jarg1_);
}
