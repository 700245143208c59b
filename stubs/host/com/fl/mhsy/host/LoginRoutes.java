package com.fl.mhsy.host;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK server stand-in's login paths, with its accounts in memory: guest accounts (type "0"),
 * email accounts ("1"), Facebook, Google and RC accounts ("2"). A password login or a third-party
 * login gives a new token. A test expires a token by putting "expired:TOKEN" in the server's state
 * (a login with it is then refused with 106), and gives an RC account by putting "rc:NAME" with
 * its password; the RC account "rchero" with the password "rcpass1" is there from the start.
 */
final class LoginRoutes implements SdkServer.Route {
    static final int EMAIL_TAKEN = 101;
    static final int WRONG_PASSWORD = 102;
    static final int TOKEN_EXPIRED = 106;

    final SdkServer server;
    private final String path;

    LoginRoutes(SdkServer server, String path) {
        this.server = server;
        this.path = path;
    }

    static void register(SdkServer server) {
        server.state.put("rc:rchero", "rcpass1");
        for (String path : new String[] {"/login/freeRegister", "/login/register", "/login/upgradeAccount",
                "/login/elogin", "/login/third_login", "/login/changePassword"}) {
            server.route(path, new LoginRoutes(server, path));
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> accounts() {
        synchronized (server.state) {
            Object accounts = server.state.get("login.accounts");
            if (accounts == null) {
                accounts = new LinkedHashMap<String, JSONObject>();
                server.state.put("login.accounts", accounts);
            }
            return (Map<String, JSONObject>) accounts;
        }
    }

    private JSONObject create(String type, String key, String value) throws Exception {
        Map<String, JSONObject> accounts = accounts();
        String userid = String.valueOf(1000 + accounts.size());
        JSONObject account = new JSONObject().put("userid", userid).put("type", type).put("token", "tk" + userid);
        if (key != null) {
            account.put(key, value);
        }
        accounts.put(userid, account);
        return account;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject account : accounts().values()) {
            if (value != null && value.equals(account.optString(key, null))) {
                return account;
            }
        }
        return null;
    }

    /** The account of the user id whose token is still good, else null. */
    private JSONObject byToken(Map<String, String> params) {
        JSONObject account = accounts().get(params.get("userid"));
        String token = params.get("token");
        if (account == null || !account.optString("token").equals(token) || server.state.containsKey("expired:" + token)) {
            return null;
        }
        return account;
    }

    private static String reply(JSONObject account, boolean newToken) throws Exception {
        if (newToken) {
            account.put("token", "tk" + account.optString("userid") + "-" + System.nanoTime());
        }
        return SdkServer.ok(new JSONObject().put("userid", account.optString("userid"))
                .put("token", account.optString("token")).put("type", account.optString("type")));
    }

    @Override
    public String answer(Map<String, String> params) throws Exception {
        String email = params.get("email");
        String passwd = params.get("passwd");
        if (path.equals("/login/freeRegister")) {
            return reply(create("0", null, null), false);
        }
        if (path.equals("/login/register")) {
            if (find("email", email) != null) {
                return SdkServer.error(EMAIL_TAKEN);
            }
            return reply(create("1", "email", email).put("passwd", passwd), false);
        }
        if (path.equals("/login/third_login")) {
            String id = params.get("provider") + ":" + params.get("token");
            JSONObject account = find("third", id);
            return reply(account != null ? account : create("2", "third", id), true);
        }
        if (path.equals("/login/elogin") && params.containsKey("rc_account")) {
            String name = params.get("rc_account");
            if (passwd == null || !passwd.equals(server.state.get("rc:" + name))) {
                return SdkServer.error(WRONG_PASSWORD);
            }
            JSONObject account = find("rc", name);
            return reply(account != null ? account : create("2", "rc", name), true);
        }
        if (path.equals("/login/elogin") && email != null) {
            JSONObject account = find("email", email);
            if (account == null || !account.optString("passwd").equals(passwd)) {
                return SdkServer.error(WRONG_PASSWORD);
            }
            return reply(account, true);
        }
        JSONObject account = byToken(params);
        if (account == null) {
            return SdkServer.error(TOKEN_EXPIRED);
        }
        if (path.equals("/login/upgradeAccount")) {
            if (find("email", email) != null) {
                return SdkServer.error(EMAIL_TAKEN);
            }
            account.put("type", "1").put("email", email).put("passwd", passwd);
        } else if (path.equals("/login/changePassword")) {
            if (!account.optString("passwd").equals(passwd)) {
                return SdkServer.error(WRONG_PASSWORD);
            }
            account.put("passwd", params.get("new_passwd"));
        }
        return reply(account, false);
    }
}
