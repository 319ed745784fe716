/*
 * Pairs a request result with the list of radio stations; both start non-null, with the list as an
 * empty ArrayList. setRadioStations keeps the caller's list itself, so later changes to that list
 * show through getRadioStations.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.RadioStation;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class represents the response of AudioGaz RadioStationRequest
 * 
 */

public class RadioStationsResponse extends BaseResponse {

	private RequestResult RR;
	private List<RadioStation> RS;

	public RadioStationsResponse() {
		RR = new RequestResult();
		RS = new ArrayList<RadioStation>();
	}

	public RequestResult getRequestResult() {
		return RR;
	}

	public List<RadioStation> getRadioStations() {
		return RS;
	}

	public void setRequestResult(RequestResult requestResult) {
		this.RR = requestResult;
	}

	public void setRadioStations(List<RadioStation> radioStations) {
		this.RS = radioStations;
	}

}
