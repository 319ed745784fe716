/*
 * Mutable holder for participant contact data: email, street, PLZ, town, address and name, each
 * starting as "". Street and address are separate fields with separate setters, and nothing keeps
 * them consistent. Unlike the event classes it is not Serializable.
 */
package de.fensario.scangoru.data;

public class ParticipantData {
	
	private String UE = "";
	private String STRT = "";
	private String PLZ = "";
	private String TN = "";
	private String ADR = "";
	private String NM = "";
	
	public String getUserEmail () {
		
		return UE;
	}
	
	public String getStreet () {
		
		return STRT;
	}
	
	public String getPLZ() {
		
		return PLZ;
	}
	
	public String getTown () {
		
		return TN;
	}
	
	public String getAddress () {
		
		return ADR;
	}
	
	public String getName () {
		return NM;
	}
	
	public void setUserEmail (String UE) {
		
		this.UE = UE;
	}
	
	public void setStreet (String STRT) {
		
		this.STRT = STRT;
	}
	
	public void setPLZ(String PLZ) {
		
		this.PLZ = PLZ;
	}
	
	public void setTown (String TN) {
		
		this.TN = TN;
	}
	
	public void setAddress (String ADR) {
		this.ADR = ADR;
	}
	
	public void setName (String NM) {
		this.NM = NM;
	}
}
