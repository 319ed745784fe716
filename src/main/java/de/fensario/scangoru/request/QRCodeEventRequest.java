/*
 * Extends the event request with an event type id, a single code id and a list of code ids.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.EventTypes;

import java.util.List;

/**
 * This Class represents a QR Event Request
 *
 */

public class QRCodeEventRequest extends EventRequest {
	/**
	 * Never initialised here, so getCodeIds returns null until setCodeIds has been called.
	 */
	private List<Integer> CIds;
	private int ET;
	private int CId;

	public QRCodeEventRequest() {
		ET = EventTypes.UNDEFINED.getId();
		CId = 0;
	}

	public int getEventType() {
		return ET;
	}

	public int getCodeId() {
		return CId;
	}
	
	public List<Integer> getCodeIds() {
		return CIds;
	}

	public void setEventType(int eventType) {
		this.ET = eventType;
	}

	public void setCodeId(int codeId) {
		this.CId = codeId;
	}
	
	public void setCodeIds(List<Integer> codeIds) {
		this.CIds = codeIds;
	}

}
