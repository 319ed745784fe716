package de.fensario.scangoru.response;

import de.fensario.scangoru.data.ParticipantEvent;

import java.util.List;

/**
 * This Class represents the response for getting the list of all actual participant
 * events (winnings)
 * 
 */

public class ParticipantEventsResponse{

	/**
	 * This class extends neither BaseResponse nor anything else.
	 */
	private List<ParticipantEvent> PEs;
	private RequestResult RR;

	public ParticipantEventsResponse() {
		RR = new RequestResult();
		// PEs starts null rather than empty, so callers must check for null before iterating.
		PEs = null;
	}

	public List<ParticipantEvent> getParticipantEvents() {
		return PEs;
	}

	public void setParticipantEvents(List<ParticipantEvent> participantEvents) {
		this.PEs = participantEvents;
	}

	public RequestResult getRequestResult() {
		return RR;
	}

	public void setRequestResult(RequestResult requestResult) {
		this.RR = requestResult;
	}
}
