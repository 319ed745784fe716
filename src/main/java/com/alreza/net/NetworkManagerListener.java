package com.alreza.net;

import java.util.HashMap;

/**
 * Receives the outcome of a request queued with NetworkManager, once per request. responseData is
 * null unless the request succeeded.
 */
public interface NetworkManagerListener {
	void requestComplete(String requestUrl, HashMap<String, Object> requestParams, UploadFile uploadFile,
			int responseCode, String responseMessage, byte[] responseData);
}
