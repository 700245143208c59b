/*
 * Long-lived service that loads saved server settings, registers for push and schedules repeated
 * push queries on its main-thread Handler. onCreate copies preferences into ServerConfig, then
 * starts RegisterPushThread. That thread either reports the push token or sets up polling driven
 * by broadcasts. PushMessageTask is the single runnable posted for every query, so removing it
 * cancels all pending queries.
 */
package com.c.push;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.sdk.core.ServerConfig;
import com.vsgm.push.ProcessDefend;

public class KeepAliveService extends Service {

	private Handler handler = new Handler();

	/**
	 * Set in the constructor, so getInstance returns the most recently created service, or null
	 * before any exists.
	 */
	private static KeepAliveService instance;

	/**
	 * One shared runnable, so removeCallbacks in resetPushInterval can cancel every queued query.
	 */
	private Runnable pushRunnable = new PushMessageTask(this);

	/**
	 * Assigned by RegisterPushThread only when polling is set up; onDestroy unregisters it only if
	 * it was set.
	 */
	PushEventReceiver pushEventReceiver;

	public KeepAliveService() {
		instance = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static KeepAliveService getInstance() {
		return instance;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();

		// Preferences are copied before registration starts, so the requests that follow use the
		// saved server mode and client id.
		ServerConfig.testMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_test_mode", false);
		ServerConfig.showLog = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_show_log", false);
		ServerConfig.thaiRegion = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_th_server", false);
		ServerConfig.clientId = PreferenceManager.getDefaultSharedPreferences(this).getString("client_id", "");

		PushManager.getInstance().setContext(getApplicationContext());
		// Registration runs off the main thread because getting the token may block on the
		// network.
		new RegisterPushThread(this).start();

		try {
			ProcessDefend.defendService(android.os.Process.myPid(), null, Build.VERSION.SDK_INT, getPackageName() + "/" + getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts RegistrationTask to the main-thread handler; the task sends a type 1 push request.
	 */
	final void sendRegistrationToServer(String token) {
		handler.post(new RegistrationTask(this));
	}

	final void resetPushInterval(int interval) {
		// A negative interval, such as the -1 sent after a failure, becomes 900 seconds (15
		// minutes).
		if (interval < 0) {
			interval = 15 * 60;
		}
		// Pending runs are cleared first, so only one query stays scheduled.
		handler.removeCallbacks(pushRunnable);
		handler.postDelayed(pushRunnable, interval * 1000);
	}

	final void queryMsg() {
		// Queries once now and queues another query 15 minutes later. A reply's interval then
		// reschedules it through resetPushInterval.
		handler.post(pushRunnable);
		handler.postDelayed(pushRunnable, 15 * 60 * 1000);

	}

	@Override
	public void onDestroy() {
		if (pushEventReceiver != null) {
			unregisterReceiver(pushEventReceiver);
		}
		super.onDestroy();
	}

	private boolean checkInterval(int totalInterval, long time) {
		if (time == 0) {
			return true;
		}
		long currentTime = System.currentTimeMillis();
		long currentInterval = (currentTime - time) / 1000;
		if ((int) currentInterval >= totalInterval) {
			return true;
		}
		return false;
	}

	private boolean isWifiConnect() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable() && "wifi".equals(activeNetInfo.getTypeName().toLowerCase())) {
			return true;
		}
		return false;
	}

}
