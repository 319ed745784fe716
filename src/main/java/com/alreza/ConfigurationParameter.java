package com.alreza;

/**
 * A named value of type T. Boolean, String and ISThriftParams values have a native form.
 */
public abstract class ConfigurationParameter<T> implements IConfigurationParameter {
	private final String mName;
	private final T mValue;

	public ConfigurationParameter(String name, T value) {
		mName = name;
		mValue = value;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public NativeSWIGIConfigurationParameter makeNative() {
		if (mValue instanceof Boolean) {
			return new BoolConfigurationParameter((Boolean) mValue);
		} else if (mValue instanceof String) {
			return new StringConfigurationParameter((String) mValue);
		} else if (mValue instanceof ISThriftParams) {
			return new ThriftConfigurationParameter(((ISThriftParams) mValue).makeNative());
		}
		return null;
	}
}
