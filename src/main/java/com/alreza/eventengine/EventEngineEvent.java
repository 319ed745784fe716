package com.alreza.eventengine;

/**
 * An event of a registered track, passed to IEventEngine2Listener.onEventEngineEvent.
 */
public abstract class EventEngineEvent {
	public final long trackId;

	protected EventEngineEvent(long trackId) {
		this.trackId = trackId;
	}
}
