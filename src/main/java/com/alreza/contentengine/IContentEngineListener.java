/*
 * Marks content-engine listeners as engine listeners without adding methods.
 */
package com.alreza.contentengine;

import com.alreza.IEngineListener;

public interface IContentEngineListener extends IEngineListener  {
}
