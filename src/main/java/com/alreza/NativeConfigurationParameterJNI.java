/*
 * Declares the native entry points behind the configuration parameter wrappers: a constructor and
 * destructor for each kind, upcasts that turn a subclass address into its
 * NativeSWIGIConfigurationParameter base address, and the Thrift parameter's clone, string form
 * and mValue accessors. Each takes a raw address as a long, and the Thrift parameter's instance
 * calls also take the Java wrapper beside it.
 */
package com.alreza;

class NativeConfigurationParameterJNI {
	public final static native void delete_NativeSWIGIConfigurationParameter(long jarg1);
	public final static native long new_BoolConfigurationParameter(boolean jarg1);
	public final static native void delete_BoolConfigurationParameter(long jarg1);
	public final static native long BoolConfigurationParameter_SWIGUpcast(long jarg1);
	public final static native long new_StringConfigurationParameter(String jarg1);
	public final static native void delete_StringConfigurationParameter(long jarg1);
	public final static native long StringConfigurationParameter_SWIGUpcast(long jarg1);
	public final static native long new_ThriftConfigurationParameter__SWIG_0(long jarg1, ThriftParamsNative jarg1_);
	/**
	 * Builds from an existing ThriftConfigurationParameter's address, where the overload above
	 * builds from a ThriftParamsNative.
	 */
	public final static native long new_ThriftConfigurationParameter__SWIG_1(long jarg1, ThriftConfigurationParameter jarg1_);
	public final static native void delete_ThriftConfigurationParameter(long jarg1);
	public final static native long ThriftConfigurationParameter_clone(long jarg1, ThriftConfigurationParameter jarg1_);
	public final static native String ThriftConfigurationParameter_GetValueAsString(long jarg1, ThriftConfigurationParameter jarg1_);
	/**
	 * Sets the held ThriftParamsNative by its address; mValue_get returns that value as an address
	 * too.
	 */
	public final static native void ThriftConfigurationParameter_mValue_set(long jarg1, ThriftConfigurationParameter jarg1_, long jarg2, ThriftParamsNative jarg2_);
	public final static native long ThriftConfigurationParameter_mValue_get(long jarg1, ThriftConfigurationParameter jarg1_);
	public final static native long ThriftConfigurationParameter_SWIGUpcast(long jarg1);
}
