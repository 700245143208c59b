package com.fl.mhsy.host;

/**
 * The SDK server stand-in's paths for the floating menu: the menu-click report, which the server
 * only records (a test reads it through callsTo).
 */
final class MenuRoutes {

    static void register(SdkServer server) {
        server.route("/sdk/menu/click", new Recorded());
    }

    static class Recorded implements SdkServer.Route {
        @Override
        public String answer(java.util.Map<String, String> params) throws Exception {
            return SdkServer.ok(null);
        }
    }
}
