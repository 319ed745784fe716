/*
 * Engine type for analytics, adding nothing to IEngine.
 */
package com.alreza.analyticsengine;

import com.alreza.IEngine;

public interface IAnalyticsEngine extends IEngine {
}
