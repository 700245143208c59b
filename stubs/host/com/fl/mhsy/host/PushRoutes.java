package com.fl.mhsy.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK server stand-in's push path. A poll answers every message a test has put in the state
 * under "push_messages" (a JSONArray of {id, title, message}), and the interval in seconds under
 * "push_interval" as "Interval", when given.
 */
final class PushRoutes {

    static void register(SdkServer server) {
        server.route("/push/query", new Query(server));
    }

    static class Query implements SdkServer.Route {
        final SdkServer server;

        Query(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> params) throws Exception {
            Object messages = server.state.get("push_messages");
            JSONObject reply = new JSONObject(SdkServer.ok(messages == null ? new JSONArray() : messages));
            Object interval = server.state.get("push_interval");
            return interval == null ? reply.toString() : reply.put("Interval", interval).toString();
        }
    }
}
