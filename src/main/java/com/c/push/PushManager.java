/*
 * Single shared helper that gets a push token, polls the push endpoint and shows notifications.
 * requestPush sends the last shown push id and account details. The reply comes back to
 * requestDidSuccess or requestDidFailed, which show new messages and pass the next poll delay to
 * the registered IntervalCallback. The largest push id seen is kept in default shared preferences,
 * and a message is shown only if its id is larger than that.
 */
package com.c.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.sdk.device.DeviceInfo;
import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.RequestCallback;
import com.sdk.util.Logger;
import com.sdk.core.ServerConfig;
import com.sdk.account.AccountManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class PushManager implements RequestCallback {

	/**
	 * Must be set through setContext before showNotification or requestPush, since both read
	 * preferences and system services through it.
	 */
	private Context context;

	private IntervalCallback callback;

	private static PushManager instance;

	private PushManager() {
	}

	/**
	 * Stays empty until register succeeds; requestPush sends it as device_id.
	 */
	private String token = "";

	public void setContext(Context context) {
		this.context = context;
	}

	public String getToken() {
		return token;
	}

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * Returns null when Play services are unavailable or getting the token throws;
	 * RegisterPushThread treats that null as the signal to poll.
	 */
	public String register(Context context) {
		// This local hides the field; the field is updated only on success.
		String token = null;
		try {
			if (isPlayServicesAvailable(context)) {
				Logger.debug("GCM Registration Token Begin...");
				InstanceID instanceID = InstanceID.getInstance(context);
				token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
				Logger.debug("GCM Registration Token received");
				this.token = token;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	private boolean isPlayServicesAvailable(Context context) {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	/**
	 * The stored id only grows. With 40 stored, 41 is saved and returns true, while 40 or 35
	 * returns false and leaves 40 stored.
	 */
	private boolean saveMaxPushId(int maxPush) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		int oldPush = sp.getInt("max_push_id", 0);
		if (oldPush < maxPush) {
			sp.edit().putInt("max_push_id", maxPush).commit();
			return true;
		}
		return false;
	}

	private int getMaxPushId() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt("max_push_id", 0);
	}

	public void showNotification(int pushid, String title, String text) {

		Logger.debug("ID : " + pushid + ", title :" + title + ", message : " + text);

		// An id at or below the stored maximum is dropped.
		if (saveMaxPushId(pushid)) {

			// If the launcher lookup fails, this bare ACTION_MAIN intent is used without a
			// component.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				final Intent mainIntent2 = new Intent(Intent.ACTION_MAIN, null);
				mainIntent2.setPackage(pi.packageName);
				// Take the first activity of this package that answers ACTION_MAIN
				Iterator<ResolveInfo> iter = context.getPackageManager().queryIntentActivities(mainIntent2, 0).iterator();
				ResolveInfo launcher = iter.next();
				if (launcher != null) {
					String className = launcher.activityInfo.name;

					mainIntent.setComponent(new ComponentName(launcher.activityInfo.packageName, className));
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// CLEAR_TOP brings an existing instance of the launch activity forward instead of
			// stacking a new one on top of it.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(context).setContentTitle(title).setContentText(text)
					.setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true).setSound(soundUri).setContentIntent(contentIntent);

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The push id is used as the notification id, so a later notify with the same id
			// replaces this notification.
			mNotificationManager.notify(pushid, mNotificationBuilder.build());
		}
	}

	/**
	 * type is 1 after a token is reported and 2 for periodic queries.
	 */
	public void requestPush(int type) {
		// The largest id already shown, or 0 if none, is sent with each request.
		String pushid = "" + getMaxPushId();
		String timestamp = "" + System.currentTimeMillis() / 1000;
		String url = ServerConfig.getPushUrl();
		HttpRequest request = new HttpRequest("post", url, "");
		request.setContext(context);
		request.putParam("type", type);
		request.putStringParam("id", pushid);
		request.putStringParam("time", timestamp);
		AccountManager mManager = AccountManager.getInstance();
		if (mManager != null && mManager.getCurrentAccount() != null) {
			request.putStringParam("user_id", mManager.getCurrentAccount().getUserid());
		} else {
			request.putStringParam("user_id", "0");
		}
		request.putStringParam("device_id", getInstance().getToken());
		request.setDeviceInfo(DeviceInfo.getInstance(context));
		// The reply arrives later at requestDidSuccess or requestDidFailed on this object.
		request.setCallback(this);
		request.start();
	}

	@Override
	public void requestDidSuccess(ApiRequest request, String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			int status = jsonObj.optInt("status");
			// Any status other than 1 calls no callback, so the poll schedule is left as it was.
			if (status == 1) {
				JSONArray array = jsonObj.optJSONArray("data");
				if (array != null) {
					// Entries are shown in order. Since only ids larger than the last saved one
					// pass, entries that arrive in descending order show just the first.
					for (int i = 0, pushid, length = array.length(); i < length; i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						String title = jsonObject.optString("title");
						String message = jsonObject.optString("message");
						pushid = jsonObject.optInt("id");
						showNotification(pushid, title, message);
					}
				}

				// Read from the key "Interval". A missing key gives -1, which KeepAliveService
				// turns into 15 minutes.
				int time = jsonObj.optInt("Interval", -1);

				if (callback != null) {
					callback.onInterval(time);
				}
			}
		} catch (Exception e) {
			// A parse error is handled as a failed request, so the callback still receives -1 and
			// polling continues.
			requestDidFailed(request);
		}
	}

	@Override
	public void requestDidStart(ApiRequest request) {

	}

	@Override
	public void requestDidFailed(ApiRequest request) {
		if (callback != null) {
			// -1 makes the listener fall back to the 15-minute default.
			callback.onInterval(-1);
		}
	}

	/**
	 * Only one listener is kept; setting another one replaces it.
	 */
	public void setListener(IntervalCallback callback) {
		this.callback = callback;
	}
}
