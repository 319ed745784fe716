/*
 * Sends a product list to the checkout URL. Run wraps the given products, the store id and the
 * device IMEI or serial in a ScangorouCheckoutRequest and posts it through startBaseRequestTask.
 */
package de.fensario.scangoru.tasks.shopping;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.ScangorouProduct;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.ScangorouCheckoutRequest;
import de.fensario.scangoru.tasks.Task;

import java.util.List;

public class EANForCartTask extends Task implements Runnable {
	
	private List<ScangorouProduct> _productList;
	private int _storeId;
	
	/**
	 * The list is kept by reference, so changes the caller makes before run executes are included
	 * in what is sent.
	 */
	public EANForCartTask(final Context context,final int storeId,final List<ScangorouProduct> list) {
		this._context = context;
		this._storeId = storeId;
		this._productList = list;
		
	}
	
	@Override
	public void run() {
		
		ScangorouCheckoutRequest scr = new ScangorouCheckoutRequest();
		
		scr.setClientInfo(new ClientInfo());
		scr.setScangorouProducts(_productList);
		scr.setStoreId(_storeId);
		
		scr.setDeviceIMEI(Utils.getImeiOrSerial(_context));
		
		startBaseRequestTask(UrlStore.SCANGORU_CHECKOUT,scr);
		
	}
}
