package de.fensario.scangoru.request;

/**
 * This Class represents a request to get all actual participation events of a device.
 * 
 */

public class ParticipantEventsRequest extends RegisterDeviceRequest {
}
