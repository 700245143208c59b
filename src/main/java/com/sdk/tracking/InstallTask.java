package com.sdk.tracking;

import android.content.Context;

import com.c.social.facebook.ActivityHolder;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.RequestCallback;
import com.sdk.device.DeviceInfo;

import org.json.JSONObject;

/**
 * Posts the install with the device's data; a reply with status 1 marks it sent.
 */
class InstallTask implements Runnable, RequestCallback {

    final Context context;

    InstallTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        HttpRequest request = new HttpRequest("post", ServerConfig.getApiHost(), "/track/install");
        request.putString("app_id", ActivityHolder.getInstance().getAppId());
        request.setDeviceInfo(DeviceInfo.getInstance(context));
        request.setListener(this);
        request.send();
    }

    @Override
    public void requestDidStart(ApiRequest request) {
    }

    @Override
    public void requestDidSuccess(ApiRequest request, String data) {
        try {
            if (new JSONObject(data).optInt("status") == 1) {
                InstallTracker.preferences(context).edit().putBoolean(InstallTracker.KEY, true).commit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requestDidFailed(ApiRequest request) {
    }
}
