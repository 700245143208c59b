/*
 * Keeps one heartbeat loop per process, which reports the device and the current game account to
 * the online endpoint and paces itself from the server's reply. start creates a HeartBeatThread
 * once. That thread calls beat over and over while the shared running flag is true. Each beat
 * sends a request from buildHeartBeatRequest, then sleeps for the interval the server gives, or 30
 * seconds if it gives none.
 */
package com.c.push;

import android.content.Context;

import com.sdk.device.DeviceInfo;
import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.HttpRequest;
import com.sdk.util.Logger;
import com.sdk.core.ServerConfig;
import com.sdk.social.Account;
import com.sdk.account.AccountManager;

import org.json.JSONObject;

public class HeartBeatManager {

	/**
	 * Set only by the first call to start, so later calls do not create a second loop.
	 */
	private Thread heartThread;

	private Context appContext;

	private static HeartBeatManager instance;

	private HeartBeatManager(Context context) {
		// The application context is kept so the singleton does not hold on to the activity or
		// service that passed it in.
		appContext = context.getApplicationContext();
	}

	/**
	 * Read by HeartBeatThread before each beat; the loop continues while it is true.
	 */
	boolean running;

	/**
	 * Creates the shared instance on first use. Only the context from that first call is kept;
	 * contexts passed later are ignored.
	 */
	public static HeartBeatManager getInstance(Context context) {
		if (instance == null) {
			instance = new HeartBeatManager(context);
		}
		return instance;
	}

	public void start() {
		if (heartThread == null) {
			heartThread = new HeartBeatThread(this);
			running = true;
			heartThread.start();
		}
	}

	/**
	 * Blocks the calling thread for both the network call and the wait, so it is run on
	 * HeartBeatThread.
	 */
	final void beat() {
		ApiRequest apiRequest = buildHeartBeatRequest();
		String result = apiRequest.execute();
		if (result != null) {
			try {
				Logger.debug(result);
				JSONObject jsonObject = new JSONObject(result);
				// A reply of {"status":1,"interval":45} waits 45 seconds. Status 1 without an
				// interval waits 30 seconds, and any other status also waits 30.
				if (jsonObject.optInt("status") == 1) {
					Thread.sleep(jsonObject.optInt("interval", 30) * 1000);
				} else {
					Thread.sleep(30 * 1000);
				}

			} catch (Exception e) {
				// Malformed JSON, or an interrupted sleep, ends up here and still waits 30
				// seconds, so the loop does not spin on bad replies.
				e.printStackTrace();
				try {
					Thread.sleep(30 * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}

		} else {
			try {
				// A null result also waits 30 seconds before the next attempt.
				Thread.sleep(30 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private ApiRequest buildHeartBeatRequest() {
		DeviceInfo device = DeviceInfo.getInstance(appContext);
		String url = ServerConfig.getOnlineUrl();
		// Unix time in whole seconds, as a string.
		String timestamp = "" + System.currentTimeMillis() / 1000;
		HttpRequest request = new HttpRequest("post", url, "");
		request.setContext(appContext);
		request.putParam("type", 6);
		request.putStringParam("client_id", ServerConfig.clientId);
		request.putStringParam("time", timestamp);
		request.putStringParam("customer_id", device.getCustomerId());
		AccountManager mManager = AccountManager.getInstance();
		// With a current account, its user, server, role and progress fields are sent. Otherwise
		// placeholder values are sent, so the same keys are always present.
		if (mManager != null && mManager.getCurrentAccount() != null) {
			Account accout = mManager.getCurrentAccount();
			request.putStringParam("user_id", mManager.getCurrentAccount().getUserid());
			request.putStringParam("server_id", accout.getServerId());
			request.putStringParam("server_name", accout.getServerName());
			request.putStringParam("role_id", accout.getRoleId());
			request.putStringParam("role_name", accout.getRoleName());
			request.putStringParam("career", accout.getProfession());
			request.putParam("level", accout.getLevel());
			request.putParam("power", accout.getPower());
			request.putParam("gold", accout.getGold());
		} else {
			request.putStringParam("user_id", "0");
			request.putStringParam("server_id", "0");
			request.putStringParam("server_name", "");
			request.putStringParam("role_id", "0");
			request.putStringParam("role_name", "");
			request.putStringParam("career", "");
			// Here the numeric fields go as strings, while the account branch sends them through
			// putParam.
			request.putStringParam("level", "0");
			request.putStringParam("power", "0");
			request.putStringParam("gold", "0");
		}

		request.setDeviceInfo(device);
		return request;
	}

}
