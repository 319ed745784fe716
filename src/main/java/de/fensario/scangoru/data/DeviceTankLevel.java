/*
 * Serializable record tying an event id, station id, tank level, needed quantity, device IMEI and
 * tank id together, with 0 or "" defaults. ParticipantEvent extends it and inherits these fields
 * and accessors.
 */
package de.fensario.scangoru.data;

import java.io.Serializable;

public class DeviceTankLevel implements Serializable {
	
	/**
	 * Fixed so that Java serialization accepts stored or transmitted instances; changing it makes
	 * earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = -3657675801753732737L;
	private	int EId = 0;
	private	int SId = 0;
	private	int TL = 0;
	private	int QTYNEEDED = 0;
	private String IMEI = "";
	private int TLId = 0;
	
	public int getEventId() {
		return EId;
	}
	
	public int getStationId() {
		return SId;
	}
	
	public int getTankLevel () {
		return TL;
	}
	
	public String getDeviceIMEI () {
		return IMEI;
	}
	
	public int getQuantityNeeded() {
		return QTYNEEDED;
	}
	
	public void setEventId(int eId) {
		EId = eId;
	}

	public void setStationId(int sId) {
		SId = sId;
	}
	
	public void setTankLevel (int TL) {
		this.TL = TL;
	}
	
	public void setDeviceIMEI (String IMEI) {
		this.IMEI = IMEI;
	}
	
	public void setQuantityNeeded(int quantitityNeeded) {
		QTYNEEDED = quantitityNeeded;
	}
	
	public int getTankId() {
		return TLId;
	}
	
	public void setTankId(int id) {
		TLId = id;
	}
}
