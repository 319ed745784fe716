/*
 * Fetches event information from the server. Run builds a QRCodeEventRequest from the device
 * identity (IMEI or serial, cloud registration id, operating system 1) and the event values given
 * to the constructor, then posts it through startBaseRequestTask. The scan source decides which
 * field carries the station id.
 */
package de.fensario.scangoru.tasks.events;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;
import de.fensario.scangoru.data.EventScanSource;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.QRCodeEventRequest;
import de.fensario.scangoru.tasks.Task;

public class EventInfoTask extends Task implements Runnable {

	private Context _context;

	private int _eventSource;
	private int _stationID = 0;
	private int _codeId = 0;
	private String _audioCodeWord = "";
	private String _regid = "";
	private boolean _codeNeeded;
	private int _eventAction;
	private int _eventID;

	/**
	 * stationID holds a station id for sound events and a code id for QR events; run decides which
	 * field gets it.
	 */
	public EventInfoTask(final Context context, final String regid,final int eventAction,final int eventSource,final int eventId, final int stationID, final String audioCodeWord, boolean codeNeeded) {

		_context = context;
		this._regid = regid;
		this._eventAction = eventAction;
		this._eventSource = eventSource;
		this._eventID = eventId;
		this._stationID = stationID;
		this._audioCodeWord = audioCodeWord;
		this._codeNeeded = codeNeeded;

	}

	@Override
	public void run() {
		
		QRCodeEventRequest er = new QRCodeEventRequest();
		
		Device d = new Device();
		d.setDeviceIMEI(Utils.getImeiOrSerial(_context));
		d.setDeviceCloudId(_regid);
		d.setOperatingSystem(1);
		er.setDevice(d);
		er.setEventAction(_eventAction);
		er.setEventScanSource(_eventSource);

		// for QR code scans the passed station id is sent as the code id
		if (_eventSource == EventScanSource.SOUND.getId()){

			// Sound scans send the value as the station id. A source that is neither sound nor QR
			// code sends it in neither field, though the event id and code word are still set.
			er.setStationId(_stationID);
			
		}else if (_eventSource == EventScanSource.QRCODE.getId()){
			
			er.setCodeId(_stationID);
			
		}

		er.setEventId(_eventID);
		er.setSoundCodeWord(_audioCodeWord);
		er.setCodeNeeded(_codeNeeded);
		er.setClientInfo(new ClientInfo());

		startBaseRequestTask(UrlStore.SCANGORU_EVENTINFO,er);
		
	}

}
