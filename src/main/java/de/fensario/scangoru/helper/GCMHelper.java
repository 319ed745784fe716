package de.fensario.scangoru.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.fensario.scangoru.ScanGoru;

import java.io.IOException;

/**
 * Google Play services check and GCM registration. The registration id is kept in the app's
 * preferences together with the app version it was made for; after an app update it counts as
 * missing and has to be registered again.
 */
public class GCMHelper {

    private static final String TAG = "GCMHelper";

    public final static String KEY_REG_ID = "registration_id";
    public final static String KEY_APP_VERSION = "appVersion";

    /**
     * True when Google Play services are available on this device.
     */
    public boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.i(TAG, "This device is not supported: " + resultCode);
            return false;
        }
        return true;
    }

    /**
     * The stored registration id, or "" when none is stored for the current app version.
     */
    public String getRegistrationId(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString(KEY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        if (prefs.getInt(KEY_APP_VERSION, Integer.MIN_VALUE) != ScanGoru.version) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Registers with GCM on a background thread and stores the id in the app's preferences.
     */
    public void registerInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String regid = GoogleCloudMessaging.getInstance(context).register(ScanGoru.SENDER_ID);
                    Log.d(TAG, "Device registered, registration ID=" + regid);
                    storeRegistrationId(context, regid);
                } catch (IOException ex) {
                    Log.e(TAG, "Registration failed: " + ex.getMessage());
                }
            }
        }).start();
    }

    private void storeRegistrationId(Context context, String regId) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_REG_ID, regId);
        editor.putInt(KEY_APP_VERSION, ScanGoru.version);
        editor.commit();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(ScanGoru.SharedPreferencesName, Context.MODE_PRIVATE);
    }
}
