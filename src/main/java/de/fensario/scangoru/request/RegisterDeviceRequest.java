/*
 * Holds what a device registration sends: client info, the device, a station id and a code word.
 * The device event, participant data and participant events requests extend it, so they inherit
 * these fields and their defaults of new ClientInfo and Device objects, zero and an empty string.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;

/**
 * This Class represents the request for registering a device
 * 
 */

public class RegisterDeviceRequest extends BaseRequest {
	private ClientInfo CI;
	private Device DEV;
	private int SId;
	private String IC;

	public RegisterDeviceRequest() {
		CI = new ClientInfo();
		DEV = new Device();
		SId = 0;
		IC = "";
	}

	public ClientInfo getClientInfo() {
		return CI;
	}

	public Device getDevice() {
		return DEV;
	}

	public int getStationId() {
		return SId;
	}

	public String getCodeWord() {
		return IC;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.CI = clientInfo;
	}

	public void setDevice(Device device) {
		this.DEV = device;
	}

	public void setStationId(int stationId) {
		this.SId = stationId;
	}

	public void setCodeWord(String audioCodeWord) {
		this.IC = audioCodeWord;
	}

}
