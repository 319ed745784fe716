/*
 * Relays codewords from incoming processor events to registered listeners through one lazily
 * created instance. Only CodewordEventParams with a positive message are forwarded. The lifecycle
 * methods do nothing, and the engine always reports itself running and never paused, so callers
 * need no start call.
 */
package com.alreza.triggerengine.internal;

import com.alreza.CodewordEventParams;
import com.alreza.Engine;
import com.alreza.IEngineListener;
import com.alreza.IProcessorEventParams;
import com.alreza.triggerengine.Codeword;
import com.alreza.triggerengine.ITriggerEngine;
import com.alreza.triggerengine.ITriggerEngineListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TriggerEngine extends Engine implements ITriggerEngine {

	public static String name = "TRIGGER";

	private static TriggerEngine instance = null;

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static TriggerEngine getInstance() {
		if (instance == null) {
			instance = new TriggerEngine();
			// we do not need to start and stop this engine!
		}
		return instance;
	}

	@Override
	public void setEngineParameters(JSONObject params) {

	}

	@Override
	public void processEventParams(String sourceEngine,
			IProcessorEventParams eventParams) {
		if (eventParams instanceof CodewordEventParams) {

			CodewordEventParams params = (CodewordEventParams) eventParams;
            // A message of zero or below is dropped. Each live listener gets its own Codeword,
            // built from the message and the event's system timestamp.
            if (params.mMsg > 0) {
                synchronized (engineLock) {
                    for (WeakReference<IEngineListener> weakRef : listeners) {
                        // A cleared weak reference yields null and is skipped. Every other
                        // registered listener is cast here, so it must implement
                        // ITriggerEngineListener.
                        ITriggerEngineListener listener = (ITriggerEngineListener) weakRef.get();
                        if (listener != null) {
                            listener.onCodewordReceived(new Codeword(params.mMsg, params
                                    .getSystemTimeStamp()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
