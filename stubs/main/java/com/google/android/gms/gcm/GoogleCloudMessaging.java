package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Stand-in for Google Play services' cloud messaging registration (a device service not
 * available here). register gives this app a registration id per sender: made at random on the
 * first registration and kept in the stand-in's own store on the device, so registering again
 * gives the same id, and another device or app gets another one.
 */
public class GoogleCloudMessaging {

    private static final String STORE = "gms.gcm.registrations";
    private static final SecureRandom random = new SecureRandom();

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = context.getPackageName() + ":" + senderIds[0];
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        synchronized (GoogleCloudMessaging.class) {
            String id = store.getString(key, null);
            if (id == null) {
                byte[] bytes = new byte[32];
                random.nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) sb.append(String.format("%02x", b));
                id = sb.toString();
                store.edit().putString(key, id).commit();
            }
            return id;
        }
    }
}
