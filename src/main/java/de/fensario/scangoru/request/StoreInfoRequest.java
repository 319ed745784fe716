package de.fensario.scangoru.request;

/**
 * This Class represents a request for getting all information to
 * discover a store in the scanGoru client
 * 
 */

public class StoreInfoRequest extends ScangorouRequest {
	/**
	 * Both coordinates default to 0.0, which is itself a valid position, so an unset location
	 * cannot be told apart from one at 0.0.
	 */
	private double LOCLONG;
	private double LOCLAT;

	public StoreInfoRequest() {
		LOCLONG = 0.0;
		LOCLAT = 0.0;
	}

	public double getLocationLongitude() {
		return LOCLONG;
	}

	public double getLocationLatitude() {
		return LOCLAT;
	}

	public void setLocationLongitude(double locationLongitude) {
		this.LOCLONG = locationLongitude;
	}

	public void setLocationLatitude(double locationLatitude) {
		this.LOCLAT = locationLatitude;
	}
}
