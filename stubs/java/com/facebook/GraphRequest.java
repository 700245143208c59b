package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Facebook Graph API request (the Graph API is not reached here). It answers on
 * the main thread with what a test has put in {@link #answers} under the graph path, when a user
 * is signed in; else with an error.
 */
public class GraphRequest {
    public static final Map<String, JSONObject> answers = new HashMap<String, JSONObject>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    /**
     * Parameters are dropped here, unlike the SDK, which sends them with the request.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        JSONObject answer = accessToken == null ? null : answers.get(graphPath);
        GraphResponse response = answer == null
                ? new GraphResponse(null, new FacebookRequestError())
                : new GraphResponse(answer, null);
        new Handler(Looper.getMainLooper()).post(new Answer(callback, response));
    }

    static class Answer implements Runnable {
        final Callback callback;
        final GraphResponse response;

        Answer(Callback callback, GraphResponse response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void run() {
            callback.onCompleted(response);
        }
    }
}
