/*
 * Mutable device record with an internal id, IMEI, cloud id string and an int operating-system
 * code, all starting at 0 or "". The getter spelling getOperatingSytem differs from the setter
 * setOperatingSystem, so search for both names.
 */
package de.fensario.scangoru.data;

public class Device {
	
	private	int id = 0;
	private	String IMEI = "";
	private	String DCId = "";
	private	int OS = 0;
	
	
	public int getInternalId () {
		return id;
	}
	
	public String getDeviceIMEI () {
		return IMEI;
	}
	
	public String getDeviceCloudId () {
		return DCId;
	}
	
	public int getOperatingSytem () {
		return OS;
	}
	
	public void setInternalId(int id) {
		this.id = id;
	}
	
	public void setDeviceIMEI (String IMEI) {
		this.IMEI = IMEI;
	}
	
	public void setDeviceCloudId (String DCId) {
		this.DCId = DCId;
	}
	
	public void setOperatingSystem (int OS) {
		this.OS = OS;
	}
}
