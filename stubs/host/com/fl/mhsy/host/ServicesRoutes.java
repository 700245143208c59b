package com.fl.mhsy.host;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * The SDK server stand-in's paths for the customer-service window. The token path checks the
 * request's flag and issues a dynamic token; the login page accepts only that token with a
 * matching sign; images upload as on the forum; the token check asks for a new login when a test
 * has put the user's id in the state under its path.
 */
final class ServicesRoutes {
    static final String TOKEN = "/user/dynamic_token";
    static final int BAD_SIGN = 1002;

    static void register(final SdkServer server) {
        server.route(TOKEN, new DynamicToken(server));
        server.route("/api/login", new LoginPage(server));
        server.route("/api/upload", new CoreRoutes.Upload(server));
        server.route("/user/check_token", new CheckToken(server));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static class DynamicToken implements SdkServer.Route {
        final SdkServer server;

        DynamicToken(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> p) throws Exception {
            String userid = p.get("userid");
            if (!md5(userid + p.get("token") + "YOUR_SIGN_SALT" + p.get("time")).equals(p.get("flag"))) {
                return SdkServer.error(BAD_SIGN);
            }
            String token = "dyn" + userid + "x" + server.calls.size();
            server.state.put(TOKEN + "/" + userid, token);
            return SdkServer.ok(new JSONObject().put("dynameicToken", token));
        }
    }

    static class LoginPage implements SdkServer.Route {
        final SdkServer server;

        LoginPage(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> p) throws Exception {
            String userid = p.get("user_id");
            String sign = md5(userid + p.get("package") + p.get("token") + p.get("time") + p.get("os"));
            if (!p.get("token").equals(server.state.get(TOKEN + "/" + userid)) || !sign.equals(p.get("sign"))) {
                return SdkServer.error(BAD_SIGN);
            }
            return "<html><body><h3>Customer service</h3><p>Signed in as user " + userid + "</p></body></html>";
        }
    }

    static class CheckToken implements SdkServer.Route {
        final SdkServer server;

        CheckToken(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> p) throws Exception {
            boolean renew = p.get("userid").equals(server.state.get("/user/check_token"));
            return new JSONObject().put("status", renew ? 1 : 0).toString();
        }
    }
}
