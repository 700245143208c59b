package com.fl.mhsy.host;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK server stand-in's payment paths. The pay type is the one a test has put in the state
 * under "pay_type", else 2 (the player chooses); the other payment page names the product and
 * its price.
 */
final class PaymentRoutes {

    static void register(SdkServer server) {
        server.route("/pay/type", new PayType(server));
        server.route("/pay/other", new OtherPage());
    }

    static class PayType implements SdkServer.Route {
        final SdkServer server;

        PayType(SdkServer server) {
            this.server = server;
        }

        @Override
        public String answer(Map<String, String> params) throws Exception {
            Object type = server.state.get("pay_type");
            return SdkServer.ok(new JSONObject().put("pay_type", type == null ? 2 : type));
        }
    }

    static class OtherPage implements SdkServer.Route {
        @Override
        public String answer(Map<String, String> params) throws Exception {
            return "<html><body><h3>Other payment</h3><p>" + params.get("product_id") + ": "
                    + params.get("price") + " cents</p></body></html>";
        }
    }
}
