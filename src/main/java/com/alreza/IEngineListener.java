package com.alreza;

/**
 * Marker for the listeners an engine keeps; each engine casts them to its own listener type.
 */
public interface IEngineListener {
}
