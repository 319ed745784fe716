package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services (a device service not available here): the availability
 * check. The stand-in service is always present on this device.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
