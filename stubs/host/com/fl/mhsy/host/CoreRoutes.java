package com.fl.mhsy.host;

import java.util.Map;

/**
 * The SDK server stand-in's paths for the SDK core. The forum upload keeps the file's size and
 * answers the stored file's URL; the heartbeat answers the next interval in seconds. A given-data
 * path answers what a test has given the server under it, else error 1001.
 */
final class CoreRoutes {
    static final int NO_DATA = 1001;

    static void register(final SdkServer server) {
        server.route("/forum/api/user/upload", new Upload(server));
        server.route("/online/heartbeat", new HeartBeat());
    }

    static class GivenData implements SdkServer.Route {
        final SdkServer server;
        private final String path;

        GivenData(SdkServer server, String path) {
            this.server = server;
            this.path = path;
        }

        @Override
        public String answer(Map<String, String> params) throws Exception {
            Object data = server.state.get(path);
            return data == null ? SdkServer.error(NO_DATA) : SdkServer.ok(data);
        }
    }

    static class Upload implements SdkServer.Route {
        final SdkServer server;

        Upload(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> params) throws Exception {
            String size = params.get("file");
            if (size == null) {
                return SdkServer.error(400);
            }
            return SdkServer.ok(server.url() + "/files/" + server.calls.size() + "-" + size + ".jpg");
        }
    }

    static class HeartBeat implements SdkServer.Route {
        @Override
        public String answer(Map<String, String> params) throws Exception {
            return new org.json.JSONObject().put("status", 1).put("interval", 60).toString();
        }
    }
}
