/*
 * Adds a tank description, radio-station logo path, event status and voucher-redeemed int to the
 * fields inherited from DeviceTankLevel. The Serializable marker comes from the parent, and its
 * own fields start as null or 0.
 */
package de.fensario.scangoru.data;

public class ParticipantEvent extends DeviceTankLevel { 
	
	private	String TD;
	private String RSLP;
	private	int ES;
	private int VR;
	
	public String getRadioStationLogoPath() {
		
		return RSLP;
	}
	
	public String getTankDescription() {
		
		return TD;
	}
	
	public void setTankDescription(String TD) {
		
		this.TD = TD;
	}
	
	public int getEventStatus() {
		
		return ES;
	}
	
	public void setEventStatus(int eS) {
		
		ES = eS;
	}
	
	public int getVoucherRedeemed() {
		return VR;
	}
	
	public void setVoucherRedeemed(int VR) {
		this.VR = VR;
	}
	
	public void setRadioStationLogoPath(String RSLP) {
		
		this.RSLP = RSLP;
	}
}
