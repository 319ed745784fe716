package com.alreza.contentengine;

import android.content.Context;

import com.alreza.IEngine;

public interface IContentEngine extends IEngine {
	/**
	 * Copies the asset folder at path into the decoder's internal storage for the content cache.
	 */
	void prepareAsset(Context context, String path);
}
