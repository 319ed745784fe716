/*
 * Describes a found store for the client: name, logo image, town and three notices for the
 * searching, found and not-found states. The explicit super call fills the request result and
 * store id first. Every string then starts empty while the logo starts null, so getStoreLogo is
 * the one getter here that can return null on a fresh object.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.ProductImage;

public class StoreInfoResponse extends ScangorouResponse {
	private String SN;
	private ProductImage SL;
	private String TN;
	private String SSN;
	private String SFN;
	private String SNFN;

	public StoreInfoResponse() {
		super();
		SN = "";
		SL = null;
		TN = "";
		SSN = "";
		SFN = "";
		SNFN = "";
	}
	public String getStoreName() {
		return SN;
	}
	public ProductImage getStoreLogo() {
		return SL;
	}
	public String getTown() {
		return TN;
	}
	public String getStoreSearchNotice() {
		return SSN;
	}
	public String getStoreFoundNotice() {
		return SFN;
	}
	public String getStoreNotFoundNotice() {
		return SNFN;
	}
	public void setStoreName(String storeName) {
		this.SN = storeName;
	}
	public void setStoreLogo(ProductImage storeLogo) {
		this.SL = storeLogo;
	}
	public void setTown(String town) {
		this.TN = town;
	}
	public void setStoreSearchNotice(String storeSearchNotice) {
		this.SSN = storeSearchNotice;
	}
	public void setStoreFoundNotice(String storeFoundNotice) {
		this.SFN = storeFoundNotice;
	}
	public void setStoreNotFoundNotice(String storeNotFoundNotice) {
		this.SNFN = storeNotFoundNotice;
	}
}
