/*
 * Engine type for events, adding nothing to IEngine.
 */
package com.alreza.eventengine;

import com.alreza.IEngine;

public interface IEventEngine extends IEngine {
}
