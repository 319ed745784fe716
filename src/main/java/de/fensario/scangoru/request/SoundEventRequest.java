package de.fensario.scangoru.request;

/**
 * This Class represents a Sound Event Request
 * 
 */

public class SoundEventRequest extends EventRequest {
}
