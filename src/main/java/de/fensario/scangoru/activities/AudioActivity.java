/*
 * Runs a sound-scan flow on one screen that has three states: rec, collect and redeem. In the rec
 * state a tap starts the decoder and a 30 s bar animation. A detected codeword sends an event-info
 * request. Server replies come back through the EventBus onEvent methods, which are registered
 * only between onResume and onPause. Depending on the tank level, a reply either switches the
 * top-frame fragment and button label to collect or redeem, or sends a redeem request straight
 * away. Successful collects and redeems are saved to the local coupon store. The state field, the
 * static lockButtons flag, the last codeword id and the registration id are shared across these
 * steps.
 */
package de.fensario.scangoru.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.alreza.Decoder;
import com.alreza.DecoderConfidence;
import com.alreza.DecoderListener;
import com.alreza.triggerengine.Codeword;
import com.alreza.triggerengine.ITriggerEngine;
import com.alreza.triggerengine.ITriggerEngineListener;

import de.greenrobot.event.EventBus;
import de.fensario.scangoru.R;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.async.BaseRequestTask;
import de.fensario.scangoru.data.EventActions;
import de.fensario.scangoru.data.EventContentTypes;
import de.fensario.scangoru.data.EventScanSource;
import de.fensario.scangoru.data.EventTypes;
import de.fensario.scangoru.data.NetworkError;
import de.fensario.scangoru.data.ParticipantData;
import de.fensario.scangoru.data.ProductImage;
import de.fensario.scangoru.data.RadioStation;
import de.fensario.scangoru.data.db.ScangoruCoupon;
import de.fensario.scangoru.fragments.InfoFragment;
import de.fensario.scangoru.fragments.OneLineFragment;
import de.fensario.scangoru.fragments.RedeemFragment;
import de.fensario.scangoru.helper.DrawBarHelper;
import de.fensario.scangoru.helper.GCMHelper;
import de.fensario.scangoru.helper.ListenAnimationHelper;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.helper.ViewServer;
import de.fensario.scangoru.helper.WheelHelper;
import de.fensario.scangoru.response.EventResponse;
import de.fensario.scangoru.response.RadioStationsResponse;
import de.fensario.scangoru.response.VoucherRedeemResponse;
import de.fensario.scangoru.tasks.DeviceRegisterTask;
import de.fensario.scangoru.tasks.audio.StationsTask;
import de.fensario.scangoru.tasks.audio.StopAlrezaTask;
import de.fensario.scangoru.tasks.events.EventInfoTask;
import de.fensario.scangoru.tasks.events.EventRedeemTask;
import de.fensario.scangoru.tasks.events.EventRegistrationTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AudioActivity extends FragmentActivity implements DecoderListener, ITriggerEngineListener, View.OnClickListener {
    static final String TAG = "AudioActivity";
    /**
     * While true, onClick ignores every click. It is set when listening or a request starts and
     * cleared by any EventResponse or VoucherRedeemResponse, by changeActivityState(rec), by
     * back press while listening, and on resume. It is static, so all instances share it.
     */
    public static boolean lockButtons = false;

    /**
     * The current state decides what onClick does and what a back press undoes.
     */
    private enum ActivityState {rec, collect, redeem}

    /**
     * Set to rec in onCreate, then changed only inside changeActivityState.
     */
    private ActivityState as;

    private GCMHelper gcmHelper;

    /**
     * onCreate reads this file and passes its contents to the decoder as its token; if reading
     * throws, the exception is ignored and setup carries on.
     */
    final private String mTokenFileName = "194.json";

    private BaseRequestTask brt;


    /**
     * Stays null until an OK stations reply with at least one entry arrives; only the first
     * station's flag is read.
     */
    private List<RadioStation> stations = null;

    private WheelHelper myWheelHelper;

    private LocationManager locationManager;
    /**
     * Chosen once in onCreate; the cached last fix may be null and is never refreshed, but it is
     * still passed to device registration.
     */
    private String provider;
    private Location myLocation;

    private ImageView leftBar;
    private ImageView rightBar;
    /**
     * Draws the tank-level bars into the two bar ImageViews; it is redrawn on collect, register
     * and back-press paths.
     */
    private DrawBarHelper dbh;

    /**
     * Set to "in" and "out" when the collect state opens, and cleared when back is pressed from
     * collect.
     */
    private TextView in;
    private TextView out;

    private Handler myHandler = new Handler();
    /**
     * Kept so that a new tap can remove the stop that is still pending from an earlier tap.
     */
    private StopAlrezaTask stopTask;

    /**
     * The push registration id, sent with every event and device request; it is an empty string
     * when Play Services is missing or no id is stored yet.
     */
    private String regid;

    private CountDownTimer myTimer;

    private Button button;

    /**
     * Set only by changeActivityState, together with the matching state, so onClick in collect or
     * redeem always finds the fragment for that state.
     */
    RedeemFragment redeemFragment;
    InfoFragment infoFragment;

    private ITriggerEngine triggerEngine;

    /**
     * The decoder is a shared singleton. alrezaID starts at a preset value and is overwritten by
     * each codeword; register and redeem requests send it. alreza chooses the decoder path in
     * onClick and is set from the first station's flag.
     */
    private Decoder mDecoder = Decoder.getInstance();
    private String alrezaID = "160702";
    private boolean alreza = true;

    /**
     * Labels and starting index handed to WheelHelper for the wheel view.
     */
    private String[] wheelContent = new String[]{"rec", "cart", "coup", "scan"};
    private int currentWheelPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        brt = (BaseRequestTask) getLastCustomNonConfigurationInstance();


        as = ActivityState.rec;
        // The best provider is taken with enabledOnly false, so it may be one that is switched
        // off.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, false);
        myLocation = locationManager.getLastKnownLocation(provider);


        button = (Button) findViewById(R.id.button);
        button.setText("rec");

        in = (TextView) findViewById(R.id.in);

        out = (TextView) findViewById(R.id.out);

        leftBar = (ImageView) findViewById(R.id.bar_left);
        rightBar = (ImageView) findViewById(R.id.bar_right);

        dbh = new DrawBarHelper(this, leftBar, rightBar);


        // Register listener
        mDecoder.setApplicationContext(this.getApplicationContext());
        // Registering first makes sure that decoder callbacks reach this activity before the token
        // and the trigger engine are set up.
        mDecoder.registerListener(this);
        try {
            mDecoder.setToken(Utils.readTokenFromFile(mTokenFileName, getApplicationContext()));
        } catch (Exception e) {

        }
        // A null engine only produces a toast; audio scanning still goes through mDecoder.
        triggerEngine = mDecoder.connectEngineListener(this, ITriggerEngine.class);
        if (triggerEngine == null)
            Utils.showToast("Failed to connect to Trigger Engine", this);

        AbstractWheel mywheel = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, mywheel, wheelContent, currentWheelPosition);

        // Final so the anonymous timer can capture it; both timer callbacks drive this one helper.
        final ListenAnimationHelper myHelper = new ListenAnimationHelper(getResources(), leftBar, rightBar);

        // 30000 ms at 20 ms ticks gives about 1500 animation frames. This matches the 30000 ms
        // StopAlrezaTask delay in onClick, so the animation and the listening window end
        // together. It is cancelled early by a codeword, by any state change and by onPause.
        myTimer = new CountDownTimer(30000, 20) {
            @Override
            public void onTick(long millisUntilFinished) {
                myHelper.animate();
            }

            @Override
            public void onFinish() {
                myHelper.finishAnimation();
            }
        };

        // Runs before the stations request is posted, so regid already holds the stored id when
        // the stations reply sends device registration; nothing in this class writes a
        // background-registered id back into regid.
        checkPlayServices();
        // Posted rather than run inline, so it starts after the current main-thread message
        // finishes. The reply sets the alreza flag and triggers device registration.
        myHandler.post(new StationsTask(this));


        // Add the view to debug View
        if (ScanGoru.debug) {
            // Debug builds expose this window to the view inspector; it is removed again in
            // onDestroy.
            ViewServer.get(this).addWindow(this);
        }

    }


    /**
     * Resets regid to an empty string first. It then fills regid from the stored id only when the
     * Play Services check passes, and starts a background registration when no id is stored.
     */
    public void checkPlayServices() {
        // Check device for Play Services APK. If check succeeds, proceed with GCM registration.
        regid = "";
        gcmHelper = new GCMHelper();
        if (gcmHelper.checkPlayServices(this)) {
            regid = gcmHelper.getRegistrationId(getApplicationContext());

            if (regid.isEmpty()) {
                gcmHelper.registerInBackground(getApplicationContext());
            }
        } else {
            Log.d("MAIN", "No valid Google Play Services APK found.");
        }

        Log.d("Regid = ", regid);
    }


    @Override
    public void onClick(View v) {
        // While the lock is set every click is dropped, so a second tap cannot start another scan
        // or request before a reply arrives.
        if (!lockButtons) {

            // The current state, not the clicked view, selects the branch; collect and redeem then
            // check the view id.
            if (as == ActivityState.rec) {
                if (alreza) {

                    // The animation starts and the buttons lock before decoding starts, so a fast
                    // codeword callback can cancel the timer that is already running.
                    myTimer.start();
                    lockButtons = true;

                    startAlrezaRecognition();

                    // Ends decoding after the same 30 s the timer animates, unless a codeword
                    // stops it first. The stop of an earlier start is dropped, so it cannot end
                    // this one early.
                    myHandler.removeCallbacks(stopTask);
                    stopTask = new StopAlrezaTask(this, mDecoder);
                    myHandler.postDelayed(stopTask, 30000);
                } else {

                    lockButtons = true;
                    myTimer.start();
                    startRecognition();
                }
            } else if (as == ActivityState.collect) {
                // In collect, the info link and the main button share this listener; the view id
                // tells them apart.
                if (v.getId() == R.id.info_url) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Opens the stored response's info URL in whatever app handles ACTION_VIEW.
                    i.setData(Uri.parse(infoFragment.getStoredEventResponse().getInfoUrl()));
                    startActivity(i);
                } else if (v.getId() == R.id.button) {
                    lockButtons = true;
                    EventResponse er = infoFragment.getStoredEventResponse();
                    // Registers a collect for the stored event and station, with sound as the
                    // source and the last codeword as the scan id. It is called directly rather
                    // than posted to the handler.
                    EventRegistrationTask ert = new EventRegistrationTask(this, regid, EventActions.REGISTER.getId(), EventScanSource.SOUND.getId(), er.getDeviceTankLevel().getEventId(), er.getDeviceTankLevel().getStationId(), alrezaID, false);
                    ert.run();
                }
            } else if (as == ActivityState.redeem) {
                if (v.getId() == R.id.button) {
                    // If validation fails nothing locks and nothing is sent, so the user can
                    // correct the form and tap again.
                    if (redeemFragment.validate()) {
                        lockButtons = true;
                        EventResponse er = redeemFragment.getStoredEventResponse();
                        ParticipantData pd = redeemFragment.getParticipantData();

                        // Sends the redeem request with the action id given as 0, the stored event
                        // and station ids, and the participant data from the form.
                        myHandler.post(new EventRedeemTask(this, regid, 0, EventScanSource.SOUND.getId(), er.getDeviceTankLevel().getEventId(), er.getDeviceTankLevel().getStationId(), alrezaID, false, pd));
                    }
                }
            }
        }
    }


    @Override
    public void onDecoderIdle() {
    }


    @Override
    public void onDecoderStartedListening() {
    }


    /**
     * Called by the Alreza SDK when the decoder confidence changes.
     */
    @Override
    public void onDecoderConfidenceChanged(DecoderConfidence confidence) {

    }


    /**
     * Will be called if the Intrasonic SDK detects a signal.
     */
    @Override
    public void onCodewordReceived(final Codeword codeword) {

        final Handler myHandler = new Handler(this.getApplicationContext().getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (ScanGoru.debug) Utils.showToast("Event Value:" + codeword.codeword, getApplicationContext());
            }
        };


        // Decoding and the animation stop at the first codeword, so one listening window yields
        // one info request.
        mDecoder.stopDecoding();
        myTimer.cancel();

        // The numeric codeword is kept as a decimal string; for example 12345 becomes "12345", and
        // later register and redeem calls send this same id.
        String eventCode = Long.toString(codeword.codeword);

        alrezaID = eventCode;

        // Posting through a handler on the main looper makes the task start on the UI thread,
        // whatever thread delivers this callback.
        myHandler.post(new EventInfoTask(this, regid, EventActions.EVENT_INFO.getId(), EventScanSource.SOUND.getId(), 0, 0, eventCode, false));

    }


    /**
     * Will be called if the Intrasonic SDK fails decoding.
     */
    @Override
    public void onDecoderFailed(String token, Date currentTime) {

        final Handler myHandler = new Handler(this.getApplicationContext().getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        myHandler.post(myRunnable);
    }


    @Override
    public void onDecoderResetComplete() {

    }


    /**
     * Both NetworkError event types, this one and the one in the errors package, only show a
     * toast; neither clears lockButtons.
     */
    public void onEvent(NetworkError ne) {
        Utils.showToast("Bitte pr\u00fcfen Sie ihre Internetverbindung", this);
    }


    /**
     * In test mode an info request is sent at once with the current alrezaID, without waiting
     * for a codeword. Always returns true.
     */
    public boolean startAlrezaRecognition() {
        // Decoding runs until a codeword arrives, the posted stop task fires, back is pressed, or
        // the activity pauses or stops.
        mDecoder.startDecoding();

        //FallBack

        if (ScanGoru.testMode)
            myHandler.post(new EventInfoTask(this, regid, EventActions.EVENT_INFO.getId(), EventScanSource.SOUND.getId(), 0, 0, alrezaID, false));

        return true;
    }


    public boolean startRecognition() {
        Random r = new Random();
        int i = r.nextInt(4000) + 2000;

        //TODO: what do we do here?
        return true;
    }


    public void onEvent(RadioStationsResponse rsr) {
        // The reply counts as a success only when both result strings are "OK" and at least one
        // station is present; any other reply just shows a toast.
        if (rsr.getRequestResult().getResultDescription().equals("OK") && rsr.getRequestResult().getTransactionResult().equals("OK") && rsr.getRadioStations().size() >= 1) {
            stations = rsr.getRadioStations();
            // Device registration is sent with the full station list, the current regid and the
            // last known location, which may be null.
            myHandler.post(new DeviceRegisterTask(this, stations, regid, myLocation, "", true, 0, 0));

            // Only the first station's flag switches between the decoder path and startRecognition
            // on later taps.
            if (stations.get(0).isAudioRecognitionEnabled() == true) {
                alreza = true;
                if (ScanGoru.debug) {
                    Utils.showToast("EAR ENABLED", getApplicationContext());
                    Log.i(TAG, "EAR ENABLED");
                }
            } else if (stations.get(0).isAudioRecognitionEnabled() == false) {

                alreza = false;
                if (ScanGoru.debug) {
                    Utils.showToast("EAR DISABLED", getApplicationContext());
                    Log.i(TAG, "EAR DISABLED");
                }
            }
        } else {
            Utils.showToast("Network Error", getApplicationContext());
        }
    }


    /**
     * The caller has already checked that the result is OK. URL content opens a browser. A collect
     * event with tank level at or above quantity needed goes to redeem when there are form fields,
     * and otherwise sends a redeem with empty participant data. Example: level 5 and needed 5 with
     * form fields gives redeem, level 5 with no event config sends a redeem, and level 3 of 5
     * gives collect. Any other event type does nothing.
     */
    public void handleInfoResponse(EventResponse er) {

        // Content events open a browser only when the content type is URL and the URL is not
        // empty; other content events do nothing.
        if (er.getEventInfo().getEventType() == EventTypes.Q_CONTENT.getId() && er.getEventContentType().equals(EventContentTypes.URL.name()) && !er.getInfoUrl().equals("")) {          //If content type is URL and the info url is not empty, redirect to the url
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(er.getInfoUrl()));
            startActivity(i);
        } else if (er.getEventInfo().getEventType() == EventTypes.Q_COLLECT.getId()) {      //collect or redeem
            //If TankLevel greater than Quantity Needed and station has formfields, Go to redeem
            if (er.getDeviceTankLevel().getTankLevel() >= er.getDeviceTankLevel().getQuantityNeeded() && er.getEventConfig() != null && er.getEventConfig().getFormFields() != null) {
                changeActivityState(er, ActivityState.redeem);                          //State Change: redeem
            } else if (er.getDeviceTankLevel().getTankLevel() >= er.getDeviceTankLevel().getQuantityNeeded() && (er.getEventConfig() == null || er.getEventConfig().getFormFields() == null)) {
                //If TankLevel greater than Quantity Needed and  station does not have formfields, Go to redeem
                myHandler.post(new EventRedeemTask(this, regid, 0, EventScanSource.SOUND.getId(), er.getDeviceTankLevel().getEventId(), er.getDeviceTankLevel().getStationId(), alrezaID, false, new ParticipantData()));
            } else {
                changeActivityState(er, ActivityState.collect);                         //State Change: collect
            }

        }
    }


    /**
     * Uses the same thresholds as handleInfoResponse after a register. When the tank is still
     * short, it shows a success line, redraws the bars, returns to rec and stores the new level as
     * a coupon entry.
     */
    public void handleRegisterResponse(EventResponse er) {

        if (er.getRequestResult().getResultDescription().equals("OK") && er.getRequestResult().getTransactionResult().equals("OK")) {  //if Request OK
            if (er.getDeviceTankLevel().getTankLevel() >= er.getDeviceTankLevel().getQuantityNeeded() && er.getEventConfig() != null && er.getEventConfig().getFormFields() != null) {                               //If TankLevel greater than Quantity Needed and station has formfields, Go to redeem
                changeActivityState(er, ActivityState.redeem);   //State Change: redeem
            }
            //If TankLevel greater than Quantity Needed and station does not have formfields, Go to redeem and send requesttask
            else if (er.getDeviceTankLevel().getTankLevel() >= er.getDeviceTankLevel().getQuantityNeeded() && (er.getEventConfig() == null || er.getEventConfig().getFormFields() == null)) {
                myHandler.post(new EventRedeemTask(this, regid, 0, EventScanSource.SOUND.getId(), er.getDeviceTankLevel().getEventId(), er.getDeviceTankLevel().getStationId(), alrezaID, false, new ParticipantData()));
            } else {
                //Collect more, show message in top fragment and animation+wait in background

                OneLineFragment olFragment = new OneLineFragment();
                // The message goes into the top frame under back-stack name "olr", separate from
                // the "rec" entries popped on back press.
                Bundle args = new Bundle();
                args.putString("text", "Sie haben erfolgreich gesammelt!");
                olFragment.setArguments(args);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.top_frame, olFragment);

                transaction.addToBackStack("olr");
                transaction.commit();

                // The bars are drawn from the tank level, the remaining block quantity, the
                // quantity needed and the block quantity, all taken from this reply.
                dbh.drawSeperateAndScale(er.getDeviceTankLevel().getTankLevel(), er.getRemainingBlockQuantity(), er.getDeviceTankLevel().getQuantityNeeded(), er.getBlockQuantity());

                // Returning to rec also clears lockButtons and lets the user scan again for the
                // next collect.
                changeActivityState(er, ActivityState.rec);                     //State Change: rec
                //Update CoupStore Data
                VoucherRedeemResponse vrr = new VoucherRedeemResponse();
                vrr.setBlockQuantity(er.getBlockQuantity());
                vrr.setDeviceTankLevel(er.getDeviceTankLevel());
                vrr.setEventAction(er.getEventAction());
                vrr.setEventConfig(er.getEventConfig());
                vrr.setEventInfo(er.getEventInfo());

                addEventToCouponView(vrr);
            }
        }
    }


    /**
     * Handles EventResponse form server
     */
    public void onEvent(EventResponse er) {
        // The lock clears before any check, so error replies also free the buttons.
        this.lockButtons = false;
        if (er.getRequestResult().getResultDescription().equals("OK") && er.getRequestResult().getTransactionResult().equals("OK")) {
            // Only info and register actions are handled here; a reply with any other action id is
            // dropped.
            if (er.getEventAction() == EventActions.EVENT_INFO.getId()) { //Info Response
                if (ScanGoru.debug) Utils.showToast("info repsonse", getApplicationContext());
                handleInfoResponse(er);
            } else if (er.getEventAction() == EventActions.REGISTER.getId()) {
                if (ScanGoru.debug) Utils.showToast("register repsonse", getApplicationContext());

                handleRegisterResponse(er);

            }
        } else if ((er.getRequestResult().getResultDescription().equals("DEVICE_BLOCKED"))) {
            Utils.showToast("Ihr Gerät wurde temporär gesperrt, bitte versuchen sie es später erneut", this);

        } else if ((er.getRequestResult().getResultDescription().equals("BLOCK_QUOTA_EXHAUSTED"))) {
            Utils.showToast("Leider zuspät :/ dieser Block ist schon leer", this);

        } else if ((er.getRequestResult().getResultDescription().equals("NO_ITEM_ONAIR"))) {
            Utils.showToast("Leider ist gerade kein Event On Air", this);

        } else {
            Utils.showToast(er.getRequestResult().getResultDescription(), this);

        }
    }


    /**
     * Finds a stored coupon with the same event, tank and station ids, updates its tank level,
     * saves it and returns. Example: a stored coupon for event 7, tank 2, station 3 whose level
     * changes from 2 to 3 is updated in place. If no coupon matches, or loading or matching
     * throws, a new coupon is built from the response and saved.
     */
    public void addEventToCouponView(VoucherRedeemResponse vrr) {
        List<ScangoruCoupon> coupons = new ArrayList<ScangoruCoupon>();
        try {
            coupons = ScangoruCoupon.listAll(ScangoruCoupon.class);

            for (ScangoruCoupon sc : coupons) {
                if (sc.getEventId() == vrr.getEventInfo().getEventId() && sc.getTankId() == vrr.getDeviceTankLevel().getTankId() && sc.getStationId() == vrr.getDeviceTankLevel().getStationId()) {
                    sc.setDeviceTankLevel(vrr.getDeviceTankLevel().getTankLevel());
                    sc.save();
                    return;
                }
            }

        } catch (Exception e) {
        }

        ScangoruCoupon sc = new ScangoruCoupon(vrr);
        sc.save();
    }


    /**
     * Clears the lock whatever the result. Only an OK reply shows the message, stores the coupon
     * and returns to rec; a failed redeem shows nothing.
     */
    public void onEvent(VoucherRedeemResponse vrr) {

        this.lockButtons = false;
        if (vrr.getRequestResult().getResultDescription().equals("OK") && vrr.getRequestResult().getTransactionResult().equals("OK")) {
            OneLineFragment olFragment = new OneLineFragment();
            Bundle args = new Bundle();
            args.putString("text", "Gl\u00fcckwunsch, der Gutschein befindet sich jetzt unter Coupons");
            olFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(R.id.top_frame, olFragment);

            // Added under "ol", so it is not removed when back press pops the "rec" entries.
            transaction.addToBackStack("ol");
            transaction.commit();

            addEventToCouponView(vrr);

            // Passing the redeem reply here only works because it is an EventResponse; the rec
            // branch ignores it.
            changeActivityState(vrr, ActivityState.rec);  //State Change: rec
        }
    }


    public void onEvent(de.fensario.scangoru.data.errors.NetworkError ne) {
        Utils.showToast("Netzwerkfehler: Bitte überprüfen sie ihre Internetverbindung", this);
    }


    //TODO: Implementierung StoreState on Rotation change
    public void changeActivityState(EventResponse er, ActivityState newState) {
        // Every call cancels the animation. The collect and redeem branches need a non-null
        // response; with null, only the rec branch does anything.
        myTimer.cancel();
        if (newState.equals(ActivityState.collect) && er != null) {
            this.as = newState;
            infoFragment = new InfoFragment();
            Bundle args = new Bundle();
            args.putString("title", "SAMMELN!");
            args.putString("headline", er.getEventInfo().getEventTitle());
            args.putString("description", er.getEventInfo().getEventDescription());
            args.putString("company", er.getEventInfo().getCompanyName());
            args.putString("url", er.getInfoUrl());
            // Any exception while building the image, such as a missing event config, leaves the
            // image argument out but the fragment is still shown.
            try {
                ProductImage pi = new ProductImage();
                pi.setImagePath(er.getEventConfig().getEventLogoPath());
                args.putSerializable("image", pi);
            } catch (Exception e) {
            }
            // The fragment gets the whole response under "config"; onClick reads a stored response
            // back from this fragment.
            args.putSerializable("config", er);
            infoFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.top_frame, infoFragment);
            // Both collect and redeem push under the name "rec", so onBackPressed can pop back to
            // the scan screen with one inclusive pop.
            transaction.addToBackStack("rec");
            transaction.commit();


            button.setText("collect");

            in.setText("in");
            out.setText("out");

            dbh.drawSeperateAndScale(er.getDeviceTankLevel().getTankLevel(), er.getRemainingBlockQuantity(), er.getDeviceTankLevel().getQuantityNeeded(), er.getBlockQuantity());
        } else if (newState.equals(ActivityState.redeem) && er != null) {
            this.as = ActivityState.redeem;
            redeemFragment = new RedeemFragment();
            Bundle args = new Bundle();
            args.putSerializable("config", er);
            redeemFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // Replace whatever is in the top frame with this fragment,
            // and add the transaction to the back stack
            transaction.replace(R.id.top_frame, redeemFragment);
            transaction.addToBackStack("rec");

            // Commit the transaction
            transaction.commit();

            button.setText("redeem");

            // Redeem is only reached with a full tank, so the bars are drawn full instead of
            // scaled.
            dbh.drawFull();
        } else if (newState.equals(ActivityState.rec)) {
            // The rec branch leaves fragments alone; onBackPressed pops the back stack itself
            // after calling this.
            this.as = ActivityState.rec;
            button.setText("rec");
            myTimer.cancel();
            lockButtons = false;
        }
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so server replies reach this activity only
        // while it is in the foreground.
        EventBus.getDefault().register(this);
        // A reply dropped while paused never unlocks the buttons, and onPause stopped listening.
        lockButtons = false;

        if (gcmHelper == null) {
            gcmHelper = new GCMHelper();
        }

        if (ScanGoru.debug) ViewServer.get(this).setFocusedWindow(this);
        // Only checks Play Services again; regid is not refreshed here.
        gcmHelper.checkPlayServices(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Replies that arrive after this point are not delivered to this activity.
        EventBus.getDefault().unregister(this);

        mDecoder.stopDecoding();
        myTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Decoding is stopped again here as well as in onPause.
        mDecoder.stopDecoding();
    }


    // this is when hardwarebutton pressed
    @Override
    public void onBackPressed() {

        // From collect or redeem, back returns to rec and pops the "rec" entry inclusively, which
        // removes the state fragment and everything added after it. Leaving collect also clears
        // the in and out labels.
        if (as == ActivityState.collect) {
            changeActivityState(null, ActivityState.rec);
            getFragmentManager().popBackStack("rec", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            in.setText("");
            out.setText("");
        } else if (as == ActivityState.redeem) {
            changeActivityState(null, ActivityState.rec);
            getFragmentManager().popBackStack("rec", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (as == ActivityState.rec) {
            // In rec, back first cancels an active listening window and resets the bars to zero.
            // Only when the decoder is not listening does it end the whole process with
            // System.exit rather than finishing the activity.
            if (mDecoder.isListening()) {
                mDecoder.stopDecoding();
                myTimer.cancel();
                lockButtons = false;
                dbh.drawSeperate(0, 0);
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Remove the view from debug View
        if (ScanGoru.debug) {
            ViewServer.get(this).removeWindow(this);
        }
    }

}
