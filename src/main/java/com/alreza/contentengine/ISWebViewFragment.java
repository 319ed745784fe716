/*
 * Shows local web pages in a WebView and forwards engine events into them as calls to alreza.emit.
 * emit may be called from any thread; it posts a WebAction to a Handler whose handleMessage
 * chooses one of three paths: load a new page and queue the script, run the script in the current
 * page, or drop it. When a page finishes loading, the client records its URL and runs any queued
 * script. The page can call closeView to hide the view and clear the URL. onPause and onResume
 * toggle mActive, and emits arriving while paused are dropped.
 */
package com.alreza.contentengine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alreza.contentengine.internal.WebViewListener;
import com.alreza.intrasonicsdecoder.R;
import com.alreza.log.Logger;

public class ISWebViewFragment extends Fragment implements WebViewListener {

    private static final String TAG = "ISWebViewFragment";
    /**
     * Holds the most recently constructed fragment; it stays null until one exists.
     */
    private static ISWebViewFragment instance = null;
    private WebView mWebView;
    /**
     * Empty means no page is showing; set when a page finishes and cleared by closeView.
     */
    private String mCurrentURL = "";
    /**
     * The key is escaped and quoted, but the value goes in unchanged and must already be a
     * JavaScript expression: key "action" with value "{}" gives alreza.emit("action",{});.
     */
    private static final String JAVASCRIPT_FORMAT_STRING = "alreza.emit(\"%1$s\",%2$s);";
    private View myFragmentView;
    private String mDelayedJS = null;
    private static final int msgTypeEmit = 1;
    private static final int msgTypeCloseView = 2;
    private boolean mActive = false;

    /**
     * Sets the singleton instance of this class.
     */
    public ISWebViewFragment() {
        Logger.debug(TAG, "constructor");
        ISWebViewFragment.instance = this;
    }

    public static ISWebViewFragment sharedInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");

        // remote web debugging only for debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Set here so emits are processed once the view exists, even before onResume.
        mActive = true;

        myFragmentView = inflater.inflate(R.layout.is_web_view, container, false);

        mWebView = (WebView)myFragmentView.findViewById(R.id.is_webView);
        // Stays hidden until an "action" emit loads a page.
        mWebView.setVisibility(View.INVISIBLE);

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.addJavascriptInterface(new JavaScripInterface(), "AndroidWebView");

        mWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url)  {
                synchronized (ISWebViewFragment.this.mCurrentURL) {
                    ISWebViewFragment.this.mCurrentURL = url;

                    // run the script queued while the page was loading
                    if (mDelayedJS != null) {
                        evaluateJavascript(mDelayedJS);
                        mDelayedJS = null;
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String overrideUrl) {
                Logger.debug(TAG, "Overriding link to " + overrideUrl);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(overrideUrl));
                startActivity(browserIntent);
                return true;
            }
        });

        return myFragmentView;
    }

    private class JavaScripInterface {
        public JavaScripInterface() {
        }

        @JavascriptInterface
        public void sendMessage(String message) {
            Logger.debug(TAG, "js msg: " + message);
        }

        @JavascriptInterface
        public void closeView() {
            Logger.debug(TAG, "closeView");
            // Bridge methods do not run in handleMessage, so the view change is posted to the
            // handler instead of being made here.
            uiUpdateHandler.sendMessage(uiUpdateHandler.obtainMessage(msgTypeCloseView));
        }
    }

    /**
     * Carries the three emit arguments from the caller's thread to the handler.
     */
    private static class WebAction {
        public WebAction(String key, String value, String url) {
            mKey = key;
            mValue = value;
            mUrl = url;
        }

        public String mKey = "";
        public String mValue = "";
        public String mUrl = "";
    }

    private Handler uiUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case msgTypeEmit:
                    if (!mActive)
                        return;

                    WebAction action = (WebAction)msg.obj;

                    synchronized (ISWebViewFragment.this.mCurrentURL) {

                        if ((action.mUrl != null) &&
                                (mWebView.getVisibility() != View.VISIBLE) &&
                                (!compareURL(mCurrentURL, action.mUrl)) &&
                                (action.mKey.equals("action"))) {

                            Log.d(TAG, "loading url: " + action.mUrl);
                            mWebView.setVisibility(View.VISIBLE);
                            mWebView.loadUrl("file://" + action.mUrl);
                            // The page is not loaded yet, so the script waits in mDelayedJS until
                            // onPageFinished runs it.
                            mDelayedJS = String.format(JAVASCRIPT_FORMAT_STRING, escapeJavaScriptString(action.mKey), action.mValue);
                        }
                        else if ((mCurrentURL.length() > 0 ) &&
                                (action.mUrl == null || action.mUrl.length() == 0 || compareURL(mCurrentURL, "file://" + action.mUrl))) {
                            String call = String.format(JAVASCRIPT_FORMAT_STRING, escapeJavaScriptString(action.mKey), action.mValue);
                            if (action.mUrl != null && action.mUrl.length() > 0)
                                Log.d(TAG, "Loading javascript: " + call);
                            evaluateJavascript(call);
                        }
                        else if (action.mUrl != null && action.mUrl.length() > 0) {
                            Log.d(TAG, "Ignoring javascript call since current URL = " + mCurrentURL + " while action URL = " + action.mUrl );
                        }
                    }

                    break;

                case msgTypeCloseView:
                    // Clearing the URL makes the next "action" emit load its page again.
                    mWebView.setVisibility(View.INVISIBLE);
                    synchronized (mCurrentURL) {
                        mCurrentURL = "";
                    }
                    break;
            }
        }
    };

    @Override
    public void emit(String key, String value, String url) {
        // Each call becomes one message, so emits are handled one at a time in the order they are
        // posted.
        uiUpdateHandler.sendMessage(uiUpdateHandler.obtainMessage(msgTypeEmit, new WebAction(key, value, url)));
    }

    // escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJavaScriptString(String s) {
        if (s == null)
            return "null";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // true when both URLs are equal up to their last dot, which sits at the same position
    private boolean compareURL(String urlA, String urlB) {
        int lastDotA = urlA.lastIndexOf('.');
        int lastDotB = urlB.lastIndexOf('.');

        if (lastDotA < 0 || lastDotB < 0 || lastDotA != lastDotB)
            return false;
        else
            return urlA.regionMatches(0, urlB, 0, lastDotA);
    }

    private void evaluateJavascript(String js) {

        // evaluateJavascript exists from KitKat onward; older versions run the script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // kitkat
            mWebView.evaluateJavascript(js, null);
        } else {
            mWebView.loadUrl("javascript:" + js);
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "App went to background, suspending triggers");
        // Emits that arrive while paused are dropped, not replayed on resume.
        mActive = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "App came back to foregrond, reactivating triggers");
        mActive = true;
        super.onResume();
    }
}
