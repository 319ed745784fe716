/*
 * Requests current prices for the shopping cart in a store. Run builds a ScangorouCheckoutRequest
 * the same way EANForCartTask does but posts it to the product-prices URL.
 */
package de.fensario.scangoru.tasks.shopping;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.ScangorouCheckoutRequest;
import de.fensario.scangoru.tasks.Task;

public class RefreshPricesTask extends Task implements Runnable {
	
	private int _storeId;
	
	public RefreshPricesTask(final Context context,final int storeId) {
		
		this._context = context;
		this._storeId = storeId;
		
	}
	
	@Override
	public void run() {
		
		ScangorouCheckoutRequest scr = new ScangorouCheckoutRequest();
		
		scr.setClientInfo(new ClientInfo());
		// Products are read from the static ShoppingCart.myProducts when run executes, not from a
		// list given to the constructor.
		scr.setScangorouProducts(ShoppingCart.myProducts);
		scr.setStoreId(_storeId);
		
		scr.setDeviceIMEI(Utils.getImeiOrSerial(_context));
		
		startBaseRequestTask(UrlStore.SCANGORU_PRODUCTPRICES,scr);
		
	}
}
