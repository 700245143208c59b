package com.core.module.clean.task;

import com.sdk.account.AccountManager;

import org.json.JSONObject;

/**
 * The "clean" section of the SDK config: the cleaner app the panel offers and its store link.
 */
public class CleanUtils {

    private static String get(String key) {
        JSONObject config = AccountManager.getInstance().getConfig(null);
        JSONObject clean = config == null ? null : config.optJSONObject("clean");
        return clean == null ? "" : clean.optString(key);
    }

    /** The cleaner app whose presence makes the panel offer it. */
    public static String getCleanerPackage() {
        return get("cleaner_package");
    }

    public static String getGooglePlayLink() {
        return get("google_play_link");
    }

    /** The app the panel opens when it is installed. */
    public static String getTopPackage() {
        return get("top_package");
    }

    /** The app whose store page the panel opens otherwise. */
    public static String getBackupPackage() {
        return get("backup_package");
    }
}
