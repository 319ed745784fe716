package de.fensario.scangoru.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The AppPreferences class is a simple SharedPrefernces wrapper, used to mark if an app was started for the first time.
 *
 */
public class AppPreferences {

    private static final String APP_SHARED_PREFS = AppPreferences.class.getSimpleName();

    public final static String KEY_FIRSTSTART = "true";

    private SharedPreferences _sharedPrefs;
    private SharedPreferences.Editor _prefsEditor;

    public AppPreferences(Context context) {
        this._sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
        this._prefsEditor = _sharedPrefs.edit();
    }

    public String isFirstStart() {
        return _sharedPrefs.getString(KEY_FIRSTSTART, "");
    }

    public void saveStart() {
        _prefsEditor.putString(KEY_FIRSTSTART, "false");
        _prefsEditor.commit();
    }
}
