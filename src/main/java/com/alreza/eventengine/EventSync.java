package com.alreza.eventengine;

/**
 * The decoder has synchronised to the track.
 */
public class EventSync extends EventEngineEvent {
	public EventSync(long trackId) {
		super(trackId);
	}
}
