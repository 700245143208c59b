/*
 * Builds POST requests to the configured API host and reports their outcome through a
 * ResultCallback, acting as its own RequestListener. Each static factory fixes one endpoint path;
 * callers add parameters and then call setListener, which sends the request. Replies come in a
 * status envelope, and each result is tagged with the request path. Success delivers the data
 * field with code 0, a server failure delivers the returned code, and a transport failure delivers
 * -1.
 */
package com.c.j.b.c.request;

import com.sdk.device.DeviceInfo;
import com.sdk.core.ServerConfig;
import com.sdk.net.http.Request;
import com.sdk.net.http.RequestListener;
import com.sdk.net.http.ServerRequest;

import org.json.JSONObject;

public class ApiRequest extends ServerRequest implements RequestListener {
    
    private ResultCallback listener;

    /**
     * An arbitrary payload carried with the request; this class only stores it and returns it.
     */
    private Object data;
    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public ApiRequest(String method, String base, String path) {
        super(method, base, path);
    }

    /**
     * Every factory goes through this constructor, so all of them use POST and ServerConfig's API
     * host.
     */
    public ApiRequest(String path) {
        this("post", ServerConfig.getApiHost(), path);
    }
    
    public static ApiRequest rankFighting() {
        return new ApiRequest("/rank/fighting");
    }
    
    public static ApiRequest rankMoney() {
        return new ApiRequest("/rank/money");
    }

    /**
     * Passing true picks the unfollow path; false picks the follow path.
     */
    public static ApiRequest roleFollow(boolean cancel) {
        if (cancel) {
            return new ApiRequest("/user/role_follow_cancel");
        }
        return new ApiRequest("/user/role_follow_create");
    }
    
    public static ApiRequest followAll() {
        return new ApiRequest("/follow/all");
    }
    
    public static ApiRequest followRank() {
        return new ApiRequest("/follow/rank");
    }
    
    public static ApiRequest followTopic() {
        return new ApiRequest("/follow/topic");
    }

    public static ApiRequest topicPublish() {
        return new ApiRequest("/topic/publish");
    }
    
    public static ApiRequest topicReply() {
        return new ApiRequest("/topic/reply");
    }
    
    public static ApiRequest messageActivity() {
        return new ApiRequest("/message/activity");
    }
    
    public static ApiRequest messageSystem() {
        return new ApiRequest("/message/system");
    }
    
    public static ApiRequest messageDelete() {
        return new ApiRequest("/message/delete");
    }
    
    public static ApiRequest messageActivitySetRead() {
        return new ApiRequest("/message/activity_set_read");
    }

    public void applyDeviceInfo() {
        this.setDeviceInfo(DeviceInfo.getInstance(null));
    }

    /**
     * This also sends the request, so parameters must be set before calling it. With null, the
     * request is sent without this object registered as its listener.
     */
    public void setListener(ResultCallback listener) {
        if (listener == null) {
            super.send();
        } else {
            this.listener = listener;
            super.setRequestListener(this);
            super.send();
        }
    }

    @Override
    public void requestDidStart(Request request) {}

    @Override
    public void requestDidSuccess(Request request, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int status = json.optInt("status", 0);
            if (status == 1) {
                if (this.listener != null) {
                    // The data may be any JSON value, or null when the key is absent.
                    this.listener.onResult(this.getPath(), json.opt("data"), 0);
                }
            } else {
                if (this.listener != null) {
                    // A failure reply with no code key reports 0, the same code a success carries.
                    this.listener.onResult(this.getPath(), null, json.optInt("code"));
                }
            }
            
        } catch (Exception e) {
            // A body that is not JSON is only logged, and the callback is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void requestDidFailed(Request request) {
        if (this.listener != null) {
            this.listener.onResult(this.getPath(), null, -1);
        }
    }

}
