/*
 * Serializable per-event configuration: config and event ids, logo path and size, a color string,
 * a list of form fields and many paired texts. Each text pair has a field ending in E and one
 * ending in G. The E field backs the accessor with no suffix or with EN, and the G field backs the
 * DE accessor; for example TDE backs getTankDescription and TDG backs getTankDescriptionDE. Only
 * BDNE and BDNG start as "". All other strings and FF start null until set, so callers must handle
 * null.
 */
package de.fensario.scangoru.data;

import java.io.Serializable;
import java.util.List;

public class EventConfig implements Serializable {

	
	/**
	 * Fixed serialization id; changing it or renaming fields breaks reading of previously
	 * serialized configurations.
	 */
	private static final long serialVersionUID = -2035402901517134476L;
	private	int CId;
	private	int EId;
	private String ELP;
	private	int ELW;
	private	int ELH;
	private	String EC;
	private	String TDE;
	private	String TDG;
	private	String BDE;
	private	String BDG;
	private	String FTDE;
	private	String FTDG;
	private	String RVDE;
	private	String RVDG;
	private	String RVNE;
	private	String RVNG;
	private	String RVSME;
	private	String RVSMG;
	/**
	 * Elements must be FormField, which is Serializable, so the whole configuration can be
	 * serialized. setFormFields stores the caller's list reference itself.
	 */
	private List<FormField>	FF;
	private String MATLNE;
	private String MATLNG;
	private String EBTLNE;
	private String EBTLNG;
	/**
	 * The only strings with a non-null default, so the blocked-device notices return "" when never
	 * set.
	 */
	private String BDNE = "";
	private String BDNG = "";
	
	/**
	 * The field behind this getter is CId, not a field named after the config.
	 */
	public int getConfigId () {
		return CId;
	}
	
	public void setConfigId (int CId) {
		
		this.CId = CId;
	}
	
	
	
	public int getEventId() {
		
		return EId;
	}
	
	public void setEventId(int eId) {
		
		EId = eId;
	}
	public String getEventLogoPath() {
		
		return ELP;
	}
	
	public void setEventLogoPath(String ELP) {
		
		this.ELP = ELP;
	}
	public int getEventLogoWidth() {
		
		return ELW;
	}
	public void setEventLogoWidth(int eLW) {
		
		ELW = eLW;
	}
	public int getEventLogoHeight () {
		
		return ELH;
	}
	
	public void setEventLogoHeight (int ELH) {
		
		this.ELH = ELH;
	}
	
	public String getEventColor() {
		
		return EC;
	}
	
	public void setEventColor(String eC) {
		
		EC = eC;
	}
	
	public String getTankDescription() {
		
		return TDE;
	}
	
	public void setTankDescription(String tDE) {
		
		TDE = tDE;
	}
	
	public String getTankDescriptionDE() {
		
		return TDG;
	}
	
	public void setTankDescriptionDE(String tDG) {
		
		TDG = tDG;
	}
	
	public String getBlockDescription() {
		
		return BDE;
	}
	
	public void setBlockDescription(String bDE) {
		
		BDE = bDE;
	}
	
	public String getBlockDescriptionDE() {
		
		return BDG;
	}
	
	public void setBlockDescriptionDE(String bDG) {
		
		BDG = bDG;
	}
	
	public String getFillTankDescription() {
		
		return FTDE;
	}
	
	public void setFillTankDescription(String fTDE) {
		
		FTDE = fTDE;
	}
	
	public String getFillTankDescriptionDE() {
		
		return FTDG;
	}
	
	public void setFillTankDescriptionDE(String fTDG) {
		
		FTDG = fTDG;
	}
	
	public String getRedeemVoucherDescription() {
		
		return RVDE;
	}
	
	public void setRedeemVoucherDescription(String rVDE) {
		
		RVDE = rVDE;
	}
	
	public String getRedeemVoucherDescriptionDE() {
		
		return RVDG;
	}
	
	public void setRedeemVoucherDescriptionDE(String rVDG) {
		
		RVDG = rVDG;
	}
	
	public String getRedeemVoucherNotice() {
		
		return RVNE;
	}
	
	public void setRedeemVoucherNotice(String rVNE) {
		
		RVNE = rVNE;
	}
	
	public String getRedeemVoucherNoticeDE() {
		
		return RVNG;
	}
	
	public void setRedeemVoucherNoticeDE(String rVNG) {
		
		RVNG = rVNG;
	}
	
	/**
	 * The parameter name ends in DE while the field is RVSMG; like the other pairs, the G field
	 * backs the DE accessor.
	 */
	public void setRedeemVoucherSuccessMessageDE(String rVSMDE) {
		
		RVSMG = rVSMDE;
	}
	
	public String getRedeemVoucherSuccessMessageDE() {
		
		return RVSMG;
	}
	
	public void setRedeemVoucherSuccessMessage(String rVSME) {
		
		RVSME = rVSME;
	}
	
	public String getRedeemVoucherSuccessMessage() {
		
		return RVSME;
	}
	
	public List<FormField> getFormFields() {
		
		return FF;
	}
	
	public void setFormFields(List <FormField> fF) {
		
		FF = fF;
	}

	/**
	 * These two pairs use EN and DE suffixes, while the earlier pairs use no suffix for the
	 * English side.
	 */
	public String getMaximumAllowedTankLevelNoticeEN() {
		return MATLNE;
	}

	public void setMaximumAllowedTankLevelNoticeEN(String mATLNE) {
		MATLNE = mATLNE;
	}

	public String getMaximumAllowedTankLevelNoticeDE() {
		return MATLNG;
	}

	public void setMaximumAllowedTankLevelNoticeDE(String mATLNG) {
		MATLNG = mATLNG;
	}

	public String getEmptyBlockTankLevelNoticeEN() {
		return EBTLNE;
	}

	public void setEmptyBlockTankLevelNoticeEN(String eBTLNE) {
		EBTLNE = eBTLNE;
	}

	public String getEmptyBlockTankLevelNoticeDE() {
		return EBTLNG;
	}

	public void setEmptyBlockTankLevelNoticeDE(String eBTLNG) {
		EBTLNG = eBTLNG;
	}

	public String getBlockedDeviceNotice() {
		return BDNE;
	}

	public void setBlockedDeviceNotice(String bDNE) {
		BDNE = bDNE;
	}

	public String getBlockedDeviceNoticeDE() {
		return BDNG;
	}

	public void setBlockedDeviceNoticeDE(String bDNG) {
		BDNG = bDNG;
	}
}
