package com.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.core.ServerConfig;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.RequestCallback;
import com.sdk.device.DeviceInfo;
import com.sdk.net.http.SignUtil;
import com.sdk.social.Account;
import com.sdk.social.LoginProvider;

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
 * The saved accounts (newest first, each kept as the server's reply), the current account, the
 * SDK config file from the assets, and the login requests to the SDK server, which report to the
 * one listener set last.
 */
public class AccountManager {

	static final String CONFIG_FILE = "vsgm_config.json";

	private static AccountManager instance;

	private Context context;
	private JSONObject config;
	private boolean busy;
	private boolean shown;
	private RequestCallback listener;
	private String appId;
	private String appKey;

	/**
	 * Made on first use and kept for the process. getConfig must have been called with a context
	 * before any request or stored-account method, since those use the context it keeps.
	 */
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
		// Only the first call with a context reads the file; afterwards the argument is ignored. A
		// missing or malformed file leaves an empty config, which is not null, so the file is not
		// read again.
		if (config == null && context != null) {
			this.context = context.getApplicationContext();
			try {
				InputStream in = this.context.getAssets().open(CONFIG_FILE);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				// With a non-empty buffer read gives -1 only at the end, never 0, so the loop
				// reads the whole file.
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

	/**
	 * Before getConfig has loaded, the getters see an empty config: empty URLs, community type 1
	 * and a null dialog config.
	 */
	private JSONObject config() {
		return config == null ? new JSONObject() : config;
	}

	/** A page path from the config; one starting with "/" is on the SDK server. */
	private String pageUrl(String key) {
		String url = config().optString(key);
		// Example: "/gift/list" gives getApiHost() + "/gift/list"; a full URL comes back as it is,
		// and a missing key gives "".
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

	/** True while the login window waits for a login. */
	public boolean isLoginPending() {
		// The same flag that setBusy sets.
		return busy;
	}

	public void setLoginPending(boolean pending) {
		setBusy(pending);
	}

	public void setLoginListener(RequestCallback listener) {
		// Each request made after this reports here; a request already made keeps the listener it
		// was given.
		this.listener = listener;
	}

	public void setRequestListener(RequestCallback listener) {
		setLoginListener(listener);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/** A request to the SDK server, signed with the app's id, the time and the app's key. */
	private HttpRequest request(String path) {
		// The time is in whole seconds. The sign covers app id, time and key joined in that order
		// with no separator; the key itself is not among the parameters.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		HttpRequest request = new HttpRequest("post", ServerConfig.getApiHost(), path);
		request.setContext(context);
		request.setDeviceInfo(DeviceInfo.getInstance(context));
		request.putString("app_id", appId);
		request.putString("time", time);
		request.putString("sign", SignUtil.sign(appId + time + appKey));
		request.setListener(listener);
		return request;
	}

	/** Quick login without a saved account: the server makes a guest account for this device. */
	public void openLoginPage() {
		request("/login/freeRegister").send();
	}

	public void register(String email, String password, String nickname) {
		HttpRequest request = request("/login/register");
		request.putString("email", email);
		request.putString("passwd", password);
		// Left out when null; putString would otherwise send it as an empty value.
		if (nickname != null) {
			request.putString("nickname", nickname);
		}
		request.send();
	}

	/** Binds an email and password to a guest account, which keeps its user id. */
	public void upgradeAccount(String email, String userid, String token, String password) {
		HttpRequest request = request("/login/upgradeAccount");
		request.putString("email", email);
		request.putString("userid", userid);
		request.putString("token", token);
		request.putString("passwd", password);
		request.send();
	}

	public void login(LoginProvider provider, String token) {
		HttpRequest request = request("/login/third_login");
		// The provider goes as its enum constant name.
		request.putString("provider", provider.name());
		request.putString("token", token);
		request.send();
	}

	/** Logs a saved account in again with its token; an expired token is refused with 106. */
	public void loginWithToken(String userid, String token) {
		HttpRequest request = request("/login/elogin");
		request.putString("userid", userid);
		request.putString("token", token);
		request.send();
	}

	/** Email sign-in; with rc the name is an RC account instead of an email. */
	public void login(String email, String password, boolean rc) {
		// The same path as loginWithToken; the parameters tell the server which kind of login it
		// is.
		HttpRequest request = request("/login/elogin");
		request.putString(rc ? "rc_account" : "email", email);
		request.putString("passwd", password);
		request.send();
	}

	public void changePassword(Account account, String oldPassword, String newPassword) {
		HttpRequest request = request("/login/changePassword");
		request.putString("userid", account.getUserid());
		request.putString("token", account.getToken());
		request.putString("passwd", oldPassword);
		request.putString("new_passwd", newPassword);
		request.send();
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences("vsgm_accounts", Context.MODE_PRIVATE);
	}

	private JSONArray storedAccounts() {
		// A missing or unreadable list counts as empty.
		try {
			return new JSONArray(preferences().getString("accounts", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	private void storeAccounts(JSONArray accounts) {
		// commit writes before returning, so a read right after sees the new list.
		preferences().edit().putString("accounts", accounts.toString()).commit();
	}

	/**
	 * Accounts are matched on data.userid in the stored reply; a reply without data matches as "".
	 */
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
		// Only the userid is stored as current; if that account has left the list, this gives
		// null.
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
			// The new reply goes first and every stored entry with this userid is dropped.
			// Example: stored [B, A], updateAccount for A gives [A', B].
			JSONArray accounts = new JSONArray().put(new JSONObject(reply));
			JSONArray stored = storedAccounts();
			for (int i = 0; i < stored.length(); i++) {
				if (!userid(stored.optJSONObject(i)).equals(userid)) {
					accounts.put(stored.optJSONObject(i));
				}
			}
			storeAccounts(accounts);
		} catch (JSONException e) {
			// A reply that is not a JSON object stores nothing and reaches the caller as
			// IllegalArgumentException.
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
			// The account's fields overwrite the stored ones, and stored fields it lacks are kept.
			// Example: stored {userid, token, email} plus {userid, new token} keeps the email with
			// the new token.
			JSONObject data = stored == null ? new JSONObject() : stored.getData();
			Iterator<String> keys = account.getData().keys();
			while (keys.hasNext()) {
				String key = keys.next();
				data.put(key, account.getData().get(key));
			}
			// Wrapped as {status: 1, data: ...}, the same shape as the stored replies.
			updateAccount(account.getUserid(), new JSONObject().put("status", 1).put("data", data).toString());
			// Made current only after the list is written, so getCurrentAccount finds it.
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
		// userid must not be null here. Removing the current account also logs out.
		if (userid.equals(preferences().getString("current", null))) {
			logout();
		}
	}

	/** There is no current account after this; the saved accounts stay. */
	public void logout() {
		preferences().edit().remove("current").commit();
	}
}
