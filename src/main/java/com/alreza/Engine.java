/*
 * Maps a requested engine interface to its concrete class, gets that class's singleton by
 * reflection, and marks it with the licence decision and parameters taken from a DecoderToken. The
 * concrete class is searched with getDeclaredField and getDeclaredMethod, so each subclass needs
 * its own static name field and its own static no-argument getInstance. Each engine also keeps a
 * listener list of weak references guarded by engineLock, and a running/paused state guarded by a
 * separate stateLock. Removing the last listener stops the engine.
 */
package com.alreza;

import com.alreza.analyticsengine.IAnalyticsEngine;
import com.alreza.contentengine.IContentEngine;
import com.alreza.contentengine.internal.ContentEngine;
import com.alreza.eventengine.IEventEngine;
import com.alreza.eventengine2.IEventEngine2;
import com.alreza.heartbeatengine.IHeartbeatEngine;
import com.alreza.log.Logger;
import com.alreza.pluginengine.IPluginEngine;
import com.alreza.pluginengine.internal.PluginEngine;
import com.alreza.triggerengine.ITriggerEngine;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Engine implements IEngine {
	/**
	 * Returns null when engineType has no entry in the map or the singleton cannot be obtained.
	 * Otherwise the engine comes back whether or not the token allows it, with the decision
	 * recorded through authorise, so callers must check isAuthorised rather than treat a non-null
	 * result as permission.
	 */
	public static Engine getEngineOfType(Class<? extends IEngine> engineType, DecoderToken token) {
		Logger.debug(tag, "getEngineOfType entry");
		Engine engineToUse = null;
		String engineName = null;
		// lazy initialisation of this map
		if (engineMap == null) {
			engineMap = new HashMap<Class<? extends IEngine>, Class<? extends Engine>>(2);
			engineMap.put(ITriggerEngine.class, com.alreza.triggerengine.internal.TriggerEngine.class);
			engineMap.put(IEventEngine.class, com.alreza.eventengine.internal.EventEngine.class);
            engineMap.put(IEventEngine2.class, com.alreza.eventengine2.internal.EventEngine2.class);
            engineMap.put(IHeartbeatEngine.class, com.alreza.heartbeatengine.internal.HeartbeatEngine.class);
            engineMap.put(IAnalyticsEngine.class, com.alreza.analyticsengine.internal.AnalyticsEngine.class);
            engineMap.put(IPluginEngine.class, PluginEngine.class);
            engineMap.put(IContentEngine.class, ContentEngine.class);
		}
		Class<? extends Engine> realEngineType = engineMap.get(engineType);
		if (realEngineType != null) {
			boolean requestGranted = false;
			try {
				// getDeclaredField sees only fields declared by the concrete class, not the
				// inherited Engine.name. A subclass without its own name field ends in the catch,
				// with engineName still null and the request refused.
				Field f = realEngineType.getDeclaredField("name");
				engineName = (String)f.get(null);
				// a) Check against the licence token
				requestGranted = token.allowsEngine(engineName);
				if(!requestGranted) {
					Logger.wtf(tag, "Requested engine '" + engineName + "' is not authorised by the current token");	
				}
			} catch (Exception e) {
				Logger.wtf(tag, "Failed to get engine name");
				Logger.exception(tag, e);
				requestGranted = false;
			}
			try {
				// getInstance is static, hence the null receiver and null argument list.
				Method m = realEngineType.getDeclaredMethod("getInstance",(Class[]) null);
				engineToUse = (Engine) m.invoke(null,(Object[]) null);
				// b) Get the engine parameters from the token
				JSONObject engineParameters = token.parametersForEngine(engineName);
				// Apply the result of the authorisation check
				engineToUse.authorise(requestGranted);
				if(engineParameters != null) {
					engineToUse.setEngineParameters(engineParameters);
				}
			} catch (Exception e) { 
				Logger.wtf("Engine", "Failed to instantiate engine" + ((engineName != null)?(" '" + engineName + "'"):""));
				Logger.exception("Engine", e);
			}
			
		}
		
		return engineToUse;
	}
	
	@Override
	public String getName() {
		String engineName = "ENGINE";
		try {
			// Uses the runtime subclass, so each engine reports its own name; a missing field
			// falls back to "ENGINE".
			Field f = this.getClass().getDeclaredField("name");
			engineName = (String)f.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return engineName;
	}
	
	/**
	 * Check if the current engine is authorised
	 * 
	 * @return Boolean true if the engine is authorised, false otherwise
	 */
	public boolean isAuthorised()
	{
		return _authorised;
	}
	
	/**
	 * Set the authorised state of the current engine
	 * 
	 * @param authorised Boolean set to true if the engine is authorised, otherwise false
	 */
	public void authorise(boolean authorised)
	{
		_authorised = authorised;
	}
	
	/**
	 * Weak references, so registering does not keep a listener alive.
	 */
	protected ArrayList<WeakReference<IEngineListener>> listeners = new ArrayList<WeakReference<IEngineListener>>();
	protected Object engineLock = new Object();

	public void registerListener(IEngineListener listener) {
		if(listener != null) {
			synchronized (engineLock) {
				listeners.add(new WeakReference<IEngineListener> (listener));
			}
		}
	}
	
	public void unregisterListener(IEngineListener listener) {
		if(listener != null) {
			synchronized (engineLock) {
				Iterator<WeakReference<IEngineListener>> it = listeners.iterator();
				while(it.hasNext()) {
					// Compares by identity and keeps iterating, so every entry holding this
					// listener is removed, including duplicates.
					if(it.next().get() == listener) {
						it.remove();
					}	
				}
				// Also stops the engine when the listener was not registered but the list was
				// already empty.
				if(listeners.isEmpty()) {
					stop();
				}
			}
		}
	}

	public void unregisterAllListeners() {
		synchronized (engineLock) {
			listeners.clear();
		}
		stop();
	}

	/**
	 * Subclasses override this to receive the engine's entry from the token's engines array.
	 */
	public void setEngineParameters(JSONObject parameters) {
		// Nothing to do here, so this function is a no-op 
	}

	public void processEventParams(String sender, IProcessorEventParams params) {}
	
	@Override
	public void start() {
		// A running engine ignores start, even if paused: start, pause, start leaves isPaused
		// true.
		if(!isRunning()) {
			setRunning(true);
			setPaused(false);
		}
	}
	
	@Override
	public void pause() {
		// Pausing a stopped engine leaves isPaused false, because it copies isRunning.
		setPaused(isRunning());
	}
	
	@Override
	public void stop() {
		setRunning(false);
		setPaused(false);
	}

	@Override
	public boolean isRunning() {
		synchronized (stateLock) {
			return isRunning;
		}
	}

	@Override
	public boolean isPaused() {
		synchronized (stateLock) {
			return isPaused;
		}
	}
	
	private void setRunning(boolean running) {
		synchronized (stateLock) {
			isRunning = running;
			if(!isRunning) {
				// Stopping always clears the pause flag; re-entering stateLock from setPaused is
				// allowed because Java monitors are reentrant.
				setPaused(false);
			}
		}
	}
	
	private void setPaused(boolean paused) {
		synchronized (stateLock) {
			isPaused = paused;
		}
	}
	
	// Set by getEngineOfType before the engine is returned
	private Boolean _authorised = false;
	
	private Boolean isRunning = false;
	private Boolean isPaused = false;
	private final Object stateLock = new Object();
	
	/**
	 * Interface-to-implementation table, built on the first call to getEngineOfType.
	 */
	private static HashMap<Class<? extends IEngine>, Class<? extends Engine>> engineMap = null;

	protected static String name = "ENGINE";
	private static String tag = "Engine";
}
