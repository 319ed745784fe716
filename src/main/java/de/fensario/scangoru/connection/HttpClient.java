/*
 * Performs HTTP GET requests through Apache's DefaultHttpClient and keeps the outcome in instance
 * state for later getters. fetchPageContent appends form-encoded parameters to the URL and resets
 * the error text, error flag, bytes and entity. It then executes the request and stores either the
 * body bytes or, when bentity is true, the unread entity. The string and object getters decode the
 * stored bytes, so they reflect only the last fetch and must follow a call to fetchPageContent;
 * before any fetch myBytes is null and new String throws NullPointerException. Errors are reported
 * through getErrorText and hasNetworkErrors instead of being thrown.
 */
package de.fensario.scangoru.connection;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.helper.Crypto;
import de.fensario.scangoru.helper.StringHelper;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpClient {
	private final DefaultHttpClient myDHttpC;
	private final HttpContext myContext;
	private byte[] myBytes;
	private String myErrorText;
    private boolean networkError = false;
	/**
	 * When true, a 200 body is left unread in entity for the caller; when false, it is read fully
	 * into myBytes.
	 */
	private boolean bentity = false;
    private HttpEntity entity;
	
	public HttpClient(boolean bentity) {
		HttpParams myParams = new BasicHttpParams();
		// Only the connect phase gets the 5000 ms limit; no socket read timeout is set here.
		myParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		this.bentity = bentity;
		myDHttpC = new DefaultHttpClient(
				getConnectionManager(),
				myParams);
			// One context is reused for every execute of this instance.
			myContext = new BasicHttpContext();
	}
	
	/*
	 * Connection Manager for SSL 
	 */
	public ThreadSafeClientConnManager getConnectionManager() {
		// Each HttpClient builds its own manager, so connections are pooled per instance only;
		// http uses port 80 and https uses port 443 with the default SSL socket factory.
		HttpParams params = new BasicHttpParams();
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return new ThreadSafeClientConnManager(params, schemeRegistry);
	}

	public String buildUrl(String url, List<NameValuePair> params){
		String myParams = URLEncodedUtils.format(params, HTTP.UTF_8);
		// No separator is added, so url must already end in "?". For example, ".../eventInfo?"
		// with data=abc gives ".../eventInfo?data=abc", and an empty list leaves url unchanged.
		return url += myParams;
	}
	
	public boolean fetchPageContent(String url) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return fetchPageContent(url, params);
	}
	
	public String getPageContentString() {
		if(ScanGoru.debug) {
			// new String decodes the bytes with the platform default charset.
			Log.i("Request Response", new String(myBytes));
		}
		return new String(myBytes);
    }
    
    public String getEncPageContentString() {
		if(ScanGoru.debug) {
			// When debug is on, the bytes are decoded a second time just for this log line.
			Log.i("con", "Response decoded: " + Crypto.base64DecodeToString(new String(myBytes), true));
		}
		return Crypto.base64DecodeToString(new String(myBytes), true);
    }
    
	/**
	 * Decodes the body and parses it into classOfT, then writes it back to JSON with HTML escaping
	 * off. That JSON passes through StringHelper.unescapeHTML and is parsed again. A failure at
	 * any step returns null instead of throwing.
	 */
	public <T> T getEncObject(Class<T> classOfT) {
    	Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    	T cObj = null;
		try {
			String resp = Crypto.base64DecodeToString(new String(myBytes), true);
			if(ScanGoru.debug) Log.i("con", "Response decoded: " + resp);
  		  T dirtyWA = gson.fromJson(resp, classOfT);
  		  resp = gson.toJson(dirtyWA);
  		  resp = StringHelper.unescapeHTML(resp);
  		  cObj = gson.fromJson(resp, classOfT);
		} catch (Exception e){
			e.printStackTrace();
			cObj = null;
		}
  	  return cObj;
    }
	
	public byte[] getBytes(){
		return myBytes;
	}
	
	public HttpEntity getEntity(){
		return entity;
	}

    /**
     * True only after the last fetch ended in a connect timeout, unknown host or socket exception.
     */
    public Boolean hasNetworkErrors() {
        return networkError;
    }
	
	public String getErrorText(){
		return myErrorText;
	}
	
	/**
	 * Returns a new instance on every call; no state is shared between them.
	 */
	public static HttpClient getInstance(boolean bentity){
		return new HttpClient(bentity);
	}
	
	/**
	 * Returns true only for status 200 with a non-null entity; every other outcome returns false
	 * and leaves a message in myErrorText.
	 */
	public boolean fetchPageContent(String url, List<NameValuePair> params) {
		myErrorText = null;
		networkError = false;
		// Cleared on each call so a failed fetch never returns the previous body or entity. A 200
		// with bentity true also leaves the bytes empty.
		myBytes = new byte[0];
		entity = null;
		url = buildUrl(url, params);
		boolean bResult = true;
		try {
			if(ScanGoru.debug) Log.i("URL", url);
			HttpGet myHttpGet = new HttpGet(url);
			HttpResponse response = myDHttpC.execute(myHttpGet, myContext);
			StatusLine sl = response.getStatusLine();
			// Any other status, other 2xx codes included, is a failure; a 404 with reason "Not
			// Found" leaves "404 - Not Found".
			if (sl.getStatusCode() == HttpStatus.SC_OK) {
				// This local shadows the field, which is assigned only in the bentity branch.
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					if(bentity){
						this.entity = entity;
					} else {
						myBytes = EntityUtils.toByteArray(entity);
					}
				} else {
					myErrorText = "HttpEntity is null";
					bResult = false;
				}
			} else {
				// Reading the body to its end gives the pooled connection back to the manager.
				if (response.getEntity() != null) response.getEntity().consumeContent();
				myErrorText = sl.getStatusCode() + " - " + sl.getReasonPhrase();
				bResult = false;
			}
		} catch (ConnectTimeoutException e){
            Log.e(this.getClass().getSimpleName(), e.toString());
            // The text is the simple class name minus "Exception", plus the message if there is
            // one; a ConnectTimeoutException with message "timeout" yields "ConnectTimeout:
            // timeout".
            myErrorText = e.getClass().getSimpleName().replace("Exception", "");
            if(null != e.getMessage()){
                myErrorText += ": " + e.getMessage();
            }
            networkError = true;
            bResult = false;
        } catch (UnknownHostException e){
			Log.e(this.getClass().getSimpleName(), e.toString());
			myErrorText = e.getClass().getSimpleName().replace("Exception", "");
			if(null != e.getMessage()){
    			myErrorText += ": " + e.getMessage();
			}
			networkError = true;
			bResult = false;
		} catch (SocketException e){
			Log.e(this.getClass().getSimpleName(), e.toString());
			myErrorText = e.getClass().getSimpleName().replace("Exception", "");
			if(null != e.getMessage()){
    			myErrorText += ": " + e.getMessage();
			}
			networkError = true;
			bResult = false;
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
            myErrorText = e.getClass().getSimpleName().replace("Exception", "");
            if(null != e.getMessage()){
                myErrorText += ": " + e.getMessage();
            }
            // Other exceptions still fail the fetch but leave networkError false, so
            // hasNetworkErrors stays false for them.
            networkError = false;
            bResult = false;
        }
		return bResult;
	}
}
