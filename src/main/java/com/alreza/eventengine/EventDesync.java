package com.alreza.eventengine;

/**
 * The decoder has lost the track.
 */
public class EventDesync extends EventEngineEvent {
	public EventDesync(long trackId) {
		super(trackId);
	}
}
