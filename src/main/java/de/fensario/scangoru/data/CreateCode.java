/*
 * Mutable holder for a code's company id, department id, code id, creation-time string, validity
 * period and a key pair stored as strings. All values default to 0, "" or 60 until the setters
 * run.
 */
package de.fensario.scangoru.data;

public class CreateCode {
	
	private	int CId = 0;
	private	int DId = 0;
	private String CI = "";
	private	String CCT = "";
	/**
	 * Public like PuKey and PrKey, so callers can change these three without the setters. The
	 * getters return whatever was assigned last by either route.
	 */
	public int CVP = 60;
	public String PuKey = "";
	public String PrKey = "";
	
	public String getCodeCreationTime() {
		return CCT;
	}
	public String getCodeId() {
		return CI;
	}
	public int getCompanyId() {
		return CId;
	}
	public int getCodeValidityPeriod() {
		return CVP;
	}
	
	public int getDepartmentId() {
		return DId;
	}
	public String getPrivateKey() {
		return PrKey;
	}
	
	public String getPublicKey() {
		return PuKey;
	}
	
	public void setCodeCreationTime(String cCT) {
		CCT = cCT;
	}
	public void setCodeId(String cI) {
		CI = cI;
	}

	public void setCompanyId(int cId) {
		CId = cId;
	}

	public void setCodeValidityPeriod(int cVP) {
		CVP = cVP;
	}
	
	public void setDepartmentId(int dId) {
		DId = dId;
	}
	
	public void setPrivateKey(String PrKey) {
		this.PrKey = PrKey;
	}
	
	public void setPublicKey(String PuK) {
		this.PuKey = PuK;
	}
}
