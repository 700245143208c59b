package com.fl.mhsy.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK server (the game's server is not rebuilt here): a small HTTP server on
 * 127.0.0.1 that keeps its state in memory and answers the paths the SDK sends. Replies have the
 * shape the SDK reads: {"status":1,"data":...} or {"status":0,"errorCode":N}; bytes a test has
 * put in the state under a path are served as a file. Each area's paths
 * are registered by its own class in this package.
 */
public class SdkServer {

    /** Answers one path; params hold the form or multipart fields (a file part gives its size). */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    /** One call the server received. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    /** Free state for the areas' routes. */
    public final Map<String, Object> state = Collections.synchronizedMap(new HashMap<String, Object>());

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new Handler(this));
        CoreRoutes.register(this);
        CommunityRoutes.register(this);
        PaymentRoutes.register(this);
        PushRoutes.register(this);
        ServicesRoutes.register(this);
        LoginRoutes.register(this);
        FacebookRoutes.register(this);
        MenuRoutes.register(this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The calls received for a path, oldest first. */
    public List<Call> callsTo(String path) {
        List<Call> found = new ArrayList<Call>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.equals(path)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    public static String ok(Object data) throws Exception {
        return new JSONObject().put("status", 1).put("data", data == null ? JSONObject.NULL : data).toString();
    }

    public static String error(int code) throws Exception {
        return new JSONObject().put("status", 0).put("errorCode", code).put("code", code).toString();
    }

    static class Handler implements HttpHandler {
        final SdkServer owner;

        Handler(SdkServer owner) {
            this.owner = owner;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, params);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            owner.calls.add(new Call(path, params));
            Object file = owner.state.get(path);
            if (file instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) file);
                return;
            }
            Route route = owner.routes.get(path);
            int code = 200;
            String reply;
            try {
                reply = route == null ? null : route.answer(params);
            } catch (Exception e) {
                reply = null;
            }
            if (reply == null) {
                code = 404;
                reply = "not found";
            }
            send(exchange, code, reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    reply.getBytes(StandardCharsets.UTF_8));
        }

        static void send(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, out.length);
            OutputStream stream = exchange.getResponseBody();
            stream.write(out);
            stream.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts give their value; a file part gives its size in bytes. */
    static void parseMultipart(byte[] body, String type, Map<String, String> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (head.contains("filename=\"")) {
                params.put(name, String.valueOf(value.length()));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
