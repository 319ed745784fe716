/*
 * Singleton engine that forwards content signals from Thrift event packets to the shared webview
 * fragment, and copies an asset directory tree into a CacheAssets folder under the decoder's
 * internal file path. prepareAsset hands each copy to a dedicated HandlerThread through a message.
 * When a copy yields a folder path, the worker tells the decoder, through two configuration
 * parameters, that assets may be moved and where they are. setEngineParameters separately sends
 * the decoder a JSON platform-info string built from the app version, device model, OS release and
 * locale.
 */
package com.alreza.contentengine.internal;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.alreza.ConfigurationParameter;
import com.alreza.DecoderPrivate;
import com.alreza.Engine;
import com.alreza.IConfigurationParameter;
import com.alreza.IProcessorEventParams;
import com.alreza.ISThriftParams;
import com.alreza.contentengine.IContentEngine;
import com.alreza.contentengine.ISWebViewFragment;
import com.alreza.log.Logger;
import com.alreza.thrift.generated.ContentSignal;
import com.alreza.thrift.generated.ThriftMsgType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ContentEngine extends Engine implements IContentEngine {

    public static String name = "CONTENT";

    private static final String TAG = "ContentEngine";

    // listener that receives emitted content signals
    private WebViewListener mWebViewListener;

    /**
     * Decoder singleton captured once at construction; it receives the asset configuration from
     * the worker thread and supplies the internal file path used by prepareAsset.
     */
    private final DecoderPrivate mDecoder;

    /**
     * Holder-class idiom: the instance is created the first time getInstance touches
     * SingletonWrapper, and class initialization guarantees that creation happens once.
     */
    private static class SingletonWrapper {
        public static ContentEngine instance = new ContentEngine();
    }

    public static ContentEngine getInstance() {
        return SingletonWrapper.instance;
    }

    private ContentEngine() {
        mDecoder = DecoderPrivate.getInstance();
        Logger.debug(TAG, "ContentEngine constructor");

        // Taken once here, but webviewEmit re-reads the shared instance on every call.
        mWebViewListener = ISWebViewFragment.sharedInstance();
        // mWorkerThread is a field initializer, which runs before this constructor body, so it
        // already exists here. It must be started first, because getLooper only waits for the
        // looper of a started thread and otherwise returns null.
        mWorkerThread.start();
        mThreadHandler = new Handler(mWorkerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Runs on the worker thread; only msgTypeCopyAsset is handled, and any other
                    // code is ignored.
                    switch (msg.what) {
                        case msgTypeCopyAsset:
                            AssetToCopy asset = (AssetToCopy)msg.obj;
                            Log.d(TAG,"Starting copying asset " + asset.mAssetPath);
                            String cachedAssetPath = copyAssetDirectory(asset.mContext.getAssets(),asset.mTargetPath,asset.mAssetPath);
                            Log.d(TAG,"Done copying asset " + asset.mAssetPath);
                            // A null result means listing or folder creation failed, so the
                            // decoder is left unconfigured.
                            if ( null != cachedAssetPath ) {
                                Log.d(TAG,"cacheAssetsPath: " + cachedAssetPath);

                                IConfigurationParameter assetsPathCPMove = new ConfigurationParameter<Boolean>("alreza_CacheProcessor_assetsCanBeMoved", true) {};
                                // The path is rebuilt from the target and the asset path, for
                                // example .../CacheAssets plus web gives .../CacheAssets/web.
                                IConfigurationParameter assetsPathCPName = new ConfigurationParameter<String>("alreza_CacheProcessor_assetsPath", asset.mTargetPath + "/" + asset.mAssetPath) {};
                                // LinkedHashMap keeps the move flag ahead of the path in iteration
                                // order.
                                Map<String, IConfigurationParameter> configuration = new LinkedHashMap<>();
                                configuration.put(assetsPathCPMove.getName(), assetsPathCPMove);
                                configuration.put(assetsPathCPName.getName(), assetsPathCPName);
                                mDecoder.configure(configuration);
                            }
                    }
                }
            };
    }

    @Override
    public void setEngineParameters(JSONObject engineParameters) {
        // Any exception while building the JSON is logged, and the decoder then receives nothing.
        try {
            Map<String, IConfigurationParameter> configuration = new LinkedHashMap<>();

            // fill fields with details retrieved from the device and configuration
            String appVersionJson = DecoderPrivate.AppVersion;
            String deviceJson = android.os.Build.MODEL;
            String platform = "android";
            String osJson = Build.VERSION.RELEASE; // e.g., "6.0.1"
            // Gives language-country, for example en-GB.
            String localeJson = Locale.getDefault().getLanguage();
            localeJson += "-";
            localeJson += Locale.getDefault().getCountry();

            JSONObject json = new JSONObject();
            JSONObject appJson = new JSONObject();
            appJson.put("version", appVersionJson);
            json.put("app", appJson);
            JSONObject devJson = new JSONObject();
            devJson.put("profile", deviceJson);
            devJson.put("platform", platform);
            devJson.put("os", osJson);
            devJson.put("locale", localeJson);
            json.put("device", devJson);
            JSONObject locJson = new JSONObject();
            // Location values are fixed here rather than read from the device.
            locJson.put("lat", 0);
            locJson.put("lon", 0);
            locJson.put("country", "UK");
            json.put("location", locJson);
            // The result has the shape {app:{version}, device:{profile,platform,os,locale},
            // location:{lat,lon,country}} and is sent as a single string parameter.
            String jsonString = json.toString();
            IConfigurationParameter param = new ConfigurationParameter<String>("alreza_CacheProcessor_platformInfo", jsonString) {};
            configuration.put(param.getName(), param);
            DecoderPrivate.getInstance().configure(configuration);
        } catch (Exception ex) {
            Log.d(TAG, "Could not get device info: " + ex.getLocalizedMessage());
        }
    }

    /**
     * If no fragment is available, the signal is logged and dropped.
     */
    public void webviewEmit(final String key, final String value, final String url) {
        // note: listener is the current shared webview fragment, which a recreated fragment replaces
        mWebViewListener = ISWebViewFragment.sharedInstance();

        if (mWebViewListener != null) {
            mWebViewListener.emit(key, value, url);
        } else {
            // give up
            Log.d(TAG, "Cannot emit: listener = null");
        }
    }

    /**
     * Only Thrift params that carry a ContentSignal are acted on; anything else, including a null
     * message, is ignored without logging.
     */
    @Override
    public void processEventParams(String sender, IProcessorEventParams engineParams) {
        // we know which events we expect (Thrift packets)
        if (engineParams instanceof ISThriftParams) {
            Object arg = ((ISThriftParams)engineParams).returnMessageOfType(ThriftMsgType.ContentSignal);
            if ((arg != null) && (arg instanceof ContentSignal)) {
                ContentSignal signal = (ContentSignal)arg;

                webviewEmit(signal.emitKey, signal.emitValue, signal.url);
            }
        }
    }

    /**
     * Bundles what the worker needs for one copy: a Context for its AssetManager, the
     * asset-relative source directory and the destination root.
     */
    private static class AssetToCopy {
        Context mContext = null;
        String mAssetPath = null;
        String mTargetPath = null;
        public AssetToCopy(Context context, String path, String targetPath) {
            mContext = context;
            mAssetPath = path;
            mTargetPath = targetPath;
        }
    }
    private static final int msgTypeCopyAsset = 1;
    /**
     * A single worker thread, so copy requests run one at a time in the order they were posted.
     */
    HandlerThread mWorkerThread = new HandlerThread("ContentEngineWorkerThread");
    public Handler mThreadHandler = null;

    /**
     * Runs on the caller's thread and only makes sure CacheAssets exists before queueing the copy
     * and returning at once. It uses mkdir, so the internal file path itself must already exist.
     */
    @Override
    public void prepareAsset(Context context, String path) {
            String targetPath = mDecoder.getInternalFilePath() + "/CacheAssets";
            File targetFolder = new File(targetPath );
            if (!targetFolder.exists()) {
                boolean created = targetFolder.mkdir();
                if (!created) {
                    Log.w(TAG, "Creating folder " + targetPath + " failed, aborting asset preparation ");
                    return;
                }
            }
            // copy files inside asset to filesystem on the worker thread
            mThreadHandler.sendMessage( mThreadHandler.obtainMessage(msgTypeCopyAsset, new AssetToCopy(context, path, targetPath)) );
    }


    /**
     * Recursively mirrors assetPath under destinationFolderPath; for example, asset web holding
     * index.html and css/a.css yields dest/web/index.html and dest/web/css/a.css. Returns the
     * absolute mirrored folder, or null if listing fails or the folder cannot be made; a failed
     * single-file copy is only logged and the loop continues.
     */
    private String copyAssetDirectory(AssetManager assetManager, String destinationFolderPath, String assetPath) {
        String cacheAssetPath = null;
        String assets[] = null;
        try {
            assets = assetManager.list(assetPath);
        } catch (IOException e) {
            Log.d(TAG, "Could not list assets, aborting copying assets");
            e.printStackTrace();
            return cacheAssetPath;
        }
        File cacheFolder = new File(destinationFolderPath + "/" + assetPath);
        boolean createOk = true;
        if (!cacheFolder.exists()){
            createOk = cacheFolder.mkdirs();
        }
        if (!createOk) {
            Log.d(TAG, "Failed to create " + cacheFolder + ", abandoning copying asssets");
            return cacheAssetPath;
        }
        cacheAssetPath = cacheFolder.getAbsolutePath();

        // An empty listing still creates the folder and returns its path.
        for (String filename : assets) {

            String sourcepath = assetPath + "/" + filename;

            String subfiles[];
            try {
                subfiles = assetManager.list(sourcepath);
            } catch (IOException e) {
                Log.d(TAG, "Could not list assets at " + sourcepath + ", aborting copying assets");
                e.printStackTrace();
                // A failure to list a child aborts the whole copy with null, whereas a failed file
                // copy does not.
                return null;
            }


            // if asset is directory, call function recursively
            if (null != subfiles && subfiles.length > 0) {
                // sourcepath is passed whole, so the subtree lands at
                // destinationFolderPath/sourcepath and mirrors the asset hierarchy.
                copyAssetDirectory(assetManager, destinationFolderPath, sourcepath);
            } else {

                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open(sourcepath);
                    // FileOutputStream truncates, so an existing cached file is overwritten.
                    out = new FileOutputStream(cacheFolder + "/" + filename);
                    copyFile(in, out);
                } catch (IOException e) {
                    Log.e("ERROR", "Failed to copy asset file: " + filename, e);
                } finally {
                    // close streams
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cacheAssetPath;
    }


    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here, because the
     * caller owns them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;

        // this loop might block for a while, so make sure to do this in background thread
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
