/*
 * Redeems an event voucher. Run builds a VoucherRedeemRequest with the device identity (IMEI or
 * serial, cloud registration id, operating system 1), the event action, source, ids, sound code
 * word and participant data, then posts it through startBaseRequestTask.
 */
package de.fensario.scangoru.tasks.events;

import android.content.Context;

import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.ClientInfo;
import de.fensario.scangoru.data.Device;
import de.fensario.scangoru.data.ParticipantData;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.VoucherRedeemRequest;
import de.fensario.scangoru.tasks.Task;

public class EventRedeemTask  extends Task implements Runnable {

	private Context _context;

	private int _eventSource;
	private int _stationID;
	private String _audioCodeWord = "";
	private String _regid = "";
	private boolean _codeNeeded;
	private int _eventAction;
	private int _eventID;
	private ParticipantData _participantData;

	public EventRedeemTask(final Context context, final String regid,final int eventAction,final int eventSource,final int eventId, final int stationID, final String audioCodeWord, boolean codeNeeded,ParticipantData participantData) {

		_context = context;
		this._regid = regid;
		this._eventAction = eventAction;
		this._eventSource = eventSource;
		this._eventID = eventId;
		this._stationID = stationID;
		this._audioCodeWord = audioCodeWord;
		this._codeNeeded = codeNeeded;
		this._participantData = participantData;

	}

	@Override
	public void run() {

		VoucherRedeemRequest vrr = new VoucherRedeemRequest();
		
		Device d = new Device();
		d.setDeviceIMEI(Utils.getImeiOrSerial(_context));
		d.setDeviceCloudId(_regid);
		d.setOperatingSystem(1);
		vrr.setDevice(d);
		
		vrr.setEventAction(_eventAction);
		vrr.setEventScanSource(_eventSource);
		vrr.setEventId(_eventID);
		// Unlike EventInfoTask, the station id goes into the station field for every scan source.
		vrr.setStationId(_stationID);
		vrr.setSoundCodeWord(_audioCodeWord);
		// The request always marks a code as needed, whatever codeNeeded value the constructor
		// received.
		vrr.setCodeNeeded(true);
		// The participant data is passed on as given; run does not check it.
		vrr.setParticipantData(_participantData);
		vrr.setClientInfo(new ClientInfo());

		startBaseRequestTask(UrlStore.SCANGORU_EVENTREDEEM,vrr); 

	}
}
