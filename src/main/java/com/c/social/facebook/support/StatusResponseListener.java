package com.c.social.facebook.support;

import android.content.Context;

import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.RequestCallback;
import com.sdk.account.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

class StatusResponseListener implements RequestCallback {

    /**
     * Parses the JSON response of a status request and asks LoginHelper to refresh the login when
     * it reports status 1.
     */
    final ImageCompressor owner;
    private final Context context;

    StatusResponseListener(ImageCompressor owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void requestDidSuccess(ApiRequest request, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing "status" counts as 0, so no refresh happens.
            int status = object.optInt("status", 0);
            // 判断是否需要更新token，如果需要，则请求refresh
            if (status == 1) {
                LoginHelper.refreshLogin(context);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Start and failure events need no handling here.
     */
    @Override
    public void requestDidStart(ApiRequest request) {

    }

    @Override
    public void requestDidFailed(ApiRequest request) {

    }

}
