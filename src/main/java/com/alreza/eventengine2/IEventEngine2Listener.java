/*
 * Receives each EventEngineEvent, such as a sync, desync or timed event.
 */
package com.alreza.eventengine2;

import com.alreza.IEngineListener;
import com.alreza.eventengine.EventEngineEvent;

public interface IEventEngine2Listener extends IEngineListener {
    void onEventEngineEvent(EventEngineEvent event);
}
