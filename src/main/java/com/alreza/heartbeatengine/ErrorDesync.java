package com.alreza.heartbeatengine;

/**
 * Synchronisation with the heartbeat was lost.
 */
public class ErrorDesync extends HeartbeatError {
	public ErrorDesync(String message) {
		super(message);
	}
}
