/*
 * Asks the server for store information by coordinates or by store id, posting a StoreInfoRequest
 * through startBaseRequestTask.
 */
package de.fensario.scangoru.tasks;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.request.StoreInfoRequest;

public class StoreLocationTask extends Task implements Runnable {
	
	private int _storeId = 0;
	private double _latitude,_longtitude;
		
	/**
	 * Coordinate form: the store id keeps its default of 0.
	 */
	public StoreLocationTask(final Context context,final double latitude,final double longtitude) {
		_context = context;
		_latitude = latitude;
		_longtitude = longtitude;
	}
	
	/**
	 * Id form: latitude and longitude stay 0.0, and run sends all three fields either way, so the
	 * unused ones carry these defaults.
	 */
	public StoreLocationTask(final Context context,final int storeId) {
		_context = context;
		_storeId = storeId;
	}
	
	@Override
	public void run(){
		
		StoreInfoRequest sf = new StoreInfoRequest();
		sf.setClientInfo(new ClientInfo());
		sf.setStoreId(_storeId);
		sf.setLocationLatitude(_latitude);
		sf.setLocationLongitude(_longtitude);
		
		startBaseRequestTask(UrlStore.SCANGORU_STOREINFO, sf);
		
	}
}
