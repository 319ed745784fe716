package com.alreza.eventengine;

/**
 * A timed event of the track has been reached.
 */
public class EventTimed extends EventEngineEvent {
	public final long eventId;

	public EventTimed(long trackId, long eventId) {
		super(trackId);
		this.eventId = eventId;
	}
}
