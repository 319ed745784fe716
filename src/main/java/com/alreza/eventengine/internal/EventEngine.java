package com.alreza.eventengine.internal;

import com.alreza.Engine;
import com.alreza.eventengine.IEventEngine;

/**
 * Licensed under the token type "EVENT". Event signals are handled by EventEngine2; this engine
 * keeps only the running state that Engine gives.
 */
public class EventEngine extends Engine implements IEventEngine {

	public static final String name = "EVENT";

	private static EventEngine instance = null;

	public static synchronized EventEngine getInstance() {
		if (instance == null) {
			instance = new EventEngine();
		}
		return instance;
	}
}
