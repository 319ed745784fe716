/*
 * Adds an EAN code to the store request, held as a string that starts empty.
 */
package de.fensario.scangoru.request;

public class ScangorouProductInfoRequest extends ScangorouRequest {
	private String EAN;

	public ScangorouProductInfoRequest() {
		EAN = "";
	}

	public String getEANCode() {
		return EAN;
	}

	public void setEANCode(String eanCode) {
		this.EAN = eanCode;
	}
}
