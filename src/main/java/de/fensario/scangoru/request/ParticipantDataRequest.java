/*
 * Adds participant data and an event id to the device registration fields. The participant data
 * starts as a new empty ParticipantData and the event id as zero.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ParticipantData;

public class ParticipantDataRequest extends RegisterDeviceRequest {

	private ParticipantData PD;
	private int EId;

	public ParticipantDataRequest() {
		PD = new ParticipantData();
		EId = 0;
	}

	public int getEventID() {
		return EId;
	}

	public void setEventID(int eventId) {
		this.EId = eventId;
	}

	public ParticipantData getParticipantData() {
		return PD;
	}

	public void setParticipantData(ParticipantData participantData) {
		this.PD = participantData;
	}
	
}
