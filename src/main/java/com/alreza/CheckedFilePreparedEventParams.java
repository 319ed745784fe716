package com.alreza;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * Files the decoder has prepared, each path with the check of its content.
 */
public class CheckedFilePreparedEventParams extends ProcessorEventParams {

	public List<AbstractMap.SimpleEntry<String, byte[]>> mPathsToPreparedFilesAndChecks = new ArrayList<AbstractMap.SimpleEntry<String, byte[]>>();

	/**
	 * Copies every path and check once; a missing check becomes an empty array.
	 */
	public CheckedFilePreparedEventParams(CheckedFilePreparedEventParamsNative nativeParams) {
		int count = (int)nativeParams.GetCheckedFileCount();
		for (int i = 0; i < count; i++) {
			ByteVec vec = nativeParams.GetCheckedFileCheck(i);
			byte[] check = new byte[(vec == null) ? 0 : (int)vec.size()];
			for (int j = 0; j < check.length; j++) {
				check[j] = vec.get(j);
			}
			mPathsToPreparedFilesAndChecks.add(new AbstractMap.SimpleEntry<String, byte[]>(nativeParams.GetCheckedFilePath(i), check));
		}
	}

	@Override
	public String GetParamsDescription() {
		return mPathsToPreparedFilesAndChecks.size() + " prepared file(s)";
	}
}
