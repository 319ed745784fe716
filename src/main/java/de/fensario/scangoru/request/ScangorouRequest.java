/*
 * Base of the store-side requests, carrying client info and a store id. Each subclass constructor
 * runs this one first, so both values start as a new ClientInfo and zero.
 */
package de.fensario.scangoru.request;

import de.fensario.scangoru.data.ClientInfo;

public class ScangorouRequest extends BaseRequest {
	private ClientInfo CI;
	private int STId;

	public ScangorouRequest() {
		CI = new ClientInfo();
		STId = 0;
	}

	public ClientInfo getClientInfo() {
		return CI;
	}

	public int getStoreId() {
		return STId;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.CI = clientInfo;
	}

	public void setStoreId(int storeId) {
		this.STId = storeId;
	}

}
