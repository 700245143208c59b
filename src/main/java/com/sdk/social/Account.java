package com.sdk.social;

import com.vsgm.sdk.VsgmUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An SDK account, built from the server's reply: {"status":..,"data":{userid, token, type, ...}}.
 * Type "0" is a guest account, "1" an email account.
 */
public class Account implements VsgmUser {

    private final int status;
    private final JSONObject data;

    public Account(String reply) {
        JSONObject json;
        try {
            json = new JSONObject(reply);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        status = json.optInt("status");
        JSONObject fields = json.optJSONObject("data");
        data = fields == null ? new JSONObject() : fields;
    }

    public int getStatus() {
        return status;
    }

    /** The account's fields as the server and the SDK keep them. */
    public JSONObject getData() {
        return data;
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getUserid() {
        return data.optString("userid");
    }

    @Override
    public String getToken() {
        return data.optString("token");
    }

    public String getType() {
        return data.optString("type");
    }

    public String getEmail() {
        return data.optString("email", null);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getPasswd() {
        return data.optString("passwd", null);
    }

    @Override
    public boolean isFacebook() {
        return data.optBoolean("isFacebook");
    }

    public void setFacebook(boolean facebook) {
        put("isFacebook", facebook);
    }

    public String getFbUserId() {
        return data.optString("fbUserId", null);
    }

    public void setFbUserId(String fbUserId) {
        put("fbUserId", fbUserId);
    }

    public String getFbNickName() {
        return data.optString("fbNickName", null);
    }

    public void setFbNickName(String fbNickName) {
        put("fbNickName", fbNickName);
    }

    public String getRoleId() {
        return data.optString("role_id");
    }

    public String getRoleName() {
        return data.optString("role_name");
    }

    public String getServerId() {
        return data.optString("server_id");
    }

    public String getServerName() {
        return data.optString("server_name");
    }

    public String getProfession() {
        return data.optString("career");
    }

    public int getLevel() {
        return data.optInt("level");
    }

    public int getPower() {
        return data.optInt("power");
    }

    public int getGold() {
        return data.optInt("gold");
    }

    @Override
    public String toString() {
        return "Account " + getUserid() + " (type " + getType() + ")";
    }
}
