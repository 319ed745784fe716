/*
 * Runs the main screen: a wheel menu, a sliding side pane and a lookup of the current store. Each
 * onResume registers with EventBus, clears the cart list, builds a new GPSTracker and calls
 * checkStoreId. That call shows the progress dialog and posts a StoreLocationTask, using either
 * the known store id or the current coordinates. The task's outcome comes back through one of the
 * onEvent methods, which closes the dialog, releases the button lock and shows an InfoFragment in
 * the top frame. The static ScanGoru.storeID is the state shared with other screens: once it is
 * non-zero, the login and scan buttons open their activities instead of starting another lookup.
 */
package de.fensario.scangoru;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;

import de.greenrobot.event.EventBus;
import de.fensario.scangoru.activities.LoginActivity;
import de.fensario.scangoru.activities.ScanActivity;
import de.fensario.scangoru.data.errors.NetworkError;
import de.fensario.scangoru.data.ProductImage;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.fragments.InfoFragment;
import de.fensario.scangoru.helper.GPSTracker;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.helper.ViewServer;
import de.fensario.scangoru.helper.WheelHelper;
import de.fensario.scangoru.response.StoreInfoResponse;
import de.fensario.scangoru.tasks.StoreLocationTask;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private Fragment fragment;
	private Fragment fragmentTop;
	private FragmentManager fragmentManager;
	private int currentItem = 1;
	SharedPreferences settings;
	/**
	 * Created during construction on the main thread, so runnables posted to it run later on that
	 * thread's looper, after the current click or onResume has returned.
	 */
	private Handler myHandler = new Handler();
	private GPSTracker tracker;
	/**
	 * Set only by the scan button when it starts a GPS lookup, and cleared by either onEvent
	 * method. While it is set, repeated scan taps start no further lookups; the login button does
	 * not check it.
	 */
	private boolean lockButtons = false;
	private ProgressDialog progress;
	private ImageView leftBar;
	private ImageView rightBar;
	private WheelHelper myWheelHelper;
	private String[] wheelContent = new String[] { "rec", "cart", "coup", "scan" };
	/**
	 * Index into wheelContent, so 1 makes the wheel start on "cart".
	 */
	private int currentWheelPosition = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		getIntent();

		leftBar = (ImageView) findViewById(R.id.bar_left);	
		rightBar = (ImageView) findViewById(R.id.bar_right);
		AbstractWheel wheel = (AbstractWheel) findViewById(R.id.ampm);
		myWheelHelper = new WheelHelper(MainActivity.this, wheel, wheelContent, currentWheelPosition);
		
		// Both handles open the same private preferences file. A notice
		// saved by onEvent becomes the progress message the next time this screen is created.
		settings = this.getSharedPreferences(ScanGoru.SharedPreferencesName, MODE_PRIVATE);
		SharedPreferences sPrefs = this.getSharedPreferences(ScanGoru.SharedPreferencesName, MODE_PRIVATE);
		// The resource text is used until a response has stored a non-empty notice under this key.
		String storeSearchNotice = sPrefs.getString("storeSearchNotice", getString(R.string.txt_market_connect));
		
		progress = new ProgressDialog(this);
		progress.setTitle("Verbinde");
		progress.setMessage(storeSearchNotice);
		
		if (ScanGoru.debug) {
			ViewServer.get(this).addWindow(this);
		}
	} 

	@Override
	public void onClick(View v) {
	    if(v.getId() == R.id.menu_button){
	        final SlidingPaneLayout pane = (SlidingPaneLayout) findViewById(R.id.pane);
	        
	        //Wenn derPane offen ist --> schließen
	        if (pane.isOpen()) {
	        	pane.closePane();
	        } else {
		        //Wenn der Pane geschlossen ist --> öffnen
	        	pane.openPane();
	        }
	    } else if (v.getId() == R.id.login_button) {
	    	// A storeID of 0 means no store is known, so checkStoreId(0) takes one of its location
	    	// branches.
	    	if (ScanGoru.storeID != 0) {
	    		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
	    		startActivity(intent);
	    	} else {
		    	//mittels Location-Tasks die store-id bestimmen
		    	checkStoreId(ScanGoru.storeID);  	
	    	}
	    }  else if (v.getId() == R.id.button) {
	    	if (ScanGoru.storeID != 0) {
	    		Intent scanIntent = new Intent(getApplicationContext(), ScanActivity.class);
	    		scanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    		startActivity(scanIntent);
	    	} else if (tracker.isGPSEnabled && !lockButtons) {
	    		lockButtons = true;
		    	//mittels Location-Tasks die store-id bestimmen
		    	checkStoreId(ScanGoru.storeID);  		    		
	    	} else if (!tracker.isGPSEnabled){
	    		//GPS ist ausgeschaltet
	    		tracker.showSettingsAlert();
	    	}
	    }
	}
	
	/**
	 * Builds the label as pretext + " bei " + company + " in " + town + " nutzen", for example
	 * pretext "P", company "C" and town "T" give "P bei C in T nutzen". An empty pretext is
	 * replaced by a resource string.
	 */
	public void showStore(String company, ProductImage companyImage, String town, String pretext) {
		Fragment fragment = new InfoFragment();

		Bundle args = new Bundle();
		if (pretext.equals("")){
			args.putString("company", getString(R.string.txt_market_use_scangoru) + " bei "+ company +" in "+ town +" nutzen");
		} else {
			args.putString("company", pretext + " bei "+ company +" in "+ town +" nutzen");
		}
		args.putSerializable("image", companyImage);
		
		fragment.setArguments(args);
		
		// Uses the framework fragment manager, not the support one, because InfoFragment is
		// handled here as an android.app.Fragment.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.top_frame, fragment);
		ft.addToBackStack("store_info");
		ft.commit();
	}	
	
	public void showNoStoreFound(String noStoreText) {
		Fragment fragment = new InfoFragment();        	
		Bundle args = new Bundle();
		
		if (noStoreText.equals("")) {
			args.putString("company", getString(R.string.txt_market_no_scangoru));
		} else {
			args.putString("company", noStoreText);
		}
		fragment.setArguments(args);
		
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.top_frame, fragment);
		ft.addToBackStack("store_info");
		ft.commit();
	}	
	
	/**
	 * EventBus delivers a StoreInfoResponse here by the method name and parameter type. The dialog
	 * is dismissed and the lock released first, so both the found and not-found branches leave the
	 * screen usable.
	 */
	public void onEvent(StoreInfoResponse sfr) {
		progress.dismiss();
		lockButtons = false;
		
		// Both conditions must hold: the result must be present and its transaction result must be
		// exactly "OK". Only then is storeID replaced, so later button taps skip the lookup.
		if ((sfr.getRequestResult() != null) && (sfr.getRequestResult().getTransactionResult().equals("OK"))) {
			showStore(sfr.getStoreName(), sfr.getStoreLogo(), sfr.getTown(), sfr.getStoreFoundNotice());
			ScanGoru.storeID = sfr.getStoreId();
		} else {
			showNoStoreFound(sfr.getStoreNotFoundNotice());
		}
		
		//den globalen storeSearchNotice setzen
		if (!sfr.getStoreSearchNotice().equals("")){
			SharedPreferences.Editor editor = settings.edit();		
			editor.putString("storeSearchNotice", sfr.getStoreSearchNotice());
			editor.commit();				
		}
	}
    
    /**
     * Failure path of the same lookup: it closes the dialog and releases the lock just as a
     * response does, then only shows a toast.
     */
    public void onEvent(NetworkError ne) {
		progress.dismiss();
		lockButtons = false;
		
    	Utils.showToast("Bitte prüfen Sie ihre Internetverbindung", this);
    }    
	
	@Override
	public void onResume() {
	    // Registration lasts from onResume to onPause, so events posted while the screen is paused
	    // are not delivered to it.
	    EventBus.getDefault().register(this);
	    
        // The cart list is replaced with an empty one on every resume, including when the user
        // returns from another screen.
        ShoppingCart.myProducts = new ArrayList<>();
        
		super.onResume();
		
        if (ScanGoru.debug) {
            ViewServer.get(this).setFocusedWindow(this);
        }		
		
		//GPS Tracker (de-)initialisieren
        tracker = new GPSTracker( this );
        
        //beim Start der Activity kann direkt die aktuelle Store-ID aktualisiert werden
        checkStoreId(ScanGoru.storeID);
	}
	
	@Override
	public void onPause() {
	    EventBus.getDefault().unregister(this);
	    
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// Ends the whole process instead of popping the fragment back stack or finishing the
		// activity.
		System.exit(0);
	}	
	
	/**
	 * 
	 * Prüft ob Location Tracking mgl ist.
	 * Falls ja wird ein async-Task gestartet (und die Store-ID in den globalen Variablen gespeichert)
	 * 
	 */
	public void checkStoreId(int checkedStoreId) {
		// With a non-zero id, the id is sent and location is ignored. With id 0, canGetLocation()
		// decides between the settings alert and a coordinate lookup. The task is posted rather
		// than run directly, so the dialog is shown before it starts.
		if (checkedStoreId != 0) {	
			progress.show();
			//mittels Location-Tasks die store-id bestimmen
			myHandler.post(new StoreLocationTask(MainActivity.this, checkedStoreId));			
		} else if (!tracker.canGetLocation() && (checkedStoreId == 0)) {			
			//GPS ist ausgeschaltet und keine storeID verfügbar
			tracker.showSettingsAlert();
		} else if (tracker.canGetLocation() && (checkedStoreId == 0)) {
			//GPS an UND storeid nicht gefüllt
			//mittels Location-Tasks die store-id bestimmen
			progress.show();
			// The latitude and longitude are read from the tracker at posting time.
			myHandler.post(new StoreLocationTask(MainActivity.this, tracker.getLatitude(), tracker.getLongitude()));	
		}
	}
	
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
        }

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
    };	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A store lookup still running leaves the dialog showing; its window goes with the screen.
		progress.dismiss();
		if (ScanGoru.debug) {
			ViewServer.get(this).removeWindow(this);
		}
	}

}
