/*
 * Engine type for plugins, adding nothing to IEngine.
 */
package com.alreza.pluginengine;

import com.alreza.IEngine;

public interface IPluginEngine extends IEngine {
}
