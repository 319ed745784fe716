/*
 * Holds the server's answer to an event request: the request result, event config, device tank
 * level, event info, block counts, scan source, content type, action and an info URL. It is
 * Serializable, and all defaults come from field initialisers, which the implicit no-argument
 * constructor runs. VoucherRedeemResponse extends it and so starts from the same defaults.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.DeviceTankLevel;
import de.fensario.scangoru.data.EventActions;
import de.fensario.scangoru.data.EventConfig;
import de.fensario.scangoru.data.EventContentTypes;
import de.fensario.scangoru.data.EventInfo;
import de.fensario.scangoru.data.EventScanSource;

import java.io.Serializable;

public class EventResponse implements Serializable{
	/**
	 * Changing this id makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These four fields are public and also have getters and setters. Serializing requires each
	 * non-null object held in them to be Serializable, otherwise NotSerializableException is
	 * thrown.
	 */
	public RequestResult RR = new RequestResult();
	public EventConfig EC = null;
	public DeviceTankLevel DTL = new DeviceTankLevel();
	public EventInfo CEI = new EventInfo();
	private int SCNSRC = EventScanSource.UNDEFINED.getId();
	private int BLKQTY = 0;
	private int REMBLKQTY = 0;
	/**
	 * The content type is kept as the enum constant's name, while scan source and action are kept
	 * as int ids.
	 */
	private String ECT = EventContentTypes.UNDEFINED.name();
	private int EA = EventActions.UNDEFINED.getId();
	private String INFOURL = "";

	// A plain method, not a constructor; it does nothing
	public void EventResponse() {
	}

	public RequestResult getRequestResult() {
		return RR;
	}

	public DeviceTankLevel getDeviceTankLevel() {
		return DTL;
	}

	public int getBlockQuantity() {
		return BLKQTY;
	}

	public int getRemainingBlockQuantity() {
		return REMBLKQTY;
	}

	public EventConfig getEventConfig() {
		return EC;
	}

	public String getInfoUrl() {
		return INFOURL;
	}

	public EventInfo getEventInfo() {
		return CEI;
	}

	public int getEventScanSource() {
		return SCNSRC;
	}

	public String getEventContentType() {
		return ECT;
	}

	public int getEventAction() {
		return EA;
	}

	public void setRequestResult(RequestResult requestResult) {
		this.RR = requestResult;
	}

	public void setDeviceTankLevel(DeviceTankLevel deviceTankLevel) {
		this.DTL = deviceTankLevel;
	}

	public void setBlockQuantity(int blockQuantity) {
		this.BLKQTY = blockQuantity;
	}

	public void setRemainingBlockQuantity(int remainingBlockQuantity) {
		this.REMBLKQTY = remainingBlockQuantity;
	}

	public void setEventConfig(EventConfig eventConfig) {
		this.EC = eventConfig;
	}

	public void setInfoUrl(String infoUrl) {
		this.INFOURL = infoUrl;
	}

	public void setEventInfo(EventInfo info) {
		this.CEI = info;
	}

	public void setEventScanSource(int scanSource) {
		this.SCNSRC = scanSource;
	}

	public void setEventContentType(String eventContentType) {
		this.ECT = eventContentType;
	}

	public void setEventAction(int action) {
		this.EA = action;
	}

}
