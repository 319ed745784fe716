/*
 * Asks for radio stations with only client info and the device IMEI, which start as a new
 * ClientInfo and an empty string. It does not share RegisterDeviceRequest's fields.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ClientInfo;

/**
 * This Class represents the request for getting all radio stations
 * 
 */

public class RadioStationsRequest extends BaseRequest {
	private ClientInfo CI;
	private String IMEI;

	public RadioStationsRequest() {
		CI = new ClientInfo();
		IMEI = "";
	}

	public ClientInfo getClientInfo() {
		return CI;
	}

	public String getDeviceIMEI() {
		return IMEI;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.CI = clientInfo;
	}

	public void setDeviceIMEI(String IMEI) {
		this.IMEI = IMEI;
	}
	
}
