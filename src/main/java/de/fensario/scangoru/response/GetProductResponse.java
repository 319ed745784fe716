/*
 * Returns the outcome of a product lookup as a request result and a product. Both are created
 * empty in the constructor, so neither getter returns null unless a setter stores null.
 */
package de.fensario.scangoru.response;

import de.fensario.scangoru.data.IProduct;
import de.fensario.scangoru.data.ScanGoruData;

/**
 * This Class represents the response of getting a product
 *
 */
public class GetProductResponse extends ScanGoruData {
	private RequestResult RR;
	private IProduct product;
	
	public GetProductResponse() {
		RR = new RequestResult();
		product = new IProduct();
	}

	public RequestResult getRR() {
		return RR;
	}

	public void setRR(RequestResult requestResult) {
		this.RR = requestResult;
	}

	public IProduct getProduct() {
		return product;
	}

	public void setProduct(IProduct product) {
		this.product = product;
	}
}
