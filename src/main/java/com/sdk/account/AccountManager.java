package com.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.core.ServerConfig;
import com.sdk.social.Account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The saved accounts (newest first, each kept as the server's reply), the current account and
 * the SDK config file from the assets.
 */
public class AccountManager {

	static final String CONFIG_FILE = "vsgm_config.json";

	private static AccountManager instance;

	private Context context;
	private JSONObject config;
	private boolean busy;
	private boolean shown;

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Reads the config file the first time; later calls may pass null.
	 */
	public JSONObject getConfig(Context context) {
		if (config == null && context != null) {
			this.context = context.getApplicationContext();
			try {
				InputStream in = this.context.getAssets().open(CONFIG_FILE);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				in.close();
				config = new JSONObject(out.toString("UTF-8"));
			} catch (IOException | JSONException e) {
				config = new JSONObject();
			}
		}
		return config;
	}

	private JSONObject config() {
		return config == null ? new JSONObject() : config;
	}

	/** A page path from the config; one starting with "/" is on the SDK server. */
	private String pageUrl(String key) {
		String url = config().optString(key);
		return url.startsWith("/") ? ServerConfig.getApiHost() + url : url;
	}

	public String getServiceHost() {
		return ServerConfig.getApiHost();
	}

	public String getHomePageUrl() {
		return pageUrl("homepage_url");
	}

	public String getGiftUrl() {
		return pageUrl("gift_url");
	}

	public String getServiceUrl() {
		return pageUrl("service_url");
	}

	public String getServiceKey() {
		return config().optString("service_key");
	}

	public String getFacebookUrl() {
		return pageUrl("facebook_url");
	}

	public String getWebUrl() {
		return pageUrl("web_url");
	}

	/** 1 shows the community's three tabs, 2 only the forum. */
	public int getCommunityType() {
		return config().optInt("community_type", 1);
	}

	public JSONObject getDialogConfig() {
		return config().optJSONObject("dialog");
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences("vsgm_accounts", Context.MODE_PRIVATE);
	}

	private JSONArray storedAccounts() {
		try {
			return new JSONArray(preferences().getString("accounts", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	private void storeAccounts(JSONArray accounts) {
		preferences().edit().putString("accounts", accounts.toString()).commit();
	}

	private static String userid(JSONObject reply) {
		JSONObject data = reply.optJSONObject("data");
		return data == null ? "" : data.optString("userid");
	}

	public List<Account> getAccounts() {
		List<Account> accounts = new ArrayList<Account>();
		JSONArray stored = storedAccounts();
		for (int i = 0; i < stored.length(); i++) {
			accounts.add(new Account(stored.optJSONObject(i).toString()));
		}
		return accounts;
	}

	public Account findAccount(String userid) {
		JSONArray stored = storedAccounts();
		for (int i = 0; i < stored.length(); i++) {
			if (userid(stored.optJSONObject(i)).equals(userid)) {
				return new Account(stored.optJSONObject(i).toString());
			}
		}
		return null;
	}

	public Account getAccount(String userid) {
		return findAccount(userid);
	}

	public Account getCurrentAccount() {
		String current = preferences().getString("current", null);
		return current == null ? null : findAccount(current);
	}

	public Account getAccount() {
		return getCurrentAccount();
	}

	/**
	 * Stores the server's reply for the account first in the list, in place of what was kept.
	 */
	public void updateAccount(String userid, String reply) {
		try {
			JSONArray accounts = new JSONArray().put(new JSONObject(reply));
			JSONArray stored = storedAccounts();
			for (int i = 0; i < stored.length(); i++) {
				if (!userid(stored.optJSONObject(i)).equals(userid)) {
					accounts.put(stored.optJSONObject(i));
				}
			}
			storeAccounts(accounts);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void saveAccountData(String userid, String reply) {
		updateAccount(userid, reply);
	}

	/**
	 * Keeps the account's fields over what was stored for it, first in the list, and makes it the
	 * current account.
	 */
	public void saveAccount(Account account) {
		try {
			Account stored = findAccount(account.getUserid());
			JSONObject data = stored == null ? new JSONObject() : stored.getData();
			Iterator<String> keys = account.getData().keys();
			while (keys.hasNext()) {
				String key = keys.next();
				data.put(key, account.getData().get(key));
			}
			updateAccount(account.getUserid(), new JSONObject().put("status", 1).put("data", data).toString());
			preferences().edit().putString("current", account.getUserid()).commit();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void removeAccount(String userid) {
		JSONArray accounts = new JSONArray();
		JSONArray stored = storedAccounts();
		for (int i = 0; i < stored.length(); i++) {
			if (!userid(stored.optJSONObject(i)).equals(userid)) {
				accounts.put(stored.optJSONObject(i));
			}
		}
		storeAccounts(accounts);
		if (userid.equals(preferences().getString("current", null))) {
			logout();
		}
	}

	/** There is no current account after this; the saved accounts stay. */
	public void logout() {
		preferences().edit().remove("current").commit();
	}
}
