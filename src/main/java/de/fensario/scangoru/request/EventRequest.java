/*
 * Holds the fields a client sends for an event of any kind: client info, device, event action and
 * scan source codes, event id, station id, a code-needed flag and a sound code word. The
 * constructor gives every field a non-null default, so the QR, sound and voucher subclasses start
 * from a complete object and only set what differs.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;
import de.fensario.scangoru.data.EventActions;
import de.fensario.scangoru.data.EventScanSource;

/**
 * This Class represents all Event Request, no matter what kind of event
 *
 */

public class EventRequest extends BaseRequest {
	private ClientInfo CI;
	private Device DEV;
	private int EA;
	private int SCNSRC;
	private int EId;
	private boolean CND;
	private int SId;
	private String IC;

	public EventRequest() {
		CI = new ClientInfo();
		DEV = new Device();
		// Action and scan source are stored as the enums' int ids, not as enum values, so their
		// setters accept any int without checking it.
		EA = EventActions.UNDEFINED.getId();
		SCNSRC = EventScanSource.UNDEFINED.getId();
		EId = 0;
		CND = false;
		SId = 0;
		IC = "";

	}

	public ClientInfo getClientInfo() {
		return CI;
	}

	public Device getDevice() {
		return DEV;
	}

	public int getEventAction() {
		return EA;
	}

	public int getEventScanSource() {
		return SCNSRC;
	}

	public int getEventId() {
		return EId;
	}

	public boolean isCodeNeeded() {
		return CND;
	}

	public int getStationId() {
		return SId;
	}

	public String getSoundCodeWord() {
		return IC;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.CI = clientInfo;
	}

	public void setDevice(Device device) {
		this.DEV = device;
	}

	public void setEventAction(int eventAction) {
		this.EA = eventAction;
	}

	public void setEventScanSource(int scanSource) {
		this.SCNSRC = scanSource;
	}

	public void setEventId(int eventId) {
		this.EId = eventId;
	}

	public void setCodeNeeded(boolean sendCode) {
		this.CND = sendCode;
	}

	public void setStationId(int stationId) {
		this.SId = stationId;
	}

	public void setSoundCodeWord(String audioCodeWord) {
		this.IC = audioCodeWord;
	}

}
