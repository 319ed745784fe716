package de.fensario.scangoru.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.fensario.scangoru.ScanGoru;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers shared by the screens and tasks.
 */
public class Utils {

    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads a file shipped in the app's assets, e.g. the decoder token, as a UTF-8 string.
     */
    public static String readTokenFromFile(String fileName, Context context) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The device's IMEI, or the hardware serial when the IMEI can't be read (no telephony, or no
     * permission to read it).
     */
    public static String getImeiOrSerial(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            if (ScanGoru.debug) Log.i(ScanGoru.ScanGoru_LOG_TAG, "IMEI not readable: " + e.getMessage());
        }
        if (id == null || id.isEmpty()) {
            id = Build.SERIAL;
        }
        return id;
    }

    /**
     * Same steps as HttpClient.getEncObject, on a response that is already decoded: parse,
     * write back, unescape HTML entities and parse again. Returns null if parsing fails.
     */
    public static <T> T getEncObject(Class<T> classOfT, String resp) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        T cObj = null;
        try {
            T dirtyWA = gson.fromJson(resp, classOfT);
            resp = gson.toJson(dirtyWA);
            resp = StringHelper.unescapeHTML(resp);
            cObj = gson.fromJson(resp, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            cObj = null;
        }
        return cObj;
    }
}
