/*
 * Drives a radio event screen through three states: collect, redeem and rec. onCreate reads the
 * station and event ids from the intent, takes the last known location and the push registration
 * id, then posts a station lookup. Replies arrive as EventBus events, which are handled only while
 * the activity is resumed. A station reply starts device registration and an event info request.
 * Event replies pick the state, and each state swaps the fragment in top_frame, sets the button
 * label and redraws the side bars. In collect the button registers a collection, and in redeem it
 * sends a validated redemption.
 */
package de.fensario.scangoru;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import de.greenrobot.event.EventBus;
import de.fensario.scangoru.data.EventActions;
import de.fensario.scangoru.data.EventContentTypes;
import de.fensario.scangoru.data.EventScanSource;
import de.fensario.scangoru.data.EventTypes;
import de.fensario.scangoru.data.ParticipantData;
import de.fensario.scangoru.data.ProductImage;
import de.fensario.scangoru.data.RadioStation;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.fragments.InfoFragment;
import de.fensario.scangoru.fragments.OneLineFragment;
import de.fensario.scangoru.fragments.RedeemFragment;
import de.fensario.scangoru.helper.DrawBarHelper;
import de.fensario.scangoru.helper.GCMHelper;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.helper.WheelHelper;
import de.fensario.scangoru.response.EventResponse;
import de.fensario.scangoru.response.RadioStationsResponse;
import de.fensario.scangoru.response.VoucherRedeemResponse;
import de.fensario.scangoru.tasks.DeviceRegisterTask;
import de.fensario.scangoru.tasks.audio.StationsTask;
import de.fensario.scangoru.tasks.events.EventInfoTask;
import de.fensario.scangoru.tasks.events.EventRedeemTask;
import de.fensario.scangoru.tasks.events.EventRegistrationTask;

import java.util.List;

public class EventInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Decides what onClick does. It starts as collect and is changed only by changeActivityState.
     */
    private ActivityState as;

    private LocationManager locationManager;
    private String provider;
    private Location myLocation;

    private Button button;
    private TextView in;
    private TextView out;

    /**
     * Created on the main thread together with the activity, so every task posted to it runs on
     * the main thread in the order it was posted.
     */
    private Handler myHandler = new Handler();
    private List<RadioStation> stations = null;

    private DrawBarHelper dbh;
    InfoFragment infoFragment;
    RedeemFragment redeemFragment;

    // Fields for GCM
    private GCMHelper gcmHelper;
    private String regid;

    // Intent Fields
    int stationId = 0;
    int eventId = 0;

    private WheelHelper myWheelHelper;
    private String[] wheelContent = new String[] { "rec", "cart", "coup", "scan" };
    /**
     * Index into wheelContent: 3 selects "scan".
     */
    private int currentWheelPosition = 3;

    private ImageView leftBar;
    private ImageView rightBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);

        as = ActivityState.collect;

        locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Passing false lets a disabled provider be chosen, so the last known location may be
        // null. It is forwarded to DeviceRegisterTask as it is.
        provider = locationManager.getBestProvider(criteria, false);

        myLocation = locationManager.getLastKnownLocation(provider);

        button = (Button) findViewById(R.id.button);
        button.setText("collect");

        in = (TextView)findViewById(R.id.in);
        out = (TextView)findViewById(R.id.out);

        leftBar = (ImageView) findViewById(R.id.bar_left);
        rightBar = (ImageView) findViewById(R.id.bar_right);

        dbh = new DrawBarHelper(this, leftBar, rightBar);

        Intent intent = getIntent();
        stationId = intent.getIntExtra("SId", 0);
        eventId = intent.getIntExtra("EId", 0);

        // Runs before StationsTask is posted, so the tasks built in the station reply receive the
        // regid found here.
        checkPlayServices();

        // Radio stations
        myHandler.post(new StationsTask(this));
    }

    public void checkPlayServices() {
        // regid is set only from getRegistrationId. The outcome of registerInBackground is not
        // written back to this field here, so the tasks built later use whatever value this call
        // found.
        regid = "";

        gcmHelper = new GCMHelper();

        if (gcmHelper.checkPlayServices(this)) {
            regid = gcmHelper.getRegistrationId(getApplicationContext());

            if (regid.isEmpty()) gcmHelper.registerInBackground(getApplicationContext());
        } else {
            Log.d("MAIN", "No valid Google Play Services APK found.");
        }

        Log.d("Regid = ",regid);
    }

    /**
     * EventBus picks the handler by parameter type. Both result fields must be "OK" and at least
     * one station must be present; otherwise a network error toast is shown.
     */
    public void onEvent(RadioStationsResponse rsr) {
        if ((rsr.getRequestResult().getResultDescription().equals("OK"))
                && (rsr.getRequestResult().getTransactionResult().equals("OK"))
                && (rsr.getRadioStations().size() >= 1)) {

            // grabs all stations
            stations = rsr.getRadioStations();

            //  task without audio fingerprint scan
            myHandler.post(new DeviceRegisterTask(this, stations, regid, myLocation, "", false, eventId, stationId));

            // Posted after DeviceRegisterTask, so registration runs first on the main thread
            // queue. Both requests use the ids taken from the intent.
            myHandler.post(new EventInfoTask(this, regid, EventActions.EVENT_INFO.getId(), EventScanSource.SOUND.getId(), eventId, stationId, "", false));

        } else Utils.showToast("Network Error", getApplicationContext());
    }

    /**
     * Info replies and register replies both arrive here and are told apart by getEventAction. Any
     * other action that succeeds does nothing.
     */
    public void onEvent(EventResponse er) {
        if ((er.getRequestResult().getResultDescription().equals("OK"))
                && (er.getRequestResult().getTransactionResult().equals("OK"))) {

            if (er.getEventAction() == EventActions.EVENT_INFO.getId()) {
                // URL content with a non-empty link opens it in a viewer. A collect event compares
                // the tank level with the quantity needed: a level of 5 against 5 needed goes to
                // redeem, and 4 against 5 goes to collect. Other event types do nothing.
                if ((er.getEventInfo().getEventType() == EventTypes.Q_CONTENT.getId())
                        && (er.getEventContentType().equals(EventContentTypes.URL.name()))
                        && (!er.getInfoUrl().equals(""))) {

                    // open the product webpage
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(er.getInfoUrl()));
                    startActivity(i);
                } else if (er.getEventInfo().getEventType() == EventTypes.Q_COLLECT.getId()) {
                    if (er.getDeviceTankLevel().getTankLevel() >= er.getDeviceTankLevel().getQuantityNeeded()) {
                        changeActivityState(er, ActivityState.redeem);
                    } else {
                        changeActivityState(er, ActivityState.collect);
                    }
                }
            } else if (er.getEventAction() == EventActions.REGISTER.getId()) {
                if (ScanGoru.debug) Utils.showToast("register repsonse", getApplicationContext());

                if ((er.getRequestResult().getResultDescription().equals("OK"))
                        && (er.getRequestResult().getTransactionResult().equals("OK"))) {
                    // A full tank moves straight to redeem. Otherwise the user gets a one-line
                    // confirmation, the bars are redrawn from the new levels, and the screen
                    // enters rec, where every click is ignored.
                    if (er.getDeviceTankLevel().getTankLevel() >= er.getDeviceTankLevel().getQuantityNeeded()) {
                        changeActivityState(er, ActivityState.redeem);
                    } else {
                        OneLineFragment olFragment = new OneLineFragment();
                        Bundle args = new Bundle();
                        args.putString("text", "Sie haben erfolgreich gesammelt!");

                        olFragment.setArguments(args);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.top_frame, olFragment);
                        transaction.addToBackStack("olr");
                        transaction.commit();

                        dbh.drawSeperateAndScale(er.getDeviceTankLevel().getTankLevel(), er.getRemainingBlockQuantity(), er.getDeviceTankLevel().getQuantityNeeded(), er.getBlockQuantity());
                        changeActivityState(er, ActivityState.rec);
                    }

                }
            }
        } else if (er.getRequestResult().getResultDescription().equals("DEVICE_BLOCKED")) {
            Utils.showToast("Ihr Gerät wurde temporär gesperrt, bitte versuchen sie es später erneut", this);
        } else if (er.getRequestResult().getResultDescription().equals("BLOCK_QUOTA_EXHAUSTED")) {
            Utils.showToast("Leider zuspät :/ dieser Block ist schon leer", this);
        } else if (er.getRequestResult().getResultDescription().equals("NO_ITEM_ONAIR")) {
            Utils.showToast("Leider ist gerade kein Event On Air", this);
        } else {
            Utils.showToast("Event Response: " + er.getRequestResult().getResultDescription(), this);
        }
    }

    /**
     * Only a reply where both fields are "OK" is acted on, and a failed redemption shows nothing.
     * The response is passed to changeActivityState, so VoucherRedeemResponse must be a kind of
     * EventResponse.
     */
    public void onEvent(VoucherRedeemResponse vrr) {
        if ((vrr.getRequestResult().getResultDescription().equals("OK"))
                && (vrr.getRequestResult().getTransactionResult().equals("OK"))) {
            OneLineFragment olFragment = new OneLineFragment();
            Bundle args = new Bundle();
            args.putString("text", "Glückwunsch, der Gutschein befindet sich jetzt unter Coupons");

            olFragment.setArguments(args);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.top_frame, olFragment);
            transaction.addToBackStack("ol");
            transaction.commit();

            // CouponActivity counts the entries in this shared static list when it draws its bar.
            ShoppingCart.er.add(vrr);
            changeActivityState(vrr, ActivityState.rec);
        }
    }

    /**
     * The collect and redeem states need a non-null response. With null, neither the fragment nor
     * the state changes. The rec state accepts null and only sets the state and the button label.
     */
    public void changeActivityState(EventResponse er, ActivityState newState) {
        if (newState.equals(ActivityState.collect) && !(er == null)) {
            as = newState;

            infoFragment = new InfoFragment();
            Bundle args = new Bundle();
            args.putString("title", "SAMMELN!");
            args.putString("headline", er.getEventInfo().getEventTitle());
            args.putString("description", er.getEventInfo().getEventDescription());
            args.putString("company", er.getEventInfo().getCompanyName());
            args.putString("url", er.getInfoUrl());

            ProductImage pi = new ProductImage();
            // The event logo path travels to the fragment inside a ProductImage under the "image"
            // key.
            pi.setImagePath(er.getEventConfig().getEventLogoPath());
            try {
                args.putSerializable("image", pi);
            } catch (Exception ex) {
            }

            // The whole response is stored in the fragment under "config". onClick reads it back
            // through getStoredEventResponse to get the event and station ids.
            args.putSerializable("config", er);
            infoFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.top_frame, infoFragment);
            transaction.addToBackStack("rec");
            transaction.commit();

            button.setText("collect");
            in.setText("in");
            out.setText("out");

            dbh.drawSeperateAndScale(er.getDeviceTankLevel().getTankLevel(), er.getRemainingBlockQuantity(), er.getDeviceTankLevel().getQuantityNeeded(), er.getBlockQuantity() );

        } else if (newState.equals(ActivityState.redeem) && !(er == null)) {
            as = ActivityState.redeem;

            redeemFragment = new RedeemFragment();
            Bundle args = new Bundle();
            args.putSerializable("config", er);

            redeemFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.top_frame, redeemFragment);
            // Uses the same back-stack name, "rec", as the collect branch.
            transaction.addToBackStack("rec");
            transaction.commit();

            button.setText("redeem");
            // A redeemable tank is drawn as a full bar instead of scaled levels.
            dbh.drawFull();
        } else if (newState.equals(ActivityState.rec)) {
            as = ActivityState.rec;
            button.setText("rec");
        }
    }

    @Override
    public void onResume() {
        // Subscribing here and unsubscribing in onPause means replies that arrive while the
        // activity is paused are not delivered to it.
        EventBus.getDefault().register(this);

        if (gcmHelper == null)
            gcmHelper = new GCMHelper();
        // Repeats the check on each resume; the result is not used here.
        gcmHelper.checkPlayServices(this);

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // While in rec, every click is ignored.
        if (as == ActivityState.rec) {
            return;
        } else if (as == ActivityState.collect ) {
            if (v.getId() == R.id.info_url) {
                // info link clicks are not handled here
            } else if (v.getId() == R.id.button && infoFragment != null) {
                // The screen starts in collect; until the event info has created infoFragment
                // with a stored response, the button does nothing.
                EventResponse er = infoFragment.getStoredEventResponse();

                // The event and station ids come from the stored response's tank level, not from
                // the intent. The task is run at once on the click's thread instead of being
                // posted to myHandler.
                EventRegistrationTask ert = new EventRegistrationTask(this,
                        regid,
                        EventActions.REGISTER.getId(),
                        EventScanSource.QRCODE.getId(),
                        er.getDeviceTankLevel().getEventId(),
                        er.getDeviceTankLevel().getStationId(),
                        "",
                        false);
                ert.run();
            }
        } else if (as == ActivityState.redeem ) {
            if (v.getId() == R.id.button) {
                // redeemFragment was created when the state changed to redeem. If validation
                // fails, nothing is sent.
                boolean validation = redeemFragment.validate();
                if (validation == true) {
                    EventResponse er = redeemFragment.getStoredEventResponse();
                    ParticipantData pd = redeemFragment.getParticipantData();

                    // Sends action id 0 together with the participant data from the form. The
                    // reply comes back as a VoucherRedeemResponse.
                    myHandler.post(new EventRedeemTask(this, regid, 0, EventScanSource.QRCODE.getId(), er.getDeviceTankLevel().getEventId(), er.getDeviceTankLevel().getStationId(), "", false, pd));
                }
            }
        }
    }

    /**
     * The three screen states that onClick and changeActivityState switch on.
     */
    private enum ActivityState {
        rec,
        collect,
        redeem
    }
}
