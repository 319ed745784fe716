package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (a device service not available here): the result code of
 * the availability check.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
