/*
 * Requests the list of radio stations from the server with an EventRequest that identifies the
 * device by IMEI or serial, with operating system 1 and client info.
 */
package de.fensario.scangoru.tasks.audio;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.EventRequest;
import de.fensario.scangoru.tasks.Task;

public class StationsTask extends Task implements Runnable {
	
	private Context _context;

	public StationsTask(final Context context) {
		_context = context;
	}

	@Override
	public void run() {

		EventRequest er = new EventRequest();
		
		Device d = new Device();
		// No cloud registration id is used for this call, so an empty one is sent.
		d.setDeviceCloudId("");
		d.setDeviceIMEI(Utils.getImeiOrSerial(_context));
		d.setOperatingSystem(1);
		er.setDevice(d);
		
		er.setClientInfo(new ClientInfo());

		startBaseRequestTask(UrlStore.SCANGORU_GETRADIOSATIONS, er);
		
	}
}
