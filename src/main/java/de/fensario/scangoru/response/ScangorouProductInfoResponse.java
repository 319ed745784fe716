/*
 * Adds one store product to the store response. It starts as a new ScangorouProduct, so the getter
 * returns non-null until a setter stores null.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.ScangorouProduct;

public class ScangorouProductInfoResponse extends ScangorouResponse{
	private ScangorouProduct SP;
	
	public ScangorouProductInfoResponse(){
		SP=new ScangorouProduct();
	}

	public ScangorouProduct getScangorouProduct() {
		return SP;
	}

	public void setScangorouProduct(ScangorouProduct scangorouProduct) {
		this.SP = scangorouProduct;
	}
	
	
}
