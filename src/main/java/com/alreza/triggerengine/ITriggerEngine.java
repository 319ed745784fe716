/*
 * Marker type for the trigger engine; it adds nothing to IEngine.
 */
package com.alreza.triggerengine;

import com.alreza.IEngine;

public interface ITriggerEngine extends IEngine {
}
