/*
 * Looks up one product by its EAN code in a given store, sending a ScangorouProductInfoRequest
 * with client info to the product-info URL through startBaseRequestTask.
 */
package de.fensario.scangoru.tasks.shopping;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.request.ScangorouProductInfoRequest;
import de.fensario.scangoru.tasks.Task;

public class ProductInfoTask extends Task implements Runnable {
	
	private String _eanCode;
	private int _storeID;
	
	public ProductInfoTask(final Context context,final String code,final int storeId) {
		_context = context;
		_eanCode = code;
		_storeID = storeId;
		
	}

	@Override
	public void run() {

		// No device identity is sent with this request, unlike the checkout tasks.
		ScangorouProductInfoRequest spir = new ScangorouProductInfoRequest();
		
		spir.setClientInfo(new ClientInfo());
		spir.setEANCode(_eanCode);
		spir.setStoreId(_storeID);
		
		startBaseRequestTask(UrlStore.SCANGORU_GETPRODUCTINFO,spir);
		
	}
}
