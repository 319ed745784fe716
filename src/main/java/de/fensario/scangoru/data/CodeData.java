/*
 * Holds a code's id, public key, validity period and creation time together with the company and
 * department it belongs to, and passes them between Android components as a Parcelable. Objects
 * come from the no-arg constructor plus setters, from the full constructor, or from CREATOR.
 */
package de.fensario.scangoru.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeData implements Parcelable{

	/** CI = CodeId */
	private String CI;
	/** PuK = PublicKey */
	private String PuK;
	/** CVP = CodeValidityPeriod */
	private long CVP;	
	/** CCT = CreateTime */
	private String CCT;	
	/** CId = CompanyId */
	private int CId;
	/** CN = CompanyName */
	private String CN;
	/** DId = DepartmentId */
	private int DId;
	/** DN = DepartmentName */
	private String DN;	

	/**
	 * Leaves all strings null and CVP, CId and DId at zero.
	 */
	public CodeData() {
		super();
	}
	
	public int getCompanyId() {
		return CId;
	}

	public void setCompanyId(int cId) {
		CId = cId;
	}

	public String getCompanyName() {
		return CN;
	}

	public void setCompanyName(String cN) {
		CN = cN;
	}

	public String getCreateTime() {
		return CCT;
	}

	public void setCreateTime(String cT) {
		CCT = cT;
	}

	public String getCodeId() {
		return CI;
	}

	public void setCodeId(String cdId) {
		CI = cdId;
	}

	public int getDepartmentId() {
		return DId;
	}

	public void setDepartmentId(int dId) {
		DId = dId;
	}

	public String getDepartmentName() {
		return DN;
	}

	public void setDepartmentName(String dN) {
		DN = dN;
	}

	public String getPublicKey() {
		return PuK;
	}

	public void setPublicKey(String pK) {
		PuK = pK;
	}

	public long getValidityPeriod() {
		return CVP;
	}

	/**
	 * Takes an int that is widened into the long CVP, so periods beyond the int range can't be set
	 * here.
	 */
	public void setValidityPeriod(int vP) {
		CVP = vP;
	}
	
	/**
	 * Argument order is create time, code id, validity, key, then the company and department
	 * pairs.
	 */
	public CodeData(String CT, String CdId, int VP, String PK, int Cid, String CN, int DId, String DN) {
		super();
		
		this.CCT = CT;
		this.CI  = CdId;
		this.CVP   = VP;
		this.PuK = PK;
		
		this.CId = Cid;
		this.CN = CN;
		this.DId = DId;
		this.DN = DN;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes CCT first, not CI, to match the private constructor; a null string is written as "",
	 * so it comes back as an empty string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(CCT != null ? CCT : "");
	    dest.writeString(CI != null ? CI : ""); 
	    dest.writeLong(CVP);
	    dest.writeString(PuK != null ? PuK : ""); 
	    dest.writeInt(CId);
	    dest.writeString(CN != null ? CN : ""); 
	    dest.writeInt(DId);
	    dest.writeString(DN != null ? DN : ""); 
	}

	public static final Parcelable.Creator<CodeData> CREATOR =	new Parcelable.Creator<CodeData>() {
		public CodeData createFromParcel(Parcel in) {
			return new CodeData(in);
		}
	
	    public CodeData[] newArray(int size) {
	        return new CodeData[size];
	    }
	};	
	
	/**
	 * Reads the eight values in the same order writeToParcel wrote them.
	 */
	private CodeData(Parcel in) {
        CCT	= in.readString();
        CI	= in.readString();
        CVP = in.readLong();
        PuK = in.readString();
        CId = in.readInt();
        CN	= in.readString();
        DId = in.readInt();
        DN	= in.readString();
    }	
	
}
