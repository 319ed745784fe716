package com.alreza.log;

import android.util.Log;

/**
 * The SDK's log, written to the Android log under the caller's tag.
 */
public final class Logger {
	private Logger() {}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * A condition that should never happen.
	 */
	public static void wtf(String tag, String msg) {
		Log.wtf(tag, msg);
	}

	public static void exception(String tag, Throwable t) {
		Log.e(tag, t.toString(), t);
	}
}
