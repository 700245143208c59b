package com.norretro.facebook;

import com.sdk.net.http.Request;
import com.sdk.net.http.RequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the like list from the server's reply, or, for a report (the request's data is the
 * reported activity), updates that activity.
 */
class LikeRequestListener implements RequestListener {
    final FbLikeView owner;

    LikeRequestListener(FbLikeView owner) {
        this.owner = owner;
    }

    @Override
    public void requestDidStart(Request request) {
    }

    @Override
    public void requestDidSuccess(Request request, String data) {
        try {
            JSONObject reply = new JSONObject(data);
            if (reply.optInt("status") != 1) {
                return;
            }
            FacebookData reported = (FacebookData) request.getData();
            if (reported != null) {
                reported.read(reply.optJSONObject("data"));
                owner.listAdapter.notifyDataSetChanged();
                return;
            }
            JSONArray list = reply.optJSONArray("data");
            List<FacebookData> items = new ArrayList<FacebookData>();
            for (int i = 0; i < list.length(); i++) {
                items.add(new FacebookData(list.optJSONObject(i)));
            }
            owner.listAdapter.setItems(items);
        } catch (Exception e) {
        }
    }

    @Override
    public void requestDidFailed(Request request) {
    }
}
