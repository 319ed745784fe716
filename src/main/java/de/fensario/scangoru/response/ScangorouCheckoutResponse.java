/*
 * Adds a confirmation code string, empty by default, to the store response's result and store id.
 */
package de.fensario.scangoru.response;

public class ScangorouCheckoutResponse extends ScangorouResponse{
	private String CC;
	
	public ScangorouCheckoutResponse(){
		CC="";
	}
	
	public String getConfirmationCode() {
		return CC;
	}

	public void setConfirmationCode(String confirmationCode) {
		this.CC = confirmationCode;
	}
	
	
}
