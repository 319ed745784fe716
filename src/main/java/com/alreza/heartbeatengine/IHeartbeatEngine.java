package com.alreza.heartbeatengine;

import com.alreza.IEngine;

public interface IHeartbeatEngine extends IEngine {
	/**
	 * Time without heartbeat codewords after which synchronisation is lost; 45 to 105 seconds.
	 */
	void setTimeoutSecs(int timeoutSecs);
}
