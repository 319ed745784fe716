/*
 * Describes how a transaction ended: creation time, type, id, result and a description. All are
 * strings except the int type, and all start empty or zero. It is Serializable, and is written
 * with writeSerializable inside AudioGazResponse parcels and held as a field of EventResponse.
 */
package de.fensario.scangoru.response;

import java.io.Serializable;

public class RequestResult implements Serializable{
	/**
	 * Keep this value fixed, since changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6945754354838565409L;
	private String TCT;
	private int TT;
	private String TId;
	private String TR;
	private String RD;
	
	public RequestResult() {
		TCT = "";
		TT = 0;
		TId="";
		TR="";
		RD="";
	}

	public String getResultDescription() {
		return RD;
	}

	public String getTransactionCreateTime() {
		return TCT;
	}

	public String getTransactionId() {
		return TId;
	}

	public String getTransactionResult() {
		return TR;
	}

	public int getTransactionType() {
		return TT;
	}

	public void setResultDescription(String resultDescription) {
		this.RD = resultDescription;
	}

	public void setTransactionCreateTime(String transactionCreateTime) {
		this.TCT = transactionCreateTime;
	}

	public void setTransactionId(String transactionId) {
		this.TId = transactionId;
	}

	public void setTransactionResult(String transactionResult) {
		this.TR = transactionResult;
	}

	public void setTransactionType(int transactionType) {
		this.TT = transactionType;
	}
	
	

}
