/*
 * Registers the device for an event through the sound-event registration URL. Run copies every
 * constructor argument into an EventRequest, adds a Device built from the IMEI or serial, the
 * cloud registration id and operating system 1, and posts it through startBaseRequestTask.
 */
package de.fensario.scangoru.tasks.events;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.EventRequest;
import de.fensario.scangoru.tasks.Task;

public class EventRegistrationTask extends Task implements Runnable{
	
	private Context _context;
	
	private int _eventSource;
	private int _stationID;
	private String _audioCodeWord = "";
	private String _regid = "";
	private boolean _codeNeeded;
	private int _eventAction;
	private int _eventID;
	
	public EventRegistrationTask(final Context context, final String regid,final int eventAction,final int eventSource,final int eventId, final int stationID, final String audioCodeWord, boolean codeNeeded) {
		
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
		
		EventRequest er = new EventRequest();
		
		Device d = new Device();
		d.setDeviceIMEI(Utils.getImeiOrSerial(_context));
		d.setDeviceCloudId(_regid);
		d.setOperatingSystem(1);
		er.setDevice(d);
		er.setEventAction(_eventAction);
		er.setEventScanSource(_eventSource);
		er.setEventId(_eventID);
		// The station id goes into the station field for any scan source; there is no QR code
		// branch as in EventInfoTask.
		er.setStationId(_stationID);
		er.setSoundCodeWord(_audioCodeWord);
		// Unlike DeviceRegisterTask, which always sends false, the caller decides whether a code
		// is needed.
		er.setCodeNeeded(_codeNeeded);
		er.setClientInfo(new ClientInfo());

		startBaseRequestTask(UrlStore.SCANGORU_SOUNDEVREGISTRATION,er); 

	}


}
