package com.fl.mhsy.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK server stand-in's paths for the Facebook features and install tracking. The like
 * activities and the share are kept in the state under their paths (two activities and one share
 * to begin with; a test may replace them); reporting an activity marks it done with a result;
 * share reports, invites and installs are answered with an empty object (the calls are kept).
 */
final class FacebookRoutes {
    static final String LIKES = "/facebook/like/list";
    static final String SHARE = "/facebook/share/info";
    static final int NO_ACTIVITY = 1002;

    static void register(final SdkServer server) {
        try {
            seed(server);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String path : new String[] {LIKES, SHARE, "/facebook/share/report", "/facebook/invite", "/track/install"}) {
            server.route(path, new CoreRoutes.GivenData(server, path));
        }
        server.route("/facebook/like/report", new Report(server));
    }

    static void seed(SdkServer server) throws Exception {
        server.state.put(LIKES, new JSONArray()
                .put(like("1", 1000, "100 gold", "Like our page: at 1000 likes every player gets 100 gold."))
                .put(like("2", 5000, "A rare mount", "At 5000 likes every player gets a rare mount.")));
        server.state.put(SHARE, new JSONObject().put("name", "Spring event").put("description", "Join the spring event!")
                .put("url", server.url() + "/page/share").put("image", server.url() + "/page/share.png")
                .put("detail", "Share the event once to get 50 gold."));
        for (String path : new String[] {"/facebook/share/report", "/facebook/invite", "/track/install"}) {
            server.state.put(path, new JSONObject());
        }
    }

    static JSONObject like(String id, int count, String reward, String detail) throws Exception {
        return new JSONObject().put("id", id).put("count", count).put("reward", reward).put("status", 0).put("detail", detail);
    }

    static class Report implements SdkServer.Route {
        final SdkServer server;

        Report(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> params) throws Exception {
            JSONArray likes = (JSONArray) server.state.get(LIKES);
            for (int i = 0; i < likes.length(); i++) {
                JSONObject like = likes.getJSONObject(i);
                if (like.getString("id").equals(params.get("id"))) {
                    return SdkServer.ok(like.put("status", 1).put("result", "Reward sent to your mailbox"));
                }
            }
            return SdkServer.error(NO_ACTIVITY);
        }
    }
}
