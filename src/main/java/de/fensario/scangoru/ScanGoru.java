/*
 * Application class built on SugarApp, holding app-wide static flags and the current store id
 * shared by all activities. MultiDex is installed in attachBaseContext, before onCreate. onCreate
 * stores the application context, which getDatabaseHelper needs before it can build its single
 * helper on first use.
 */
package de.fensario.scangoru;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.orm.SugarApp;

import de.fensario.scangoru.helper.DatabaseHelper;

public class ScanGoru extends SugarApp {
    public static boolean debug = false;
    public static boolean testMode = false;    
    public static int version = 9;
    /**
     * 0 means no store is known. Both MainActivity's response handler and a scanned store QR code
     * overwrite it.
     */
    public static int storeID = 0;
    public static String ScanGoru_LOG_TAG = "scangoru";    
    public static String SENDER_ID = "YOUR_SENDER_ID";
    public static String SharedPreferencesName = "SCANGORU_PREFS";
    
    private static Context ctx;
    
    private static DatabaseHelper dbh = null;

    @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

    @Override
    public void onCreate() {
        ctx = this.getApplicationContext();
        
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * The first call builds the helper from the context saved in onCreate; every later call
     * returns that same instance.
     */
    public static DatabaseHelper getDatabaseHelper() {
        if (dbh != null)
          return dbh;
        else
          return (dbh = new DatabaseHelper(ctx));
      }  
   
}
