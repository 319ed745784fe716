/*
 * Serializable summary of one event: company name, title, description, validity text, code title
 * and code description, plus an event id, code count and event type. All strings start as "" and
 * the ints as 0, except the type.
 */
package de.fensario.scangoru.data;

import java.io.Serializable;

public class EventInfo implements Serializable {
	
	/**
	 * Fixed serialization id; changing it or the field set breaks deserialization of earlier
	 * instances.
	 */
	private static final long serialVersionUID = -4976672020254923686L;
	private	int EId = 0;
	private String CN = "";
	private	String ET = "";
	private String ED = "";
	private	String EV = "";
	private String CT = "";
	private	String CD = "";
	private int ECC = 0;
	/**
	 * Stores the raw int id rather than the EventTypes enum, and starts at EventTypes.UNDEFINED's
	 * id.
	 */
	private int CET = EventTypes.UNDEFINED.getId();
	
	public String getCompanyName () {
		
		return CN;
	}
	
	public String getEventTitle() {
		
		return ET;
	}
	
	public String getEventDescription() {
		
		return ED;
	}
	
	public String getEventValidity() {
		
		return EV;
	}
	
	public String getCodeTitle() {
		
		return CT;
	}
	
	public String getCodeDescription() {
		
		return CD;
	}
	
	

	public int getEventCodeCount() {
		
		return ECC;
	}
	
	/**
	 * Returns the raw int. Callers must map it to EventTypes themselves, and an instance where the
	 * type was never set gives UNDEFINED's id.
	 */
	public int getEventType() {
		return CET;
	}
	
	public int getEventId () {
		
		return EId;
	}
	
	public void setCompanyName (String companyName) {
		
		CN = companyName;
	}
	
	public void setEventTitle(String eventTitle) {
		
		ET = eventTitle;
	}
	
	public void setEventDescription(String eventDescription) {
		
		ED = eventDescription;
	}
	
	public void setEventValidity(String eventValidity) {
		
		EV = eventValidity;
	}
	
	public void setCodeTitle(String codeTitle) {
		
		CT = codeTitle;
	}
	
	public void setCodeDescription(String codeDescription) {
		
		CD = codeDescription;
	}
	
	public void setEventCodeCount(int eventCodeCount) {
		
		this.ECC = eventCodeCount;
	}
	
	public void setEventType (int eventType) {
		
		CET = eventType;
	}
	
	public void setEventId (int eventId) {
		
		EId = eventId;
	}
}
