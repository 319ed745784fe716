package com.alreza;

/**
 * One named configuration value for the native decoder, as the engines hand it to
 * DecoderPrivate.configure.
 */
public interface IConfigurationParameter {
	String getName();

	/**
	 * The native form of this parameter for a ConfigurationMap, or null when its value type has
	 * none.
	 */
	NativeSWIGIConfigurationParameter makeNative();
}
