package com.alreza;

import android.content.Context;

import com.alreza.log.Logger;
import com.alreza.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's side of the decoder: the application context, the configuration the engines send, and
 * the native AudioDecoder once Decoder has opened it past the licence check. Nothing here loads
 * the native library.
 */
public class DecoderPrivate {

	/** Version name of the host application, sent by the content engine as its platform info. */
	public static String AppVersion = "";

	private static DecoderPrivate instance = null;

	public static synchronized DecoderPrivate getInstance() {
		if (instance == null) {
			instance = new DecoderPrivate();
		}
		return instance;
	}

	private DecoderPrivate() {
	}

	private Context mContext = null;
	private AudioDecoder mAudioDecoder = null;
	/** Each configure call made before the native decoder exists, in order; handed to it when it is opened. */
	private final List<Map<String, IConfigurationParameter>> mPendingConfiguration = new ArrayList<Map<String, IConfigurationParameter>>();

	synchronized void setApplicationContext(Context context) {
		mContext = context;
		// DecoderToken checks the licensed application ids against this context's package.
		NetworkManager.applicationContext = context;
		try {
			AppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Logger.warn(TAG, "Could not read the application version: " + e.getMessage());
		}
	}

	/**
	 * The application's private files folder, or null while no context is set.
	 */
	public synchronized String getInternalFilePath() {
		return (mContext == null) ? null : mContext.getFilesDir().getAbsolutePath();
	}

	/**
	 * Passes the parameters to the native decoder, or keeps them until it is opened.
	 */
	public synchronized void configure(Map<String, IConfigurationParameter> configuration) {
		if (mAudioDecoder == null) {
			mPendingConfiguration.add(configuration);
		} else {
			apply(configuration);
		}
	}

	synchronized AudioDecoder getAudioDecoder() {
		return mAudioDecoder;
	}

	/**
	 * Opens the native decoder (once), hands it the tokens, paths and pending configuration and
	 * registers the listener. Called by Decoder only after the licence check, with the library
	 * loaded.
	 */
	synchronized AudioDecoder openAudioDecoder(IAudioDecoderListener listener, String outerToken, String token) {
		if (mAudioDecoder == null) {
			AudioDecoder decoder = AudioDecoder.getInstance();
			String filePath = getInternalFilePath();
			decoder.setFilePath(filePath);
			decoder.setFilePathAvailable(filePath != null);
			if (mContext != null) {
				decoder.setLibraryPath(mContext.getApplicationInfo().nativeLibraryDir);
			}
			decoder.registerDecoderListener(listener);
			mAudioDecoder = decoder;
		}
		mAudioDecoder.setOuterToken(outerToken);
		mAudioDecoder.setToken(token);
		for (Map<String, IConfigurationParameter> configuration : mPendingConfiguration) {
			apply(configuration);
		}
		mPendingConfiguration.clear();
		return mAudioDecoder;
	}

	private void apply(Map<String, IConfigurationParameter> configuration) {
		ConfigurationMap map = new ConfigurationMap();
		for (IConfigurationParameter param : configuration.values()) {
			NativeSWIGIConfigurationParameter nativeParam = param.makeNative();
			if (nativeParam != null) {
				map.set(param.getName(), nativeParam);
			} else {
				Logger.warn(TAG, "No native form for configuration parameter " + param.getName());
			}
		}
		mAudioDecoder.configure(map);
	}

	private static final String TAG = "DecoderPrivate";
}
