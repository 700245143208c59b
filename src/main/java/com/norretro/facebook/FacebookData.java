package com.norretro.facebook;

import org.json.JSONObject;

/**
 * One Facebook activity from the SDK server: a like goal (count, reward, status 1 once reported,
 * result) or the share (name, description, url, image); both have a detail text.
 */
class FacebookData {
    String id;
    String name;
    String description;
    String url;
    String image;
    String detail;
    String reward;
    String result;
    int count;
    int status;

    FacebookData(JSONObject json) {
        read(json);
    }

    void read(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        description = json.optString("description");
        url = json.optString("url");
        image = json.optString("image");
        detail = json.optString("detail");
        reward = json.optString("reward");
        result = json.optString("result");
        count = json.optInt("count");
        status = json.optInt("status");
    }
}
