package com.alreza;

/**
 * An event that carries nothing but its description.
 */
public class GenericProcessorEventParams extends ProcessorEventParams {

	private String mDescription;

	public GenericProcessorEventParams(GenericProcessorEventParamsNative nativeParams) {
		mDescription = nativeParams.GetParamsDescription();
	}

	@Override
	public String GetParamsDescription() {
		return mDescription;
	}
}
