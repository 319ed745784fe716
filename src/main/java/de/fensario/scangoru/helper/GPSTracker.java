/*
 * Takes a single snapshot of the device position. The constructor reads whether each provider is
 * on and the last fix it knows, and the getters only return the stored values. Nothing listens for
 * updates, so a newer position needs a new instance. canGetLocation() can be true while no fix
 * exists, and then latitude and longitude stay 0.
 */
package de.fensario.scangoru.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device position once, when created, from the last known location of the GPS or the
 * network provider. canGetLocation() tells whether either provider is switched on.
 */
public class GPSTracker {

    private final Context mContext;

    public boolean isGPSEnabled = false;
    private boolean isNetworkEnabled = false;
    private boolean canGetLocation = false;

    private Location location;
    private double latitude = 0;
    private double longitude = 0;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True as soon as one provider is on, even if neither has a last known fix.
        canGetLocation = isGPSEnabled || isNetworkEnabled;

        try {
            if (isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network fix is asked for only when GPS gave none, so a GPS fix wins whenever one
            // is present.
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // without location permission there is no position
            location = null;
        }

        // With no fix from either provider the coordinates keep their initial 0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to switch location on, and opens the location settings if they agree.
     */
    public void showSettingsAlert() {
        // Needs a context that can show a dialog, such as an Activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS");
        alertDialog.setMessage("GPS ist ausgeschaltet. Möchten Sie die Standort-Einstellungen öffnen?");
        alertDialog.setPositiveButton("Einstellungen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
