/*
 * Adds a list of store products to the store response, starting as an empty ArrayList.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.ScangorouProduct;

import java.util.ArrayList;
import java.util.List;

public class ScangorouProductPricesResponse extends ScangorouResponse{
	private List<ScangorouProduct> SPS;
	
	public ScangorouProductPricesResponse(){
		SPS=new ArrayList<ScangorouProduct>();
	}

	public List<ScangorouProduct> getScangoruProducts() {
		return SPS;
	}

	public void setScangoruProducts(List<ScangorouProduct> scangorouProducts) {
		this.SPS = scangorouProducts;
	}
	
	/**
	 * Appends to whatever list is held now, so after setScangoruProducts(null) this throws
	 * NullPointerException.
	 */
	public void addProduct(ScangorouProduct scangorouProduct){
		SPS.add(scangorouProduct);
	}
	
	
}
