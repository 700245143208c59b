package com.fl.mhsy.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK server stand-in's community paths. The forum page is served only with a flag that
 * matches its parameters (MD5 of the values in key order, then the app key). The rank lists are
 * the data given under their paths (to begin with, twelve roles ranked by fighting power and the
 * same roles ranked by wealth), each role marked when the asking user follows it; following a role
 * keeps it in that user's follow list and unfollowing removes it (the answer is the number of
 * follows changed). The followed topics are the data given under "/follow/topic" (three to begin
 * with). Lists answer the "page" of "size" items asked for.
 */
final class CommunityRoutes implements SdkServer.Route {
    static final String APP_KEY = "game-app-key";
    static final int BAD_SIGN = 1002;
    static final int NO_ROLE = 1003;

    final SdkServer server;
    private final String path;

    CommunityRoutes(SdkServer server, String path) {
        this.server = server;
        this.path = path;
    }

    static void register(SdkServer server) {
        JSONArray roles = new JSONArray();
        JSONArray wealth = new JSONArray();
        JSONArray topics = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        try {
            for (int i = 1; i <= 12; i++) {
                roles.put(role(i).put("value", 130000 - i * 10000).put("rank", i));
                wealth.put(role(13 - i).put("value", 960000 - i * 70000).put("rank", i));
            }
            for (int i = 1; i <= 3; i++) {
                topics.put(new JSONObject().put("id", 40 + i).put("subject", "Topic " + (40 + i)).put("replies", i * 7)
                        .put("likes", i * 12000).put("created_at", now - i * 5400));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.state.put("/rank/fighting", roles);
        server.state.put("/rank/money", wealth);
        server.state.put("/follow/topic", topics);
        for (String path : new String[] {"/forum/mobile", "/rank/fighting", "/rank/money", "/follow/rank", "/follow/topic",
                "/user/role_follow_create", "/user/role_follow_cancel"}) {
            server.route(path, new CommunityRoutes(server, path));
        }
    }

    private static JSONObject role(int i) throws Exception {
        return new JSONObject().put("user_id", String.valueOf(2000 + i)).put("role_id", "r" + i).put("server_id", "1")
                .put("server_name", "S1").put("role_name", "Role " + i).put("level", String.valueOf(70 - i));
    }

    static String key(JSONObject role, String prefix) {
        return role.optString(prefix + "user_id") + "|" + role.optString(prefix + "server_id") + "|" + role.optString(prefix + "role_id");
    }

    private JSONArray follows(String userId) {
        synchronized (server.state) {
            Object follows = server.state.get("follows/" + userId);
            if (follows == null) {
                follows = new JSONArray();
                server.state.put("follows/" + userId, follows);
            }
            return (JSONArray) follows;
        }
    }

    private int indexOf(JSONArray roles, String key) {
        for (int i = 0; i < roles.length(); i++) {
            if (key(roles.optJSONObject(i), "").equals(key)) {
                return i;
            }
        }
        return -1;
    }

    static String page(JSONArray all, Map<String, String> p) throws Exception {
        int size = Integer.parseInt(p.getOrDefault("size", "1000"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + size); i++) {
            page.put(all.get(i));
        }
        return SdkServer.ok(page);
    }

    @Override
    public synchronized String answer(Map<String, String> p) throws Exception {
        JSONArray follows = follows(p.get("user_id"));
        if (path.equals("/forum/mobile")) {
            String flag = p.remove("flag");
            StringBuilder text = new StringBuilder();
            for (String value : new TreeMap<String, String>(p).values()) {
                text.append(value.trim());
            }
            if (!ServicesRoutes.md5(text + APP_KEY).equals(flag)) {
                return SdkServer.error(BAD_SIGN);
            }
            String post = p.containsKey("redirect") ? "<p>Post " + p.get("redirect") + "</p>" : "";
            return "<html><body><h3>Forum</h3><p>Signed in as user " + p.get("user_id") + "</p>" + post + "</body></html>";
        }
        if (path.startsWith("/rank/")) {
            JSONArray given = (JSONArray) server.state.get(path);
            if (given == null) {
                return SdkServer.error(CoreRoutes.NO_DATA);
            }
            JSONArray marked = new JSONArray();
            for (int i = 0; i < given.length(); i++) {
                JSONObject role = new JSONObject(given.getJSONObject(i).toString());
                marked.put(role.put("is_follow", indexOf(follows, key(role, "")) >= 0));
            }
            return page(marked, p);
        }
        if (path.equals("/follow/rank")) {
            return page(follows, p);
        }
        if (path.equals("/follow/topic")) {
            Object topics = server.state.get(path);
            return page(topics == null ? new JSONArray() : (JSONArray) topics, p);
        }
        String target = key(new JSONObject(p), "follow_");
        int at = indexOf(follows, target);
        if (path.endsWith("_cancel")) {
            if (at >= 0) {
                follows.remove(at);
            }
            return SdkServer.ok(at < 0 ? 0 : 1);
        }
        if (at >= 0) {
            return SdkServer.ok(0);
        }
        for (String rank : new String[] {"/rank/fighting", "/rank/money"}) {
            JSONArray roles = (JSONArray) server.state.get(rank);
            int found = roles == null ? -1 : indexOf(roles, target);
            if (found >= 0) {
                follows.put(new JSONObject(roles.getJSONObject(found).toString()).put("is_follow", true));
                return SdkServer.ok(1);
            }
        }
        return SdkServer.error(NO_ROLE);
    }
}
