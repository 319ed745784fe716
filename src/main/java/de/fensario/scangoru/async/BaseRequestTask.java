/*
 * Sends one request object to a fixed URL on a background thread and posts a typed response, or a
 * NetworkError, on the default EventBus. doInBackground serializes the request to JSON with Gson,
 * passes it through Crypto.base64EncodeString as the single "data" query parameter and fetches it
 * with HttpClient. It keeps the decoded body in the response field. onPostExecute then reads that
 * field with the request and url fields, picks a response class from the request type and, for
 * some types, the exact URL, and parses the body into it. Because bus is cleared at the end, a
 * task object delivers once.
 */
package de.fensario.scangoru.async;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.connection.HttpClient;
import de.fensario.scangoru.connection.UrlStore;
import de.fensario.scangoru.data.errors.NetworkError;
import de.fensario.scangoru.helper.Crypto;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.request.BaseRequest;
import de.fensario.scangoru.request.DeviceEventRegistrationRequest;
import de.fensario.scangoru.request.EventRequest;
import de.fensario.scangoru.request.ParticipantDataRequest;
import de.fensario.scangoru.request.ParticipantEventsRequest;
import de.fensario.scangoru.request.QRCodeEventRequest;
import de.fensario.scangoru.request.RadioStationsRequest;
import de.fensario.scangoru.request.RegisterDeviceRequest;
import de.fensario.scangoru.request.ScangorouCheckoutRequest;
import de.fensario.scangoru.request.ScangorouProductInfoRequest;
import de.fensario.scangoru.request.StoreInfoRequest;
import de.fensario.scangoru.request.VoucherRedeemRequest;
import de.fensario.scangoru.response.AudioGazResponse;
import de.fensario.scangoru.response.BaseResponse;
import de.fensario.scangoru.response.EventResponse;
import de.fensario.scangoru.response.ParticipantDataResponse;
import de.fensario.scangoru.response.ParticipantEventsResponse;
import de.fensario.scangoru.response.RadioStationsResponse;
import de.fensario.scangoru.response.ScangorouCheckoutResponse;
import de.fensario.scangoru.response.ScangorouProductInfoResponse;
import de.fensario.scangoru.response.ScangorouProductPricesResponse;
import de.fensario.scangoru.response.StoreInfoResponse;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The BaseResponse result only marks success; the payload itself travels in the response field.
 */
public class BaseRequestTask extends AsyncTask<BaseRequest, String, BaseResponse> {
	private String url;
	private BaseRequest request;
	private Gson gson;
	private EventBus bus;
    /**
     * Set in doInBackground when the fetch fails, the body is null or empty, or anything inside
     * the try throws; onPostExecute reads it to decide whether to post NetworkError.
     */
    private Boolean networkError = false;
    /**
     * Decoded response body, written on the worker thread and parsed later in onPostExecute.
     */
    private String response;
	
	public BaseRequestTask() {
		
	}
	
	/**
	 * url must equal a UrlStore constant exactly for the URL-dependent branches in onPostExecute
	 * to fire.
	 */
	public BaseRequestTask(String url) {
		this.url = url;
		bus = EventBus.getDefault();
		gson = new Gson();
	}
	
	@Override
	protected BaseResponse doInBackground(BaseRequest... requests) {
		// Only the first request is used; it is kept in a field for onPostExecute and getRequest.
		request = requests[0];
		try {
			// This local Gson only serializes; onPostExecute parses with the field instance.
			Gson gson = new Gson();
			String strRequest = gson.toJson(request);
			if(ScanGoru.debug) Log.i("BaseRequest", strRequest);
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
			// The whole JSON travels encoded in one parameter; with a UrlStore URL ending in "?",
			// the final address is that URL followed by "data=" and the form-encoded value.
			nvPairs.add(new BasicNameValuePair("data", Crypto.base64EncodeString(strRequest, true)));
			// false makes HttpClient read the body into bytes, which getEncPageContentString
			// decodes.
			HttpClient httpClient = new HttpClient(false);
			response = null;
			if(httpClient.fetchPageContent(url, nvPairs)) {
				// onProgressUpdate here only delegates to super, so this call has no visible
				// effect in this class.
				publishProgress("");
				response = httpClient.getEncPageContentString();
				if(ScanGoru.debug) Log.i("RequestResponse", response);
				// An empty decoded body counts as a failure, the same as a failed fetch.
				if(response != null && !response.isEmpty()) {
					return new BaseResponse();
				} else {
					networkError = true;
				}
			} else {
                networkError = true;
            }
		} catch (Exception e) {
            networkError = true;
			e.printStackTrace();
		}
		// Every path inside the try that reaches here has set networkError, so a null result leads
		// onPostExecute to post NetworkError.
		return null;
	}
	
	
	protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
	}
	
    /**
     * Runs on the UI thread after doInBackground. Branches are tested in order and the first match
     * wins. The first five test only the request type; the rest also require the URL. For example,
     * a ScangorouCheckoutRequest sent to SCANGORU_CHECKOUT posts a ScangorouCheckoutResponse, but
     * sent to SCANGORU_PRODUCTPRICES it posts a ScangorouProductPricesResponse. If no branch
     * matches, nothing is posted.
     */
    protected void onPostExecute(BaseResponse response) {
    	if(response != null) {
    		if(request instanceof ParticipantEventsRequest) {
    			ParticipantEventsResponse eventsResponse = gson.fromJson(this.response, ParticipantEventsResponse.class);
    			bus.post(eventsResponse);
    		} else if(request instanceof RadioStationsRequest) {
    			RadioStationsResponse stationsResponse = gson.fromJson(this.response, RadioStationsResponse.class);
    			bus.post(stationsResponse);
    		} else if(request instanceof DeviceEventRegistrationRequest) {
    			AudioGazResponse audioGazResponse = gson.fromJson(this.response, AudioGazResponse.class);
    			bus.post(audioGazResponse);
    		} else if(request instanceof ParticipantDataRequest) {
    			ParticipantDataResponse participantDataResponse = gson.fromJson(this.response, ParticipantDataResponse.class);
    			bus.post(participantDataResponse);
    		} else if(request instanceof RegisterDeviceRequest) {
    			AudioGazResponse audioGazResponse = gson.fromJson(this.response, AudioGazResponse.class);
    			bus.post(audioGazResponse);
    		} else if(request instanceof ScangorouProductInfoRequest && url.equals(UrlStore.SCANGORU_GETPRODUCTINFO)) {
    			ScangorouProductInfoResponse infoResponse = gson.fromJson(this.response, ScangorouProductInfoResponse.class);
    			bus.post(infoResponse);
    		} else if(request instanceof ScangorouCheckoutRequest && url.equals(UrlStore.SCANGORU_CHECKOUT)) {
    			ScangorouCheckoutResponse checkoutResponse = gson.fromJson(this.response, ScangorouCheckoutResponse.class);
    			bus.post(checkoutResponse);
            } else if(request instanceof ScangorouCheckoutRequest && url.equals(UrlStore.SCANGORU_PRODUCTPRICES)) {
                ScangorouProductPricesResponse pricesResponse = gson.fromJson(this.response, ScangorouProductPricesResponse.class);
                bus.post(pricesResponse);
            } else if(request instanceof EventRequest && url.equals(UrlStore.SCANGORU_GETRADIOSATIONS)) {
                RadioStationsResponse stationsResponse = gson.fromJson(this.response, RadioStationsResponse.class);
                bus.post(stationsResponse);
            } else if(request instanceof EventRequest && url.equals(UrlStore.SCANGORU_REGISTEREVDEVICE)) {
                EventResponse eventResponse = gson.fromJson(this.response, EventResponse.class);
                bus.post(eventResponse);
            } else if(request instanceof EventRequest && url.equals(UrlStore.SCANGORU_SOUNDEVREGISTRATION)) {
                EventResponse eventResponse = gson.fromJson(this.response, EventResponse.class);
                bus.post(eventResponse);
            } else if(request instanceof VoucherRedeemRequest && url.endsWith(UrlStore.SCANGORU_EVENTREDEEM)) {
                VoucherRedeemResponse eventResponse = gson.fromJson(this.response, VoucherRedeemResponse.class);
                bus.post(eventResponse);
            } else if(request instanceof StoreInfoRequest) {
            	// Unlike the other branches, this one parses through Utils.getEncObject instead of
            	// the gson field.
            	StoreInfoResponse infoResponse = Utils.getEncObject(StoreInfoResponse.class, this.response);            	
                bus.post(infoResponse);
            } else if(request instanceof QRCodeEventRequest) {
    			EventResponse eventsResponse = gson.fromJson(this.response, EventResponse.class);
    			bus.post(eventsResponse);

    		}
    	} else if(networkError) {
			bus.post(new NetworkError());
		}
    	// The bus reference is dropped after one delivery, so this task object is not reused.
    	bus = null;
    }

    public BaseRequest getRequest() {
    	return this.request;
    }
}
