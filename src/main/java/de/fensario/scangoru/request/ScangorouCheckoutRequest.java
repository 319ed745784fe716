/*
 * Adds the products being checked out and the device IMEI to the store request. The product list
 * starts empty, and the setter stores the given list itself rather than a copy.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ScangorouProduct;

import java.util.ArrayList;
import java.util.List;

public class ScangorouCheckoutRequest extends ScangorouRequest {
	private List<ScangorouProduct> SPS;
	private String IMEI;

	public ScangorouCheckoutRequest() {
		SPS = new ArrayList<ScangorouProduct>();
		IMEI = "";
	}

	public List<ScangorouProduct> getScangorouProducts() {
		return SPS;
	}

	public String getDeviceIMEI() {
		return IMEI;
	}

	public void setScangorouProducts(List<ScangorouProduct> scangorouProducts) {
		this.SPS = scangorouProducts;
	}

	public void setDeviceIMEI(String IMEI) {
		this.IMEI = IMEI;
	}
}
