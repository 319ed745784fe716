/*
 * Registers this device for an event with the server. Run builds an EventRequest with a Device
 * (cloud registration id, IMEI or serial, operating system 1) and the register action, adds either
 * the sound code word or the event and station ids, and posts it through the inherited
 * startBaseRequestTask. No request is sent unless a non-empty registration id and a station list
 * are present.
 */
package de.fensario.scangoru.tasks;

import android.content.Context;
import android.location.Location;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;
import de.fensario.scangoru.data.EventActions;
import de.fensario.scangoru.data.EventScanSource;
import de.fensario.scangoru.data.RadioStation;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.EventRequest;

import java.util.List;

public class DeviceRegisterTask extends Task implements Runnable {

	private Context _context;
	private List<RadioStation> _stations = null;
	private String _regid = "";
	private Location _location;
	private String _eventCode;
	private boolean _sound;
	private int _eventId;
	private int _stationId;
	
	public DeviceRegisterTask(final Context context,final List<RadioStation> stations,final String regId,final Location location,final String code,final boolean sound,final int eventId,final int stationId) {
		_context = context;
		_stations = stations;
		_regid = regId;
		_location = location;
		_eventCode = code;
		_sound = sound;
		_stationId = stationId;
		_eventId = eventId;
	}

	@Override
	public void run() {
		// A null or empty registration id, or a null station list, makes run return without
		// sending anything; the list's contents are not read.
		if (_regid != null && !_regid.isEmpty() && _stations != null) {

			EventRequest er = new EventRequest();
			er.setClientInfo(new ClientInfo());
			// Registration never asks the server for a code.
			er.setCodeNeeded(false);
			Device d = new Device();
			d.setDeviceCloudId(_regid);
			d.setDeviceIMEI(Utils.getImeiOrSerial(_context));			
			d.setOperatingSystem(1);
			er.setDevice(d);
			er.setEventAction(EventActions.REGISTER.getId());

			// sound events are identified by their code word, QR events by event and station id
			if (_sound){

				er.setEventScanSource(EventScanSource.SOUND.getId());
				er.setSoundCodeWord(_eventCode);

			}else{

				er.setEventScanSource(EventScanSource.QRCODE.getId());
				er.setEventId(_eventId);
				er.setStationId(_stationId);
			
			}

			startBaseRequestTask(UrlStore.SCANGORU_REGISTEREVDEVICE,er);

		}
	}
}
