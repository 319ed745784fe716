package com.alreza.net;

/**
 * Told by an AsyncRequest, on its own thread, that it has finished.
 */
public interface AsyncRequestListener {
	void requestComplete(AsyncRequest asyncRequest);
}
