/*
 * Carries the display configuration of one event: logo path and size, a colour, pairs of English
 * and German texts, and a list of FormField entries. Most text fields start with built-in English
 * and German defaults that the setters can replace. The object travels between Android components
 * as a Parcelable. writeToParcel and the private Parcel constructor agree on one field order,
 * which differs from declaration order, and null strings are written as empty ones, so a round
 * trip never yields a null string.
 */
package de.fensario.scangoru.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AudioGazEventConfig implements Parcelable {
	
	private int CId;
	private int EId;
	private String ELP;
	private int ELW;
	private int ELH;
	private String EC;
	/**
	 * Field names ending in E hold the English text and those ending in G the German one, as the
	 * getter pairs show; for example getTankDescription returns TDE and getTankDescriptionDE
	 * returns TDG.
	 */
	private String TDE = "Your Tank";
	private String TDG = "Dein Tank";
	private String BDE = "Fuel";
	private String BDG = "Liter";
	private String FTDE = "Fill Up!";
	private String FTDG = "Auftanken!";
	private String RVDE = "redeem voucher";
	private String RVDG = "Gutschein einlösen";
	private String RVNE = "plz enter user data";
	private String RVNG = "Bitte gib deine Daten ein";
	private String RVSMG = "Dein Gutschein ist auf dem Weg";
	private String RVSME = "Your Voucher is on the way";
	private String MATLNE = "You reached the maximum points allowed for this event";
	private String MATLNG = "Sie haben die maximale Anzahl an Teilnahmen erreicht";
	private String EBTLNE = "You are to slow, be faster next Time";
	private String EBTLNG = "Sie waren zu langsam, viel Glück beim nächsten mal";
	private String BDNE = "You are temporary blocked for this event";
	private String BDNG = "Du bist temporär für dieses Event geblockt";
	private List<FormField> FF;
	
	/**
	 * Leaves CId, EId, ELW and ELH at 0, leaves ELP, EC and FF null, and keeps every text field at
	 * its declared default.
	 */
	public AudioGazEventConfig(){	
	}

	/**
	 * Overwrites every text field, so the defaults only apply to objects built with the no-arg
	 * constructor; a text that was null when written comes back as an empty string, not as its
	 * default.
	 */
	private AudioGazEventConfig(Parcel in) {
	        CId  = in.readInt();
	        EId  = in.readInt();
	        ELP  = in.readString();
	        ELW  = in.readInt();
	        ELH  = in.readInt();
	        EC   = in.readString();
	        TDE  = in.readString();
	        TDG  = in.readString();
	        BDE  = in.readString();
	        BDG  = in.readString();
	        FTDE  = in.readString();
	        FTDG  = in.readString();
	        RVDE  = in.readString();
	        RVDG  = in.readString();
	        RVNE  = in.readString();
	        RVNG  = in.readString();
	        MATLNE = in.readString();
	        MATLNG = in.readString();
	        EBTLNE = in.readString();
	        EBTLNG = in.readString();
	        RVSMG = in.readString();
	        RVSME = in.readString();
	        BDNE = in.readString();
	        BDNG = in.readString();
	        
	        // Passes the FormField class loader so the list entries can be rebuilt; the result is
	        // an ArrayList, or null if a null list was written.
	        FF = in.readArrayList(FormField.class.getClassLoader());
	}

	public int getConfigId() {
		return CId;
	}

	public void setConfigId(int CId) {
		this.CId = CId;
	}

	public int getEventId() {
		return EId;
	}

	public void setEventId(int EId) {
		this.EId = EId;
	}

	public String getEventLogoPath() {
		return ELP;
	}

	public void setEventLogoPath(String eLP) {
		ELP = eLP;
	}

	public int getEventLogoWidth() {
		return ELW;
	}

	public void setEventLogoWidth(int eLW) {
		ELW = eLW;
	}

	public int getEventLogoHeight() {
		return ELH;
	}

	public void setEventLogoHeight(int eLH) {
		ELH = eLH;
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

	/**
	 * Returns the English BDE text, whose default is "Fuel"; the German BDG defaults to "Liter".
	 */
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

	public List<FormField> getFormFields() {
		return FF;
	}

	public void setFormFields(List<FormField> fF) {
		FF = fF;
	}
	
	public String getEmptyBlockTankLevelNoticeEN() {
		return EBTLNE;
	}

	public void setEmptyBlockTankLevelNoticeEN(String NE) {
		EBTLNE = NE;

	}
	
	public String getEmptyBlockTankLevelNoticeDE() {
		return EBTLNG;
	}

	public void setEmptyBlockTankLevelNoticeDE(String NG) {
		EBTLNG = NG;

	}
	
	public String getMaximumAllowedTankLevelNoticeEN() {
		return MATLNE;
	}

	public void setMaximumAllowedTankLevelNoticeEN(String NE) {
		MATLNE = NE;
	}
	
	public String getMaximumAllowedTankLevelNoticeDE() {
		return MATLNG;
	}

	public void setMaximumAllowedTankLevelNoticeDE(String NG) {
		MATLNG = NG;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must write fields in the order the Parcel constructor reads them: ids, logo and colour
	 * first, then the tank, fill and voucher texts, then the MATLN, EBTLN, RVSM and BDN pairs, and
	 * the form fields last.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(CId);
	    dest.writeInt(EId);
	    // Example: with ELP null, "" is written here and the receiving object gets ELP equal to ""
	    // instead of null.
	    dest.writeString(ELP != null ? ELP : "");
	    dest.writeInt(ELW);
	    dest.writeInt(ELH);
	    dest.writeString(EC != null ? EC : ""); 
	    dest.writeString(TDE != null ? TDE : ""); 
	    dest.writeString(TDG != null ? TDG : ""); 
	    dest.writeString(BDE != null ? BDE : ""); 
	    dest.writeString(BDG != null ? BDG : ""); 
	    dest.writeString(FTDE != null ? FTDE : ""); 
	    dest.writeString(FTDG != null ? FTDG : ""); 
	    dest.writeString(RVDE != null ? RVDE : ""); 
	    dest.writeString(RVDG != null ? RVDG : ""); 
	    dest.writeString(RVNE != null ? RVNE : ""); 
	    dest.writeString(RVNG != null ? RVNG : ""); 
	    dest.writeString(MATLNE != null ? MATLNE : ""); 
	    dest.writeString(MATLNG != null ? MATLNG : ""); 
	    dest.writeString(EBTLNE != null ? EBTLNE : ""); 
	    dest.writeString(EBTLNG != null ? EBTLNG : ""); 
	    dest.writeString(RVSMG != null ? RVSMG : "");
	    dest.writeString(RVSME != null ? RVSME : "");
	    dest.writeString(BDNE != null ? BDNE : "");
	    dest.writeString(BDNG != null ? BDNG : "");
	    // FF is written even when null; its entries must be values that writeList can handle.
	    dest.writeList(FF);		
	}

	public static final Parcelable.Creator<AudioGazEventConfig> CREATOR = new Parcelable.Creator<AudioGazEventConfig>() {

	    public AudioGazEventConfig createFromParcel(Parcel in) {
	        return new AudioGazEventConfig(in);
	    }
	
	    public AudioGazEventConfig[] newArray(int size) {
	        return new AudioGazEventConfig[size];
	    }
	};

	/**
	 * @return German message that the voucher is on its way
	 */
	public String getRVSMG() {
		return RVSMG;
	}

	public void setRVSMG(String rVSMG) {
		RVSMG = rVSMG;
	}

	/**
	 * @return English message that the voucher is on its way
	 */
	public String getRVSME() {
		return RVSME;
	}

	public void setRVSME(String rVSME) {
		RVSME = rVSME;
	}


	/**
	 * BDNE is the English notice about being temporarily blocked, separate from the BDE text
	 * returned by getBlockDescription.
	 */
	public String getBDNE() {
		return BDNE;
	}

	public void setBDNE(String bDNE) {
		BDNE = bDNE;
	}

	public String getBDNG() {
		return BDNG;
	}

	public void setBDNG(String bDNG) {
		BDNG = bDNG;
	}
}
