package com.voipswitch.util;

import android.util.Log;

/**
 * Stand-in for the maker's SDK logger: writes to Android's log.
 */
public class Logger {

	private static final String TAG = "voipswitch";

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void warn(Exception e) {
		Log.w(TAG, e);
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}
}
