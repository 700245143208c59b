package com.c.social.facebook.support;

import android.view.View;

import com.sdk.account.AccountManager;

import org.json.JSONObject;

/**
 * Which login buttons and menu items the SDK config switches on (1) or off (0).
 */
public class FeatureFlags {

    private static JSONObject section(String name) {
        JSONObject config = AccountManager.getInstance().getConfig(null);
        JSONObject section = config == null ? null : config.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    /** A login button's visibility; buttons are off unless the config turns them on. */
    public static int getVisibility(String key) {
        return section("features").optInt(key, 0) == 1 ? View.VISIBLE : View.GONE;
    }

    /** A menu item's visibility; items are on unless the config turns them off. */
    public static int getMenuVisibility(String key) {
        return section("menu").optInt(key, 1) == 1 ? View.VISIBLE : View.GONE;
    }
}
