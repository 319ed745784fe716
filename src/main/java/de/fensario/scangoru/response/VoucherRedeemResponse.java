/*
 * Extends the event response with a confirmation code, a QR code string and a code type id. The
 * inherited field initialisers run before this constructor, so the base event defaults are already
 * in place when the strings are set empty and the type is set to the CodeTypes UNDEFINED id.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.CodeTypes;

/**
 * This Class represents the response of redeeming a voucher
 * 
 */


public class VoucherRedeemResponse extends EventResponse {
	private String ECC;
	private String QRC;
	private int CODETYPE;

	
	public VoucherRedeemResponse() {
		ECC="";
		QRC="";
		CODETYPE=CodeTypes.UNDEFINED.getId();
	}

	public String getQRCodeString() {
		return QRC;
	}


	public String getEventConfirmationCode() {
		return ECC;
	}
	
	public int getCodeType() {
		return CODETYPE;
	}
	
	public void setQRCodeString(String qrCodeString) {
		this.QRC = qrCodeString;
	}


	public void setEventConfirmationCode(String eventConfirmationCode) {
		this.ECC = eventConfirmationCode;
	}
	
	public void setCodeType(int codeType) {
		this.CODETYPE = codeType;
	}

}
