package de.fensario.scangoru.tasks.shopping;

import android.content.Context;
import android.telephony.TelephonyManager;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.ScangorouProduct;
import de.fensario.scangoru.request.ScangorouCheckoutRequest;
import de.fensario.scangoru.tasks.Task;

import java.util.List;

/**
 * Sends the given product list for checkout at a store.
 */
public class EANForCartTask extends Task implements Runnable {
	
	private List<ScangorouProduct> _productList;
	private int _storeId;
	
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
		
		// The device id is read straight from TelephonyManager, unlike the event tasks, which use
		// Utils.getImeiOrSerial.
		TelephonyManager mngr = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);  
		scr.setDeviceIMEI(mngr.getDeviceId());
		
		startBaseRequestTask(UrlStore.SCANGORU_CHECKOUT,scr);
		
	}
}
