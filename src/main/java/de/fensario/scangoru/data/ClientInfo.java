/*
 * Collects identifying details of the client app (operating system id, app version, app id,
 * language, time zone and an AK value), with defaults set at construction and setters to override
 * each of them.
 */
package de.fensario.scangoru.data;

import android.annotation.SuppressLint;

import de.fensario.scangoru.ScanGoru;

import java.util.Locale;

public class ClientInfo {
	
	private int    OS = 1;
	/**
	 * Built from ScanGoru.version with ".0" appended when the object is created.
	 */
	private String AV = ScanGoru.version + ".0";
	private String AID = "scangoru";
	private String LG = "";
	private String TZ = "europe/berlin";
	private String AK = "";


	/**
	 * Example: a default locale with language "de" gives LG "DE".
	 */
	@SuppressLint("DefaultLocale")
	public ClientInfo() {
		super();
		//-----------------------------
		// set shorted system Language
		//-----------------------------
		setLG( Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault()));
	}
	
	public String getAppID(){
		return this.AID;
	}

	public String getAppVersion(){
		return this.AV;
	}
	
	public int getOperatingSystemID(){
		return this.OS;
	}

	public void setAppID(String AID){
		this.AID = AID;
	}

	public void setAppVersion(String AV){
		this.AV = AV;
	}
	
	public void setOperatingSystemID(int OS){
		this.OS = OS;
	}

	public String getLG() {
		return LG;
	}

	public void setLG(String lG) {
		LG = lG;
	}

	public String getAK() {
		return AK;
	}

	public void setAK(String aK) {
		AK = aK;
	}

	public String getTZ() {
		return TZ;
	}

	public void setTZ(String tZ) {
		TZ = tZ;
	}
}
