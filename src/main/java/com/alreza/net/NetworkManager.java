/*
 * Queues HTTP requests and file uploads to one server and runs them one at a time, each
 * AsyncRequest being a thread that is started only when it is at the head of its queue. Callers
 * set the context and settings first, then enqueue through request, requestUpload or requestToken.
 * Enqueueing into otherwise empty queues calls processQueues, which starts the head of the
 * highest-priority non-empty queue. The AsyncRequestListener callback requestComplete removes the
 * finished request, then either notifies its listener and starts the next one, or re-queues it and
 * sets an AlarmManager alarm that reruns processQueues after a backoff.
 */
package com.alreza.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;

import com.alreza.log.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Sends Dictionaries (string,object hash maps) to the server using queued and scheduled async requests.
 * Implements retry policy for the failed requests, with different backoff depending on the type of failure.
 * Provides request success and failure callbacks, and provides notifications of various upload process states.
 */
public enum NetworkManager implements AsyncRequestListener {

    /**
     * Single enum constant, so the whole process shares one manager; every queue, backoff counter
     * and alarm below belongs to it.
     */
    Instance;

    private static final String TAG = NetworkManager.class.getSimpleName();

    /**
     * Message "what" codes sent to uploadStatusHandler; LOG_UPLOAD_STATE carries the pending
     * upload count, HTTP_REQUEST_FAILED the backoff in ms and SERVER_COMMS_ALERT a Boolean
     * timed-out flag.
     */
    public static final int UPLOAD_COMPLETE = 1;
    public static final int LOG_UPLOAD_STATE = 1;
    public static final int LOG_UPLOAD_COMPLETE = 2;
    public static final int HTTP_REQUEST_FAILED = 3;
    public static final int SERVER_COMMS_ALERT = 4;

    /**
     * A requestUUID equal to this value routes an upload to the shared debugUploadQueue instead of
     * a per-UUID queue.
     */
    public static final String DEBUG_UPLOAD = "alreza_DEBUG";

    /**
     * Set by setApplicationContext; the request methods dereference it, so calling them before
     * that method fails.
     */
    public static Context applicationContext = null;

    private static AlarmManager alarmManager = null;

    /**
     * The two actions give the PendingIntents distinct identities even though both use request
     * code 0, and the receiver dispatches on them.
     */
    private static final String networkCommsRetryAlarmAction = "com.alreza.networkCommsRetryAlarmIntent";
    private static final String serverCommsAlertAlarmAction = "com.alreza.serverCommsAlertAlarmIntent";
    
    private PendingIntent networkCommsRetryAlarmIntent;
    private PendingIntent serverCommsAlertAlarmIntent;

    /**
     * The default Handler binds to the looper of whichever thread first touches the enum, until
     * setUploadStatusHandler replaces it.
     */
    private Handler uploadStatusHandler = new Handler();

    private String secureServerUrl = null;
    /**
     * Compared against a request's responseAttempt in requestComplete; once the attempt count
     * exceeds it, the request is abandoned.
     */
    private int maxUploadAttempts = 1;
    private boolean deleteAfterMaxUploadAttempts = true;
    /**
     * Fixed wait used when the server counted the attempt; the default is 300,000 ms, five
     * minutes.
     */
    private int backoffBetweenAttemptsMs = 5 * 60 * 1000;

    /**
     * Measured in hours, converted with TimeUnit.HOURS when scheduled; zero or negative, as by
     * default, means no comms alert alarm is set.
     */
    private long serverCommsAlertTimeout = -1;
    private boolean serverCommsTimedOut = false;

    //
    // Default backoff intervals for failed requests
    //

    private static final int MIN_FAIL_RETRY_MS = 30 * 1000;
    /**
     * Network-failure backoff doubles from 30 s and caps at 30 min on mobile or 10 min on Wi-Fi.
     */
    private static final int MAX_MOBILE_FAIL_RETRY_MS = 30 * 60 * 1000;
    private static final int MAX_WIFI_FAIL_RETRY_MS = 10 * 60 * 1000;

    /**
     * HTTP-error backoff doubles from 10 min up to 2 h.
     */
    private static final int MIN_SERVER_FAIL_RETRY_MS = 10 * 60 * 1000;
    private static final int MAX_SERVER_FAIL_RETRY_MS = 2 * 60 * 60 * 1000;

    private static final int MIN_SERVER_HTTP_ERROR_RESPONSE_CODE = 400;
    private static final int MAX_SERVER_HTTP_ERROR_RESPONSE_CODE = 599;

    /**
     * Current backoff sizes; zero means the next failure starts from the minimum, and a successful
     * request resets both.
     */
    private int failureBackoff = 0;
    private int serverFailureBackoff = 0;
    /**
     * Wall-clock time when the scheduled retry fires; reported only while a backoff is active.
     */
    private long networkResumeTimestamp = 0;

    //
    // Queues for various types of upload
    //

    private static ConnectivityManager connectivityManager = null;

    /**
     * Control request kinds; declaration order is the priority order processQueues uses, so
     * UidRequest runs before PubkeyRequest, and so on down to CustomRequest.
     */
    public enum RequestType {

        UidRequest("uid", 1, false),
        PubkeyRequest("pubkey", 1, false),
        ConfigRequest("config", 1, false),
        TokenRequest("token", 1, false),
        CustomRequest("custom", 1, false);

        public String url;
        public ArrayList<AsyncRequest> queue;
        public boolean isUploadQueue;

        /**
         * url is the path segment appended to secureServerUrl by the three-argument request;
         * queueSize is only the list's initial capacity, so a queue can grow beyond it.
         */
        RequestType(String url, int queueSize, boolean isUploadQueue) {
            this.url = url;
            this.queue = new ArrayList<AsyncRequest>(queueSize);
            this.isUploadQueue = isUploadQueue;
        }
    }

    /**
     * The single in-flight request; non-null blocks processQueues from starting another until
     * requestComplete clears it.
     */
    private AsyncRequest currentRequest = null;

    /**
     * Non-null only while a listener's requestComplete runs, so
     * serverTimeAtMostRecentRequestComplete returns null at any other time.
     */
    private String mServerTimeAtMostRecentRequestComplete = null;

    /**
     * Upload queues keyed by requestUUID, created lazily by requestUpload and never removed, only
     * cleared.
     */
    private HashMap<String, ArrayList<AsyncRequest>> uploadQueues = new HashMap<String, ArrayList<AsyncRequest>>();

    private ArrayList<AsyncRequest> debugUploadQueue = new ArrayList<AsyncRequest>();

    //
    // Upload state after the most recent request
    //

    public enum UploadState {
        /**
         * requestScheduled is set when a failed request is re-queued with a retry alarm; requested
         * after a request completes or is treated as complete.
         */
        unknown, requestScheduled, requested;
    }

    private UploadState mUploadState = UploadState.unknown;

    //
    // Interface
    //

    public synchronized void setUploadStatusHandler(Handler msgHandler) {
        // Later messages go to this handler, on that handler's thread.
        this.uploadStatusHandler = msgHandler;
    }

    public synchronized void setApplicationContext(Context appContext) {

        // Must be called before any request method, since those read applicationContext, and
        // processQueues and stop use alarmManager without a null check.
        applicationContext = appContext;

        connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        alarmManager = (android.app.AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);

        // Set up the pending intents fired by the alarms

        serverCommsAlertAlarmIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent(serverCommsAlertAlarmAction), 0);
        // Both alarms deliver broadcasts, so they reach the dynamically registered receiver below
        // only while that registration exists.
        networkCommsRetryAlarmIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent(networkCommsRetryAlarmAction), 0);

        // Set up receiver for the requested alarm intent

        BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
            // A retry alarm resumes queue processing; a comms alert alarm marks the server as
            // timed out, which sends SERVER_COMMS_ALERT once per change.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(NetworkManager.networkCommsRetryAlarmAction)) {
                    NetworkManager.this.processQueues();
                } else if (intent.getAction().equals(NetworkManager.serverCommsAlertAlarmAction)) {
                    NetworkManager.this.serverCommsTimeout(true);
                }
            }
        };

        // One filter covers both actions, so a single receiver serves both alarms.
        IntentFilter alarmEventFilter = new IntentFilter(NetworkManager.serverCommsAlertAlarmAction);
        alarmEventFilter.addAction(NetworkManager.networkCommsRetryAlarmAction);

        // Each call registers a new receiver instance with the application context.
        applicationContext.registerReceiver(alarmReceiver, alarmEventFilter);
    }

    /**
     * Applies only to requests created afterwards; queued AsyncRequests keep the maxUploadAttempts
     * they were built with.
     */
    public synchronized void setCommunicationSettings(
            String serverUrl, long serverCommsAlertTimeout,
            int maxUploadAttempts, boolean deleteAfterMaxUploadAttempts, int backoffBetweenUploadAttemptsMs) {

        this.secureServerUrl = serverUrl;
        this.serverCommsAlertTimeout = serverCommsAlertTimeout;
        this.maxUploadAttempts = maxUploadAttempts;
        this.deleteAfterMaxUploadAttempts = deleteAfterMaxUploadAttempts;
        this.backoffBetweenAttemptsMs = backoffBetweenUploadAttemptsMs;
    }

    /**
     * Builds the URL as secureServerUrl + "/" + the type's path; with a null server URL this
     * string is built from "null", but the overload below refuses to queue.
     */
    public synchronized void request(RequestType requestType,
                                     HashMap<String, Object> requestData, NetworkManagerListener requestCallback) {
        request(requestType, requestData, requestCallback, secureServerUrl + '/' + requestType.url);
    }

    /**
     * Even with an explicit serverUrl, nothing is queued unless secureServerUrl is set, and
     * failures are only logged, with the callback never invoked.
     */
    public synchronized void request(RequestType requestType,
                                     HashMap<String, Object> requestData, NetworkManagerListener requestCallback, String serverUrl) {

        if (applicationContext.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {

            //
            // We have a valid server URL
            //

            if (secureServerUrl != null) {
                // The request holds its own queue so requestComplete can remove or re-queue it
                // there; it stays at the head while running.
                requestType.queue.add(new AsyncRequest(
                        serverUrl, "POST",
                        requestData, null,
                        requestCallback, this, requestType.queue, maxUploadAttempts));
                Logger.debug(TAG, "Queued request to " + serverUrl);
                // A count of 1 means the request just added is the only one, so nothing is running
                // or waiting on a retry alarm; otherwise a later requestComplete or the alarm
                // picks it up.
                if (totalRequests() == 1) {
                    processQueues();
                }

            } else {
                Logger.error(TAG, "Failed to queue request to " + requestType.url + ", no secure server URL");
            }

        } else {
            Logger.error(TAG, "Failed to queue request to " + requestType.url + ", INTERNET permission not granted");
        }
    }

    /**
     * Same permission and server-URL checks as request, but routes by requestUUID and posts to
     * secureServerUrl plus the upload file's own path terminator.
     */
    public synchronized void requestUpload(String requestUUID,
                                           HashMap<String, Object> requestData, UploadFile uploadFile, NetworkManagerListener requestCallback) {

        if (applicationContext.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {

            //
            // We have a valid server URL
            //

            if (secureServerUrl != null) {

                ArrayList<AsyncRequest> requestQueue;

                // For example "alreza_DEBUG" goes to the shared debug queue, while any other UUID
                // gets its own queue, made on first use.
                if (requestUUID.equals(DEBUG_UPLOAD)) {
                    requestQueue = debugUploadQueue; // The debug upload queue is common
                } else {
                    requestQueue = uploadQueues.get(requestUUID); // Requested an upload queue for this plug-in UUID
                    if (requestQueue == null) {
                        requestQueue = new ArrayList<AsyncRequest>(); // Needs to be initialised, start a new one
                        uploadQueues.put(requestUUID, requestQueue); // And store it for future uploads
                    }
                }

                String fullURL = secureServerUrl + '/' + uploadFile.uploadPathTerminator;

                AsyncRequest aReq = new AsyncRequest(
                        fullURL, "POST",
                        requestData, uploadFile,
                        requestCallback, this, requestQueue, maxUploadAttempts);

                requestQueue.add(aReq);

                Logger.debug(TAG, "Queued request to " + uploadFile.uploadPathTerminator + " for file " + uploadFile.file.getName());

                // Tells the status handler the new pending upload count, which includes the
                // request just added.
                uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(LOG_UPLOAD_STATE, uploadRequests()));

                if (totalRequests() == 1) {
                    processQueues();
                }

            } else {
                Logger.error(TAG, "Failed to queue upload request for " + requestUUID + ", no secure server URL");
            }

        } else {
            Logger.error(TAG, "Failed to queue upload request for " + requestUUID + ", INTERNET permission not granted");
        }
    }

    /**
     * At most one token request is queued at a time; a null userMd5 or a missing INTERNET
     * permission drops the call silently, with no log or callback.
     */
    public synchronized void requestToken(String apiUrl, String userMd5, String deviceId, NetworkManagerListener requestCallback) {

        //
        // We have permission to use internet and an existing request hasn't been queued
        //

        if (applicationContext.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED
                && userMd5 != null) {

            // The running token request stays in this queue until requestComplete, so a call made
            // while one is in flight is ignored too.
            if (RequestType.TokenRequest.queue.isEmpty()) {

                HashMap<String, Object> params = new HashMap<String, Object>();
                
                String fullUrl = apiUrl + "/app/" + applicationContext.getPackageName() + "/token";

                // deviceId is uppercased, so it must be non-null; dateTime is sent as a null
                // value.
                params.put("deviceId", deviceId.toUpperCase());
                params.put("dateTime", null);
                params.put("locale", Locale.getDefault().toString());
                params.put("md5", userMd5);

                // This constructor takes no maxUploadAttempts; token failures are never retried,
                // since requestComplete reports them as 204 with no data.
                RequestType.TokenRequest.queue.add(new AsyncRequest(
                        fullUrl, "GET", params, null,
                        requestCallback, this, RequestType.TokenRequest.queue));

                Logger.debug(TAG, "Queued request to " + fullUrl);
                
                if (totalRequests() == 1) {
                    processQueues();
                }
            } else {
                Logger.debug(TAG, "Token request already queued, ignoring the new request");
            }
        }
    }

    /**
     * Cancels both alarms and the running request but leaves every queue intact, so a later
     * retryNow or new request resumes from the queue heads.
     */
    public synchronized void stop() {
        alarmManager.cancel(networkCommsRetryAlarmIntent);

        if (currentRequest != null) {
            currentRequest.cancelRequest();
            currentRequest = null;
        }

        alarmManager.cancel(serverCommsAlertAlarmIntent);
    }

    /**
     * stop followed by emptying every queue; the final LOG_UPLOAD_STATE message reports 0.
     */
    public synchronized void cancelAll() {
        stop();

        for (RequestType requestType : RequestType.values()) {
            synchronized (requestType.queue) {
                requestType.queue.clear();
            }
        }

        Iterator<ArrayList<AsyncRequest>> queueIt = uploadQueues.values().iterator();
        while (queueIt.hasNext()) {
            ArrayList<AsyncRequest> uploadQueue = queueIt.next();
            synchronized (uploadQueue) {
                uploadQueue.clear();
            }
        }

        synchronized (debugUploadQueue) {
            debugUploadQueue.clear();
        }

        uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(LOG_UPLOAD_STATE, uploadRequests()));
    }

    /**
     * Only empties the list; currentRequest and the retry alarm are untouched.
     */
    public synchronized void cancelQueue(RequestType requestType) {
        synchronized (requestType.queue) {
            requestType.queue.clear();
        }
    }

    /**
     * An unknown UUID clears nothing, but the upload count message is still sent.
     */
    public synchronized void cancelUploadQueue(String requestUUID) {
        ArrayList<AsyncRequest> uploadQueue = uploadQueues.get(requestUUID);
        if (uploadQueue != null) {
            synchronized (uploadQueue) {
                uploadQueue.clear();
            }
        }

        uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(LOG_UPLOAD_STATE, uploadRequests()));
    }

    public synchronized void cancelDebugUploadQueue() {
        synchronized (debugUploadQueue) {
            debugUploadQueue.clear();
        }

        uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(LOG_UPLOAD_STATE, uploadRequests()));
    }

    /**
     * Counts every queued request, including the one running, which stays at its queue head until
     * requestComplete removes it.
     */
    public synchronized int totalRequests() {
        int queueSizes = 0;

        for (RequestType requestType : RequestType.values()) {
            synchronized (requestType.queue) {
                queueSizes += requestType.queue.size();
            }
        }

        Iterator<ArrayList<AsyncRequest>> queueIt = uploadQueues.values().iterator();

        while (queueIt.hasNext()) {
            ArrayList<AsyncRequest> uploadQueue = queueIt.next();
            synchronized (uploadQueue) {
                queueSizes += uploadQueue.size();
            }
        }

        synchronized (debugUploadQueue) {
            queueSizes += debugUploadQueue.size();
        }

        return queueSizes;
    }

    /**
     * Like totalRequests but counts only the per-UUID upload queues and the debug queue.
     */
    public synchronized int uploadRequests() {
        int queueSizes = 0;

        Iterator<ArrayList<AsyncRequest>> queueIt = uploadQueues.values().iterator();
        while (queueIt.hasNext()) {
            ArrayList<AsyncRequest> uploadQueue = queueIt.next();
            synchronized (uploadQueue) {
                queueSizes += uploadQueue.size();
            }
        }

        synchronized (debugUploadQueue) {
            queueSizes += debugUploadQueue.size();
        }

        return queueSizes;
    }

    public synchronized UploadState getUploadState() {
        return mUploadState;
    }

    /**
     * Cancels a pending retry without touching the queues, so processing stays paused until
     * processQueues is triggered again.
     */
    public synchronized void cancelRetry() {
        alarmManager.cancel(networkCommsRetryAlarmIntent);
    }

    /**
     * Returns only the pending count for one control queue.
     */
    public synchronized int requests(RequestType requestType) {
        synchronized (requestType.queue) {
            return requestType.queue.size();
        }
    }

    /**
     * Returns 0 for a UUID that never had an upload queued.
     */
    public synchronized int uploadRequestsForPlugin(String requestUUID) {

        ArrayList<AsyncRequest> uploadQueue = uploadQueues.get(requestUUID);

        if (uploadQueue != null) {
            synchronized (uploadQueue) {
                return uploadQueue.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the pending count of the shared debug queue.
     */
    public synchronized int debugUploadRequests() {
        synchronized (debugUploadQueue) {
            return debugUploadQueue.size();
        }
    }

    /**
     * Poll the queues in priority order and start at most one request.
     */
    private synchronized void processQueues() {

        // If currently scheduled for retry, cancel since we may only retry one
        alarmManager.cancel(networkCommsRetryAlarmIntent);

        //
        // Pick the highest priority non-empty queue that has a ready AsyncRequest
        //

        if (currentRequest == null) { // Only ever one request in progress at a single time
            // Only the head of the first non-empty control queue is looked at; if that head is not
            // NEW, because its thread has already started, nothing else in any queue starts.
            for (RequestType requestType : RequestType.values()) {
                synchronized (requestType.queue) {
                    if (requestType.queue.size() > 0) {
                        AsyncRequest ar = requestType.queue.get(0);
                        synchronized (ar) {
                            // A thread can be started only once, so only a never-started request
                            // is started; a retried request is a fresh AsyncRequest for this
                            // reason.
                            if (ar.getState() == Thread.State.NEW) {
                                currentRequest = ar;
                                Logger.debug(TAG, "Starting request to " + ar.requestUrl);
                                ar.start();
                            }
                        }
                        // Leaving here keeps lower-priority control queues waiting even when the
                        // chosen head could not be started.
                        break; // Only the first non-empty queue is considered
                    }
                }
            }
        }

        //
        // If no control data request was processed, see if one of the data upload queues has a request
        //

        if (currentRequest == null) { // Only ever one request in progress at a single time
            // Upload queues are tried in HashMap iteration order, so no ordering between different
            // UUIDs is guaranteed; again only the first non-empty queue is considered.
            for (ArrayList<AsyncRequest> uploadQueue : uploadQueues.values()) {
                synchronized (uploadQueue) {
                    if (uploadQueue.size() > 0) {
                        AsyncRequest ar = uploadQueue.get(0);
                        synchronized (ar) {
                            if (ar.getState() == Thread.State.NEW) {
                                currentRequest = ar;
                                Logger.debug(TAG, "Starting request to " + ar.requestUrl);
                                ar.start();
                            }
                        }
                        break;
                    }
                }
            }
        }

        //
        // If no requests were processed, see if the debug data upload queue has a request
        //

        if (currentRequest == null) { // Only ever one request in progress at a single time
            // The debug queue runs only when every control and per-UUID upload queue is empty.
            synchronized (debugUploadQueue) {
                if (debugUploadQueue.size() > 0) {
                    AsyncRequest ar = debugUploadQueue.get(0);
                    synchronized (ar) {
                        if (ar.getState() == Thread.State.NEW) {
                            currentRequest = ar;
                            Logger.debug(TAG, "Starting request to " + ar.requestUrl);
                            ar.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once per finished AsyncRequest; removes it from its queue, then either completes it
     * (listener notified, next request started) or re-queues it with an alarm, leaving every queue
     * paused until the alarm fires.
     */
    @Override
    public synchronized void requestComplete(AsyncRequest asyncRequest) {

        boolean requestCompletedOK = false;
        boolean isUploadRequest = false;

        Logger.debug(TAG, "Request to " + asyncRequest.requestUrl + " completed");

        //
        // De-queue the request and clear the current flag
        //

        currentRequest = null;

        // Only 200 and 204 count as success; any other code, including other 2xx, goes through the
        // failure rules.
        requestCompletedOK =
                (asyncRequest.responseCode == HttpURLConnection.HTTP_OK ||
                        asyncRequest.responseCode == HttpURLConnection.HTTP_NO_CONTENT);

        // Don't retry token requests
        // Or abandon requests that failed too often
        // Or retry custom requests

        ArrayList<AsyncRequest> retryQueue = asyncRequest.requestQueue;
        // Checked before the request is removed from its queue, so it still identifies upload
        // queues that are about to become empty.
        isUploadRequest = uploadQueues.containsValue(retryQueue) || (retryQueue == debugUploadQueue);
        
        // A request with no queue is neither removed nor retried; only its own success or failure
        // decides whether the listener is called.
        if (retryQueue != null) {

            synchronized (retryQueue) {

                retryQueue.remove(asyncRequest);
                Logger.debug(TAG, "Request to " + asyncRequest.requestUrl + (requestCompletedOK ? " successful" : " failed") + ", response " + asyncRequest.responseCode + " '" + asyncRequest.responseMessage + "'" + ", removed from queue (" + retryQueue.size() + " left)");

                if (!requestCompletedOK) { // Failed request, check if we need to retry or abandon it

                    //
                    // Don't retry token requests
                    //

                    if (retryQueue == RequestType.TokenRequest.queue) {

                        // Token failures are reported to the listener as 204 with null data and
                        // are never retried.
                        requestCompletedOK = true; // pretend it succeeded

                        // Report as "no content"
                        asyncRequest.responseCode = HttpURLConnection.HTTP_NO_CONTENT;
                        asyncRequest.responseData = null;
                    }

                    //
                    // Abandon requests that failed too often
                    //

                    else if (asyncRequest.responseAttempt > asyncRequest.maxUploadAttempts) {

                        // With maxUploadAttempts 1, a request whose responseAttempt reaches 2 is
                        // dropped here and reported as 400 with null data.
                        requestCompletedOK = true; // pretend it succeeded -> abandon it

                        // Report as "bad request" so the listener knows it wasn't successful
                        asyncRequest.responseCode = HttpURLConnection.HTTP_BAD_REQUEST;
                        asyncRequest.responseData = null;

                        // Passes the deleteAfterMaxUploadAttempts setting to the listener inside
                        // the request parameters.
                        asyncRequest.requestParams.put("deleteAfterMaxUploadAttempts", deleteAfterMaxUploadAttempts);
                        Logger.debug(TAG, "Request to " + asyncRequest.requestUrl + " is abandoned: too may requests");
                    }

                    //
                    // Don't retry custom requests
                    //

                    else if (retryQueue == RequestType.CustomRequest.queue) {
                        // Custom requests keep their real response code and data and are not
                        // retried.
                        requestCompletedOK = true; // pass the failed response on to the listener
                    }

                    //
                    // Other requests get re-queued
                    //

                    else {

                        // Re-queue for retry at the head of the queue

                        AsyncRequest newRequest = new AsyncRequest(
                                asyncRequest.requestUrl, asyncRequest.requestType,
                                asyncRequest.requestParams, asyncRequest.uploadFile,
                                asyncRequest.netMgrListener, this, retryQueue, maxUploadAttempts);
                        // Carries the attempt count forward so the next comparison of
                        // responseAttempt with uploadAttempt can see whether the server counted
                        // this try.
                        newRequest.uploadAttempt = asyncRequest.responseAttempt;

                        // Putting it at index 0 makes it the head that processQueues looks at next
                        // for this queue.
                        retryQueue.add(0, newRequest);
                        Logger.debug(TAG, "Re-queued request to " + asyncRequest.requestUrl + " at queue head");

                        long backoffMs = -1;

                        // When the attempt counter advanced, the wait is the fixed configured
                        // interval, 300,000 ms by default, rather than an exponential one.
                        if (asyncRequest.responseAttempt > asyncRequest.uploadAttempt) {

                            //
                            // Attempt counted by the server, wait the configured interval between attempts
                            //

                            serverFailureBackoff = backoffBetweenAttemptsMs;
                            backoffMs = serverFailureBackoff;

                        } else if (asyncRequest.responseCode >= MIN_SERVER_HTTP_ERROR_RESPONSE_CODE
                                && asyncRequest.responseCode <= MAX_SERVER_HTTP_ERROR_RESPONSE_CODE) {

                            //
                            // Server returned an HTTP error, back off exponentially up to the server maximum
                            //

                            failureBackoff = 0;

                            // Server errors go 600,000, 1,200,000, 2,400,000, 4,800,000, then
                            // 7,200,000 ms for every later one, since 9,600,000 exceeds the cap;
                            // the network backoff restarts.
                            serverFailureBackoff =
                                    serverFailureBackoff == 0 ?
                                            MIN_SERVER_FAIL_RETRY_MS : Math.min(serverFailureBackoff * 2, MAX_SERVER_FAIL_RETRY_MS);

                            backoffMs = serverFailureBackoff;

                        } else {

                            //
                            // Network failure, back off exponentially up to a maximum depending on the network type
                            //

                            serverFailureBackoff = 0;

                            // Network failures go 30 s, 60 s, 120 s, 240 s, 480 s, then 600 s on
                            // Wi-Fi, since 960 s exceeds the cap; on mobile they continue to 960
                            // s, then 1,800 s.
                            failureBackoff =
                                    failureBackoff == 0 ?
                                            MIN_FAIL_RETRY_MS : Math.min(failureBackoff * 2, onWiFi() ? MAX_WIFI_FAIL_RETRY_MS : MAX_MOBILE_FAIL_RETRY_MS);

                            backoffMs = failureBackoff;
                        }

                        // processQueues is not called on this path; only the alarm, retryNow or a
                        // new request into empty queues resumes processing.
                        mUploadState = UploadState.requestScheduled;
                        scheduleAlarm(backoffMs, networkCommsRetryAlarmIntent);
                        Logger.debug(TAG, "Queue processing will resume in " + backoffMs + "ms");

                        // Wall-clock time for display, while the alarm itself uses
                        // elapsedRealtime.
                        networkResumeTimestamp = System.currentTimeMillis() + backoffMs;

                        // The listener is not told about a retried failure; only the status
                        // handler hears of it, with the delay as a Long.
                        uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(HTTP_REQUEST_FAILED, backoffMs));
                    }
                }
            }
        }

        if (requestCompletedOK) {

            //
            // Request completed, notify the listener
            //

            if (asyncRequest.netMgrListener != null) {
                // Expose the server time of this response while the listener runs
                mServerTimeAtMostRecentRequestComplete = asyncRequest.serverTime();
                // The listener runs inside this synchronized method, so it can read
                // serverTimeAtMostRecentRequestComplete but delays every other manager call until
                // it returns.
                asyncRequest.netMgrListener.requestComplete(
                        asyncRequest.requestUrl, asyncRequest.requestParams, asyncRequest.uploadFile,
                        asyncRequest.responseCode, asyncRequest.responseMessage, asyncRequest.responseData);
                // Reset at once, so the server time is visible only during the callback.
                mServerTimeAtMostRecentRequestComplete = null;
            }

            //
            // Reschedule the server comms alert
            //

            cancelAlarm(serverCommsAlertAlarmIntent);

            if (serverCommsAlertTimeout > 0) {
                // For example a setting of 24 schedules the alert 86,400,000 ms from now; each
                // completion pushes it out again.
                scheduleAlarm(TimeUnit.HOURS.toMillis(serverCommsAlertTimeout), serverCommsAlertAlarmIntent);
            }

            //
            // Clear any server comms timeout alert and continue processing queues immediately
            //

            serverCommsTimeout(false);

            mUploadState = UploadState.requested;

            failureBackoff = 0;
            serverFailureBackoff = 0;

            // Both backoffs are reset first, so the next failure starts from the minimum
            // intervals.
            processQueues();
        }

        //
        // Report the upload queue state
        //

        if (isUploadRequest) {
            // LOG_UPLOAD_COMPLETE is sent before the state message whenever no uploads remain,
            // including after an abandoned or cancelled-out upload.
            if (uploadRequests() == 0) {
                uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(LOG_UPLOAD_COMPLETE, null));
            }
            uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(LOG_UPLOAD_STATE, uploadRequests()));
        }
    }

    /**
     * Provides the server time of the response whose listener is currently being notified.
     *
     * @return server time of that response, or null outside the listener callback
     */
    public synchronized String serverTimeAtMostRecentRequestComplete() {
        return mServerTimeAtMostRecentRequestComplete;
    }

    public synchronized boolean serverCommsTimedOut() {
        return serverCommsTimedOut;
    }

    /**
     * Not synchronized; returns 0 once a success has reset both backoffs, even if
     * networkResumeTimestamp is still set.
     */
    public long serverCommsResumeTimestamp() {
        if (failureBackoff > 0 || serverFailureBackoff > 0) {
            return networkResumeTimestamp;
        }
        return 0;
    }

    /**
     * Resets only the network backoff; serverFailureBackoff keeps its value, so the next HTTP
     * error still doubles from it. processQueues also cancels the pending retry alarm.
     */
    public synchronized void retryNow() {
        failureBackoff = 0;
        processQueues();
    }

    /**
     * Without ACCESS_NETWORK_STATE the network counts as mobile, which allows the longer 30-minute
     * backoff cap.
     */
    private boolean onWiFi() {
        // Without ACCESS_NETWORK_STATE permission the network is treated as mobile
        if (applicationContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return getCurrentNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    private synchronized void serverCommsTimeout(boolean timeout) {
        // Messages are sent only on a change, so repeated alarms or successes do not repeat the
        // alert.
        if (timeout != serverCommsTimedOut) {
            serverCommsTimedOut = timeout;
            uploadStatusHandler.sendMessage(uploadStatusHandler.obtainMessage(SERVER_COMMS_ALERT, timeout));
        }
    }

    private void cancelAlarm(PendingIntent alarmIntent) {
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    private void scheduleAlarm(long delay, PendingIntent alarmIntent) {
        if (alarmManager != null) {
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so retries fire even
            // while it sleeps; setting a PendingIntent again replaces the earlier alarm for it.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, alarmIntent);
        } else {
            Logger.error(TAG, "Failed to set alarm, alarm manager is null");
        }
    }

    public static int getCurrentNetworkType() {
        // Get active network info
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Returns -1 when there is no active or connected network; connectivityManager is set only
        // by setApplicationContext.
        return (info != null && info.isConnected()) ? info.getType() : -1;
    }
}
