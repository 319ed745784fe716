/*
 * Static helper that opens the connection for a URL string; a scheme whose connection is not HTTP,
 * such as file, fails the cast.
 */
package com.alreza.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections of AsyncRequest.
 */
public class HttpURLConnectionFactory {
	private HttpURLConnectionFactory() {}

	public static HttpURLConnection createHttpURLconnection(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
