package com.sdk.util;

import android.util.Log;

import com.sdk.core.ServerConfig;

public class Logger {

	private static final String TAG = "VsgmSDK";

	public static void log(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	/**
	 * Debug lines are written only in test mode or when the log is switched on.
	 */
	public static void debug(String message) {
		if (ServerConfig.testMode || ServerConfig.showLog) {
			Log.d(TAG, String.valueOf(message));
		}
	}
}
