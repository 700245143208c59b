package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (the Facebook SDK is not rebuilt here): it only
 * keeps the application id and whether it was initialised.
 */
public final class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        // The context is ignored; the SDK reads the application id from the manifest.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
