package com.c.social.facebook.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.c.social.facebook.ActivityHolder;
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

    private static SharedPreferences menuPreferences() {
        return ActivityHolder.getInstance().getContext().getSharedPreferences("vsgm_menu", Context.MODE_PRIVATE);
    }

    /** The floating icon's stored position, {x%, y%} of the free screen, or null when none. */
    public static int[] getIconPosition() {
        SharedPreferences preferences = menuPreferences();
        if (!preferences.contains("icon_x")) {
            return null;
        }
        return new int[] {preferences.getInt("icon_x", 0), preferences.getInt("icon_y", 0)};
    }

    public static void setIconPosition(int x, int y) {
        menuPreferences().edit().putInt("icon_x", x).putInt("icon_y", y).commit();
    }
}
