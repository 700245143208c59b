/*
 * Handles the reply to ServicesFragment.requestToken. A status of 1 passes the dynamic token to
 * loadLoginUrl. Any other status, or a body that is not JSON, shows an unknown-error toast and
 * loads the web view's error page.
 */
package com.app.login.ui;

import com.sdk.net.http.Request;
import com.sdk.net.http.RequestListener;
import com.sdk.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements RequestListener {
    
    final ServicesFragment fragment;
    
    TokenCallback(ServicesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void requestDidStart(Request request) {}
    
    @Override
    public void requestDidSuccess(Request request, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing status reads as 0, so it takes the failure path.
            int status = json.optInt("status", 0);
            if (status == 1) {
                // If data is absent or not an object, this inner catch ends the call with no page
                // load and no toast. A missing dynameicToken key yields an empty token.
                try {
                    JSONObject fields = json.getJSONObject("data");
                    String dynamicToken = fields.optString("dynameicToken");
                    this.fragment.loadLoginUrl(dynamicToken);
                } catch (JSONException e) {}
            } else {
                this.requestDidFailed(request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.requestDidFailed(request);
        }
    }

    @Override
    public void requestDidFailed(Request request) {
        fragment.showToast(ResourceHelper.getStringId("vsgm_tony_err_unknown"));
        fragment.webView.loadErrorPage("");
    }
}
