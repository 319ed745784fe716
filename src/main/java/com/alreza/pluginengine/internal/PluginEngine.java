package com.alreza.pluginengine.internal;

import com.alreza.Engine;
import com.alreza.pluginengine.IPluginEngine;

/**
 * Licensed under the token type "PLUGIN". It keeps only the running state that Engine gives.
 */
public class PluginEngine extends Engine implements IPluginEngine {

	public static final String name = "PLUGIN";

	private static PluginEngine instance = null;

	public static synchronized PluginEngine getInstance() {
		if (instance == null) {
			instance = new PluginEngine();
		}
		return instance;
	}
}
