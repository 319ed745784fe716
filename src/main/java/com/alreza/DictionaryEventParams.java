package com.alreza;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value pairs reported by a processor, in the order it gave them.
 */
public class DictionaryEventParams extends ProcessorEventParams {

	public Map<String, String> mDictionary = new LinkedHashMap<String, String>();

	public DictionaryEventParams(DictionaryEventParamsNative nativeParams) {
		int count = (int)nativeParams.GetEntryCount();
		for (int i = 0; i < count; i++) {
			mDictionary.put(nativeParams.GetKey(i), nativeParams.GetValue(i));
		}
	}

	@Override
	public String GetParamsDescription() {
		return mDictionary.toString();
	}
}
