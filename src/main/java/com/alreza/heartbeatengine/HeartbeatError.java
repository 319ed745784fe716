package com.alreza.heartbeatengine;

/**
 * A failure reported by the heartbeat engine to its listeners.
 */
public class HeartbeatError {
	private final String message;

	public HeartbeatError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": " + message;
	}
}
