/*
 * Callback that receives a content signal's key, value and url.
 */
package com.alreza.contentengine.internal;

public interface WebViewListener {
        void emit(final String key, final String value, final String url);
}
