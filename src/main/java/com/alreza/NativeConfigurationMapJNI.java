/*
 * Declares native calls for a configuration map: an empty and a copy constructor, a destructor,
 * set with a string key plus a parameter pointer and wrapper, string rendering, clone and
 * SWIGUpcast.
 */
package com.alreza;

class NativeConfigurationMapJNI {
	public final static native long new_ConfigurationMap__SWIG_0();
	public final static native long new_ConfigurationMap__SWIG_1(long jarg1, ConfigurationMap jarg1_);
	public final static native void delete_ConfigurationMap(long jarg1);
	public final static native void ConfigurationMap_set(long jarg1, ConfigurationMap jarg1_, String jarg2, long jarg3, NativeSWIGIConfigurationParameter jarg3_);
	public final static native String ConfigurationMap_GetValueAsString(long jarg1, ConfigurationMap jarg1_);
	public final static native long ConfigurationMap_clone(long jarg1, ConfigurationMap jarg1_);
	public final static native long ConfigurationMap_SWIGUpcast(long jarg1);
}
