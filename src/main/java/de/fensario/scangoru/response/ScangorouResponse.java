/*
 * Base of the store responses, holding a request result and a store id. These start as a new
 * RequestResult and zero before any subclass fields are set.
 */
package de.fensario.scangoru.response;

public class ScangorouResponse extends BaseResponse{
	private RequestResult RR;
	private int STId;
	
	public ScangorouResponse() {
		RR=new RequestResult();
		STId=0;
	}

	public RequestResult getRequestResult() {
		return RR;
	}

	public int getStoreId() {
		return STId;
	}

	public void setRequestResult(RequestResult requestResult) {
		this.RR = requestResult;
	}

	public void setStoreId(int storeId) {
		this.STId = storeId;
	}
	
	
}
