/*
 * Lazily created singleton that passes event sequences to the decoder and turns incoming
 * EventSignal messages into listener callbacks. registerEventSequence wraps the track id, event
 * JSON and timeout in Thrift EventData under the EVENT2_eventData key. Each incoming signal is
 * mapped, per live listener, to a sync, desync or timed event, gated on a run flag that starts
 * true. A sync or codeword signal restarts a stopped engine, while pause and stop both clear the
 * flag.
 */
package com.alreza.eventengine2.internal;

import android.util.Log;

import com.alreza.ConfigurationParameter;
import com.alreza.DecoderPrivate;
import com.alreza.Engine;
import com.alreza.IConfigurationParameter;
import com.alreza.IEngineListener;
import com.alreza.IProcessorEventParams;
import com.alreza.ISThriftParams;
import com.alreza.eventengine.EventDesync;
import com.alreza.eventengine.EventEngineEvent;
import com.alreza.eventengine.EventSync;
import com.alreza.eventengine.EventTimed;
import com.alreza.eventengine2.IEventEngine2;
import com.alreza.eventengine2.IEventEngine2Listener;
import com.alreza.thrift.generated.EventData;
import com.alreza.thrift.generated.EventSignal;
import com.alreza.thrift.generated.ThriftMsgType;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventEngine2 extends Engine implements IEventEngine2 {

	public static String name = "EVENT2";

	private static EventEngine2 instance = null;
	
	public static EventEngine2 getInstance() {
		if(instance == null) {
			instance = new EventEngine2();
		}

		return instance;
	}

	@Override
	public void setEngineParameters(JSONObject engineParameters) {

	}
	
	@Override
	public boolean registerEventSequence(long trackId, String events, int syncTimeoutSecs) {
		// Returns false only if building the EventData throws; the decoder is configured only on
		// success, and its own outcome is not reported.
		Map<String, IConfigurationParameter> configuration = new LinkedHashMap<String, IConfigurationParameter>();

		try {
			EventData eventData = new EventData();
			eventData.setTrackId(trackId);
			eventData.setEventJson(events);
			eventData.setSyncTimeoutSecs(syncTimeoutSecs);
			IConfigurationParameter param = new ConfigurationParameter<ISThriftParams>("EVENT2_eventData", new ISThriftParams(eventData)){};
			configuration.put(param.getName(), param);
		}
		catch(Exception ex) {
			Log.d("EventEngine2", "Could not parse JSON: " + ex.getLocalizedMessage());
			return false;
		}

		DecoderPrivate.getInstance().configure(configuration);

		return true;
	}
	
	@Override
	public void processEventParams(String engineId, IProcessorEventParams engineParams) {
		if(engineParams instanceof ISThriftParams) {
			Object obj = ((ISThriftParams)engineParams).returnMessageOfType(ThriftMsgType.EventSignal);
			if (obj != null)
			{
				if (obj instanceof EventSignal)
				{

					EventSignal signal = (EventSignal)obj;

					synchronized(this.engineLock)
					{
						boolean wasRunning = isRunning();
						for (WeakReference<IEngineListener> weakRef : listeners) {
							// Cleared weak references are skipped, so collected listeners drop out
							// without notice.
							IEventEngine2Listener listener = (IEventEngine2Listener)weakRef.get();
							if(listener != null) {
								EventEngineEvent event = null;
								switch(signal.eventType) {
								// Sync starts a stopped engine, so every listener gets the sync,
								// and later desync or timed signals get through.
								case sync:
									if(!isRunning()) {
										this.start();
									}

									event = new EventSync(signal.trackId);
									break;
								// Desync and timed events are dropped while the engine is stopped,
								// and desync does not itself stop the engine.
								case desync:
									if(isRunning()) {
										event = new EventDesync(signal.trackId);
									}
									break;
								case timedEvent:
									if(isRunning()) {
										event = new EventTimed(signal.trackId, signal.eventId);
									}
									break;
								// If the engine is already running when a codeword arrives, no
								// listener gets an event.
								case codeword:
									// Whether the engine was stopped is taken before the loop, so
									// every live listener receives the codeword sync.
									if(!wasRunning) {
										this.start();
										
										event = new EventSync(signal.trackId);
									}
									break;
								default:
									break;
								}

								if(event != null) {
									listener.onEventEngineEvent(event);
								}
							}
						}

					}
				}
			}			
		}
	}
	
	/**
	 * Starts true, so signals pass before any start call.
	 */
	private boolean mRunning = true;
	@Override
	public void start() {
		mRunning = true;
	}

	/**
	 * Pause is identical to stop, and isPaused is simply the negation of isRunning.
	 */
	@Override
	public void pause() {
		this.stop();
	}

	@Override
	public void stop() {
		mRunning = false;
	}

	@Override
	public boolean isRunning() {
		return mRunning;
	}

	@Override
	public boolean isPaused() {
		return !mRunning;
	}
}
