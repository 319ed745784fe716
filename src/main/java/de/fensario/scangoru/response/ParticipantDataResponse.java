package de.fensario.scangoru.response;

/**
 * This Class represents the response for participant data
 * 
 */

public class ParticipantDataResponse extends AudioGazResponse {
	
}
