package com.norretro.facebook;

import com.sdk.net.http.Request;
import com.sdk.net.http.RequestListener;

import org.json.JSONObject;

/** Gives the share page the share data from the server's reply. */
class ShareDataListener implements RequestListener {
    final FbShareView owner;

    ShareDataListener(FbShareView owner) {
        this.owner = owner;
    }

    @Override
    public void requestDidStart(Request request) {
    }

    @Override
    public void requestDidSuccess(Request request, String data) {
        try {
            JSONObject reply = new JSONObject(data);
            if (reply.optInt("status") == 1) {
                owner.setData(new FacebookData(reply.optJSONObject("data")));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requestDidFailed(Request request) {
    }
}
