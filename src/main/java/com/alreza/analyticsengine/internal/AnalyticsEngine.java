package com.alreza.analyticsengine.internal;

import com.alreza.Engine;
import com.alreza.analyticsengine.IAnalyticsEngine;

/**
 * Licensed under the token type "ANALYTICS". It keeps only the running state that Engine gives.
 */
public class AnalyticsEngine extends Engine implements IAnalyticsEngine {

	public static final String name = "ANALYTICS";

	private static AnalyticsEngine instance = null;

	public static synchronized AnalyticsEngine getInstance() {
		if (instance == null) {
			instance = new AnalyticsEngine();
		}
		return instance;
	}
}
