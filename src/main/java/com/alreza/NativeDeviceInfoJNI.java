/*
 * Native destructors for the NTP, GPS and GSM info objects, each given the object's address.
 */
package com.alreza;

class NativeDeviceInfoJNI {
	public final static native void delete_NTPInfo(long jarg1);
	public final static native void delete_GPSInfo(long jarg1);
	public final static native void delete_GSMInfo(long jarg1);
}
