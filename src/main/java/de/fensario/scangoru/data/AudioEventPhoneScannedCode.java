/*
 * Holds one scanned code record (ids, title, description, status, dates and the QR string) and
 * moves it between Android components as a Parcelable. The only constructor is private and reads a
 * Parcel, so in the shown code instances come from CREATOR.createFromParcel and are then changed
 * through the setters. writeToParcel and the Parcel constructor must handle the nine fields in the
 * same order.
 */
package de.fensario.scangoru.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioEventPhoneScannedCode implements Parcelable {

	  private int     CI  = 0;
	  private int     EI  = 0;
	  private String  CT  = "";
	  private String  CD  = "";
	  private int     RI  = 0;
	  private int     ST  = 0;
	  private String  STD = "";
	  private String  SD  = "";
	  private String  QRC = "";
	
	  /**
	   * Reads fields in exactly the order writeToParcel wrote them; STD is read before SD, so
	   * swapping either side alone would mix up the status date and the scan date.
	   */
	  private AudioEventPhoneScannedCode(Parcel in) {
	        CI  = in.readInt();
	        EI  = in.readInt();
	        CT  = in.readString();
	        CD  = in.readString();
	        RI  = in.readInt();
	        ST  = in.readInt();
	        STD = in.readString();
	        SD  = in.readString();
	        QRC = in.readString();
	    }
	
	public int getEventId() {
		return this.EI;
	}
	
	public int getRetailerId() {
		return this.RI;
	}
	
	public String getCodeTitle() {
		return this.CT;
	}
	
	public String getCodeDescription() {
		return this.CD;
	}
	
	public int getStatus() {
		return this.ST;
	}

	public int getCodeId() {
		return this.CI;
	}
	
	
	public String getQRCodeString() {
		return this.QRC;
	}
	
	public String getCodeScanDate() {
		return this.SD;
	}
	
	public String getStatusDate() {
		return this.STD;
	} 
	
	public void setEventId(int EI) {
		this.EI = EI;
	}
	
	public void setRetailerId(int RI) {
		this.RI = RI;
	}
	
	public void setCodeTitle(String CT) {
		this.CT = CT;
	}
	
	public void setCodeDescription(String CD) {
		this.CD = CD;
	}
	
	public void setStatus(int ST) {
		this.ST = ST;
	}

	public void setCodeId(int CI) { 
		this.CI = CI;
	}
	
	
	public void setQRCodeString(String QRC) {
		this.QRC = QRC;
	}
	
	public void setCodeScanDate(String SD) {
		this.SD = SD;
	}
	
	public void setStatusDate(String STD) {
		this.STD = STD;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    // Strings are written as they are, so a null title or date comes back as null; these nine
	    // writes form the layout the private constructor reads back.
	    dest.writeInt(CI);
	    dest.writeInt(EI);
	    dest.writeString(CT);
	    dest.writeString(CD);
	    dest.writeInt(RI);
	    dest.writeInt(ST);
	    dest.writeString(STD);
	    dest.writeString(SD);
	    dest.writeString(QRC);		
	}

	public static final Parcelable.Creator<AudioEventPhoneScannedCode> CREATOR = new Parcelable.Creator<AudioEventPhoneScannedCode>() {

		    public AudioEventPhoneScannedCode createFromParcel(Parcel in) {
		        return new AudioEventPhoneScannedCode(in);
		    }
		
		    public AudioEventPhoneScannedCode[] newArray(int size) {
		        return new AudioEventPhoneScannedCode[size];
		    }
		};	
	
}
