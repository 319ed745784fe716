/*
 * Registers a track's event JSON and sync timeout, and controls run state.
 */
package com.alreza.eventengine2;

import com.alreza.IEngine;

public interface IEventEngine2 extends IEngine {
    boolean registerEventSequence(long trackId, String events, int syncTimeoutSecs);

    void start();
    void pause();
    void stop();
}
