/*
 * Runs one HTTP GET or POST on its own thread, optionally uploading a file as multipart form data,
 * and leaves the outcome in public fields for the listener to read. run() first adds network type,
 * attempt counters and fresh UTC timestamps to the parameter map, then connects, sends the request
 * and reads the status, headers and body. A 200 reply is kept only when it carries the identifying
 * header and the request was not cancelled. The listener gets this object at the end of run().
 * Cancelling sets a volatile flag that the body read and the final data check consult.
 */
package com.alreza.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.alreza.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A request is built once, started as a thread, and its public response fields are read by the
 * listener after requestComplete.
 */
public class AsyncRequest extends Thread {
	private static final String TAG = "AsyncRequest";
	
	// Asynchronous request parameter keys
	
	public static final String UPLOAD_FRAMEWORK_HASH_KEY = "is_framework_hash";
	public static final String UPLOAD_HASH_KEY = "is_upload_hash";
	public static final String UPLOAD_UID_KEY = "is_enduser_id";
	/**
	 * run() only checks whether this key is present: any value the caller puts in is replaced with
	 * the current UTC time just before sending, and TOKEN_TIMESTAMP_KEY is handled the same way.
	 */
	public static final String UPLOAD_TIMESTAMP_KEY = "is_upload_ts";
	public static final String UPLOAD_HASH_SOURCE_KEY = "is_upload_hash_source";
	// contains the file offset of a time change
	public static final String UPLOAD_TIMECHANGE_KEY = "is_upload_tch";

	// (range 1..n)
	public static final String UPLOAD_ATTEMPT_KEY = "upload_attempt";
	public static final String UPLOAD_SEQUENCE_NUMBER_KEY = "is_upload_seq";

	public static final String ORIGIN_KEY = "is_upload_origin";
	public static final String TOKEN_DEVICE_ID_KEY = "deviceId";
	public static final String TOKEN_TIMESTAMP_KEY = "dateTime";
	public static final String TOKEN_LOCALE_KEY = "locale";
	public static final String TOKEN_MD5_KEY = "md5";
	public static final String MAX_UPLOAD_ATTEMPTS_KEY = "max_upload_attempts";

	/**
	 * A 200 reply without this header is turned into 503 with IS_HEADER_MISSING_MSG.
	 */
	private static final String IS_HEADER_KEY = "alreza";
	public static final String IS_HEADER_MISSING_MSG = "Unable to positively identify Alreza server";
	/**
	 * Copied into mServerTime only from an accepted 200 reply; if the header is absent, the
	 * earlier value stays.
	 */
	private static final String SERVER_TIME_HEADER_KEY = "Server-Time";

	private final SimpleDateFormat UPLOAD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK); 
	// HTTP connection timeout
	private static final int HTTP_TIMEOUT = 30 * 1000;
 
	public NetworkManagerListener netMgrListener;
	public AsyncRequestListener requestListener;
	public ArrayList<AsyncRequest> requestQueue;
	public String requestType;
	public String requestUrl;
	public HashMap<String, Object> requestParams;
	public UploadFile uploadFile;
	/**
	 * -1 means no HTTP status was obtained, for example after a timeout or an I/O failure.
	 */
	public int responseCode;
	public String responseMessage;
	// upload attempt
	public int uploadAttempt = 1;
	// the next upload attempt number, as reported by the server
	public int responseAttempt;
	// max attempts for retries
	public int maxUploadAttempts = 1;
	/**
	 * Left null unless the reply was 200, passed the header check and was not cancelled.
	 */
	public byte[] responseData;
	/**
	 * Volatile so that a cancelRequest() call from another thread is seen by the loop in run().
	 */
	private volatile boolean requestCancelled;
	
	private String mServerTime = null;

	// HTTP POST constants
	private static final int MAX_BUFFER_SIZE = 1024 * 1024;
	private static final String EOL = "\r\n";
	
	public AsyncRequest(String url, String type, HashMap<String, Object> params, UploadFile upload, NetworkManagerListener nml, AsyncRequestListener listener, ArrayList<AsyncRequest> queue) {
		init(url, type, params, upload, nml, listener, queue);
	}
	
	public AsyncRequest(String url, String type, HashMap<String, Object> params, UploadFile upload, NetworkManagerListener nml, AsyncRequestListener listener, ArrayList<AsyncRequest> queue, int maxUploads) {
		init(url, type, params, upload, nml, listener, queue);
		// Set after init(), because init() does not touch maxUploadAttempts, which otherwise stays
		// 1.
		this.maxUploadAttempts = maxUploads;
	}
	
	/**
	 * The map is stored by reference, so run() adds and removes entries in the caller's own map.
	 * The thread is named after the URL.
	 */
	private void init(String url, String type, HashMap<String, Object> params, UploadFile upload, NetworkManagerListener nml, AsyncRequestListener listener, ArrayList<AsyncRequest> queue) {
		requestQueue = queue;
		requestUrl = url;
		requestType = type;
		requestParams = params;
		uploadFile = upload;
		netMgrListener = nml;
		requestListener = listener;
		requestCancelled = false;
		uploadAttempt = 1;
		// Each request has its own formatter, as SimpleDateFormat is not thread-safe; all sent
		// timestamps are UTC.
		UPLOAD_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
		setName(url);
	}
		
	public void run() {
		HttpURLConnection conn = null;
		
		if (uploadFile != null) {
			Logger.debug(TAG, "Starting upload for file " + uploadFile.file.getName());
		}
		
		// Check if network info is available
		String netType = "0";
		// netType stays "0" when no context is set or ACCESS_NETWORK_STATE is not granted.
		Context applicationContext = NetworkManager.applicationContext;
		if ((applicationContext != null) && (applicationContext.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)) {
			switch (NetworkManager.getCurrentNetworkType()) {
				case ConnectivityManager.TYPE_WIFI: netType = "1";
				break;
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_DUN: netType = "2";
				break;
				default: netType = "0";
			}
		}
		
		// Attach network information
		requestParams.put("is_nettype", netType);			
		// Converted to strings because only String values are written to the GET query or the POST
		// body.
		requestParams.put(UPLOAD_ATTEMPT_KEY, Integer.toString(uploadAttempt));
		requestParams.put(MAX_UPLOAD_ATTEMPTS_KEY, Integer.toString(maxUploadAttempts));
		
		if (requestParams.containsKey(UPLOAD_TIMESTAMP_KEY)) {
			requestParams.put(UPLOAD_TIMESTAMP_KEY, UPLOAD_DATE_FORMAT.format(new Date()));
		}
		if (requestParams.containsKey(TOKEN_TIMESTAMP_KEY)) {
			requestParams.put(TOKEN_TIMESTAMP_KEY, UPLOAD_DATE_FORMAT.format(new Date()));
		}	
		
		// Get the time change marker (if present)
		if (requestParams.containsKey(UPLOAD_TIMECHANGE_KEY)) {
			String markerValue = null;
			if (uploadFile != null) {
				markerValue = uploadFile.getTimeChangeFileOffset();
			}
			if (markerValue == null) {
				requestParams.remove(UPLOAD_TIMECHANGE_KEY);
			}
			else {
				requestParams.put(UPLOAD_TIMECHANGE_KEY, markerValue);
			}
		}
		
		try {
			// Append request parameters to URL for a GET
			if ("GET".equals(requestType)) {
				boolean firstParam = true;
				StringBuilder completeUrl = new StringBuilder(requestUrl);
			
				for (String key : requestParams.keySet()) {
					Object value = requestParams.get(key);
					if (value instanceof String) {
						completeUrl.append((firstParam ? "?" : "&") + key + "=" + Uri.encode((String)value));
						firstParam = false;
					}
				}
				
				requestUrl = completeUrl.toString();
			}
			conn = HttpURLConnectionFactory.createHttpURLconnection(requestUrl);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod(requestType);
			conn.setRequestProperty("Connection", "Close");

			conn.setConnectTimeout(HTTP_TIMEOUT);
			conn.setReadTimeout(HTTP_TIMEOUT);
		
			// Prepare a HTTP POST request
		    if ("POST".equals(requestType)) {
		    	conn.setDoOutput(true);
		    	// A chunk length of 0 selects the default chunk size, so the body streams without
		    	// a known Content-Length.
		    	conn.setChunkedStreamingMode(0); 		    	
		    	String boundary = "*.*.*.*.*";
		    	conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		    	DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		    	
		    	for (String key : requestParams.keySet()) {
		    		Object value = requestParams.get(key);
		    		// Only values whose class is exactly String become form fields; other values
		    		// are left out of the body.
		    		if (value.getClass() == String.class) {
			    		dos.writeBytes("--" + boundary + EOL);
			    		dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + EOL + EOL);
			            dos.writeBytes(((String)value) + EOL);
		    		}
		    	}
		    	
		    	if (uploadFile != null) {
				    // A failure opening, reading or sending the file fails the request; the file
				    // is closed either way.
				    try (FileInputStream fileInputStream = new FileInputStream(uploadFile.file)) {
				    	dos.writeBytes("--" + boundary + EOL);
				    	dos.writeBytes("Content-Disposition: form-data; name=\"" + uploadFile.uploadPostParameter + "\";filename=\"" + uploadFile.file.getName() + "\"" + EOL);
			            dos.writeBytes("Content-Type: application/x-gzip" + EOL + EOL);
			            	    	
			            // Each chunk is sized by available(), capped at 1 MiB. A 3 MiB file is
			            // sent as three 1 MiB writes; then available() is 0, read() returns 0 and
			            // the loop ends. An empty file gets only the part headers.
			            int bytesAvailable = fileInputStream.available();
				    	int bufferSize = Math.min(bytesAvailable, MAX_BUFFER_SIZE);
				    	byte[] buffer = new byte[bufferSize];
				    	int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				    	while (bytesRead > 0) {
				    		Logger.debug(TAG, "Adding " + bytesRead + " bytes of file " + uploadFile.file.getName());
				    		dos.write(buffer, 0, bytesRead);
				    		bytesAvailable = fileInputStream.available();
				    		bufferSize = Math.min(bytesAvailable, MAX_BUFFER_SIZE);
				    		bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				    	}			    	
				    	dos.writeBytes(EOL);				    	
		            }
				    catch (Exception e) {
				    	e.printStackTrace();
				    	// Rewrapped so the outer catch records responseCode -1 and the message.
				    	throw new IOException(e);
				    }		    		
		    	}
		         dos.writeBytes("--" + boundary + "--" + EOL + EOL);
		         dos.flush();
		         dos.close();
		    }
           
		  	// Defaults before the status call: responseCode stays -1 if no status arrives.
		  	responseCode = -1;
		  	responseAttempt = uploadAttempt;
           	try {
           		responseCode = conn.getResponseCode();	
           		responseMessage = conn.getResponseMessage();
           	}
           	catch (SocketTimeoutException ste) {
           		ste.printStackTrace();
           		responseMessage = ste.getMessage();
           	}
           	catch (IOException ioe) {
           		ioe.printStackTrace();
           	}
           	
           	// If server receives and processes our request, it will tell us what the next UploadAttempt should be
           	try {
           		// A missing header gives parseInt(null), which throws and is caught, so
           		// responseAttempt keeps its default.
           		responseAttempt = Integer.parseInt(conn.getHeaderField("NextUploadAttempt"));
           	}
           	catch (Exception e) {
           		Logger.debug(TAG, "Server did not reply with valid NextUploadAttempt header (" + e.getMessage() + ")");
           	}
           	
            Logger.debug(TAG, "Server response for " + requestUrl + " is " + responseCode + " " + responseMessage + " (nextAttempt = " + responseAttempt + ")");
            // The identity and server-time headers are checked only for an uncancelled 200.
            if (responseCode == HttpURLConnection.HTTP_OK && !requestCancelled) {
            	// Mark the response as failed if we are not connected to a valid Alreza server
            	if (conn.getHeaderField(IS_HEADER_KEY) == null) {
            		Logger.debug(TAG, "Not connected to a valid server? Aborting...");
            		responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
            		responseMessage = IS_HEADER_MISSING_MSG;
            	}
            	
            	String newServerTime = conn.getHeaderField(SERVER_TIME_HEADER_KEY);
            	if (newServerTime != null) {
            		mServerTime = newServerTime;
            	}
            }
           	
			// getInputStream() throws for error statuses, so the error stream is read instead;
			// either may be null.
			InputStream is;
			try {
				is = conn.getInputStream();
			}
			catch(IOException e) {
				is = conn.getErrorStream();
			}
            if (is != null) {
            	// Only an explicit length of 0 skips reading; an unknown length (-1) is still read
            	// to end of stream.
            	if (conn.getContentLength() != 0) {
                	int numBytes;
                	byte[] byteData = new byte[MAX_BUFFER_SIZE];
                	ByteArrayOutputStream baos = new ByteArrayOutputStream();
                	DataOutputStream bdos = new DataOutputStream(baos);
                   	do {
                   		numBytes = is.read(byteData, 0, MAX_BUFFER_SIZE);
                   		if (numBytes > 0) {
                   			bdos.write(byteData, 0, numBytes);
                   			// When cancelled or not 200, reading stops after the first chunk,
                   			// since the data is discarded below anyway.
                   			if (requestCancelled || responseCode != HttpURLConnection.HTTP_OK) {
                   				break;
                   			}
                   		}
                   	}
                   	while (numBytes >= 0);
                   	bdos.flush();
                   	responseData = baos.toByteArray();
                   	baos.close();
            	}
                is.close();            
            }
            // Whatever was read is dropped unless the request ended as an uncancelled 200.
            if (requestCancelled || responseCode != HttpURLConnection.HTTP_OK) {
            	responseData = null;
            }
		} 
        catch (IOException ioexc) {
        	ioexc.printStackTrace();
        	responseCode = -1;
        	responseMessage = ioexc.getMessage();
        	responseData = null;
        }
		
		if (conn != null) {
			conn.disconnect();
		}

		// Called on this request's own thread, after all response fields are set.
		requestListener.requestComplete(this);
		
	}
	
	/**
	 * Does not interrupt the connection; it only cuts the body read short and makes run() drop
	 * responseData.
	 */
	public void cancelRequest() {
		requestCancelled = true;
	}
	
	public boolean hasBeenCancelled() {
		return requestCancelled;
	}
	
	/**
	 * Null until an accepted 200 reply has carried a Server-Time header.
	 */
	public String serverTime() {
		return mServerTime;
	}
}
