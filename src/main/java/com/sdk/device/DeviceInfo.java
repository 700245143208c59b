package com.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;
import java.util.UUID;

/**
 * What the SDK tells its server about this device. The first call needs a context; later calls
 * may pass null.
 */
public class DeviceInfo {

	private static DeviceInfo instance;

	private final String packageName;

	private final String customerId;

	private DeviceInfo(Context context) {
		packageName = context.getPackageName();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A random UUID made once and kept in the default preferences, so it stays the same across
		// runs until the app's data is cleared.
		String id = preferences.getString("customer_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("customer_id", id).commit();
		}
		customerId = id;
	}

	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			// The first call fixes the values; later calls ignore their argument.
			instance = new DeviceInfo(context.getApplicationContext());
		}
		return instance;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getLanguage() {
		return Locale.getDefault().toString();
	}
}
