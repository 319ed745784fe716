/*
 * Extends the device registration request with an event id and the device's latitude and
 * longitude, which are kept as strings rather than numbers. The id starts at zero and both
 * coordinates start empty until they are set.
 */
package de.fensario.scangoru.request;

/**
 * This Class implements the requesting object for device event registration transaction
 *
 */
public class DeviceEventRegistrationRequest extends RegisterDeviceRequest {
	private int EId;
	private String LT, LG;

	public DeviceEventRegistrationRequest() {
		EId = 0;
		LT = "";
		LG = "";
	}

	public int getEventId() {
		return EId;
	}

	public void setEId(int eventId) {
		this.EId = eventId;
	}

	public String getDeviceLatitude() {
		return LT;
	}

	public void setDeviceLatitude(String latitude) {
		this.LT = latitude;
	}

	public String getDeviceLongitude() {
		return LG;
	}

	public void setDeviceLongitude(String longitude) {
		this.LG = longitude;
	}
	
}
