/*
 * Adds participant data to the event request fields; it starts as a new ParticipantData after the
 * event defaults are set.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ParticipantData;

public class VoucherRedeemRequest extends EventRequest {
	private ParticipantData PD;

	public VoucherRedeemRequest() {
		PD = new ParticipantData();
	}
	
	public ParticipantData getParticipantData() {
		return PD;
	}

	public void setParticipantData(ParticipantData participantData) {
		this.PD = participantData;
	}
}
