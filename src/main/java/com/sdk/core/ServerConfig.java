package com.sdk.core;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Server switches and addresses. The SDK server's base URL is the setting "server_host" in the
 * default preferences; the SDK config file gives its default.
 */
public class ServerConfig {

	public static boolean testMode;

	public static boolean showLog;

	public static boolean thaiRegion;

	public static String clientId = "";

	private static String serverHost = "";

	public static void init(Context context, String defaultHost) {
		// A stored "server_host" wins over defaultHost. Until init runs, every URL here starts
		// from "", leaving only the path.
		serverHost = PreferenceManager.getDefaultSharedPreferences(context).getString("server_host", defaultHost);
	}

	public static String getApiHost() {
		return serverHost;
	}

	public static String getOnlineUrl() {
		return serverHost + "/online/heartbeat";
	}

	public static String getPushUrl() {
		return serverHost + "/push/query";
	}

	public static String getForumMobileUrl() {
		return serverHost + "/forum/mobile";
	}

	public static String getForumApiUrl() {
		return serverHost + "/forum/api";
	}
}
