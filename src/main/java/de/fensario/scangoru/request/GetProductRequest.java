/*
 * Carries a product lookup: client info, the ProcessActions value to perform and the product
 * itself. Unlike the other requests, it extends ScanGoruData and keeps the action as the enum
 * rather than an int id.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.IProduct;
import de.fensario.scangoru.data.ProcessActions;
import de.fensario.scangoru.data.ScanGoruData;

public class GetProductRequest extends ScanGoruData {
	private ClientInfo CIN;
	private ProcessActions action;
	private IProduct product;

	
	public GetProductRequest() {
		// Client info and product start null here, so getCIN and getProduct return null until
		// their setters run.
		CIN = null;
		action = ProcessActions.UNDEFINED;
		product = null;
	}

	public ClientInfo getCIN() {
		return CIN;
	}

	public void setCIN(ClientInfo clientInfo) {
		this.CIN = clientInfo;
	}

	public ProcessActions getAction() {
		return action;
	}

	public void setAction(ProcessActions action) {
		this.action = action;
	}

	public IProduct getProduct() {
		return product;
	}

	public void setProduct(IProduct product) {
		this.product = product;
	}
}
