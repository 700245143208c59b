package com.c.social.facebook.support;

import com.sdk.core.http.ApiRequest;
import com.sdk.net.upload.UploadListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the services page how an image upload goes: its start, each new percent, and the end
 * with the server's status and the stored image's path.
 */
class ServicesUploadListener implements UploadListener {
    final ImageCompressor owner;
    private int percent = -1;

    ServicesUploadListener(ImageCompressor owner) {
        this.owner = owner;
    }

    @Override
    public void requestDidStart(ApiRequest request) {
        owner.webView.sendImageBegin();
    }

    @Override
    public void onProgress(ApiRequest request, long total, long sent) {
        int now = (int) (100 * sent / total);
        if (now != percent) {
            percent = now;
            owner.webView.onImageUploadPercent(now);
        }
    }

    @Override
    public void requestDidSuccess(ApiRequest request, String data) {
        try {
            JSONObject json = new JSONObject(data);
            owner.webView.onImageUploadFinish(json.optInt("status"), json.optString("data", ""));
        } catch (JSONException e) {
            requestDidFailed(request);
        }
    }

    @Override
    public void requestDidFailed(ApiRequest request) {
        owner.webView.onImageUploadFinish(0, "");
    }
}
