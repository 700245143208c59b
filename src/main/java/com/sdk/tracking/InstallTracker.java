package com.sdk.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

/**
 * Tells the SDK server once per install that the game was installed; the install is remembered
 * after the server took it.
 */
public class InstallTracker {

    static final String KEY = "install_sent";

    /** Sends the install after delay milliseconds, unless it was sent before. */
    public static void sendInstall(Activity activity, Handler handler, int delay) {
        if (!preferences(activity).getBoolean(KEY, false)) {
            handler.postDelayed(new InstallTask(activity.getApplicationContext()), delay);
        }
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("vsgm_tracking", Context.MODE_PRIVATE);
    }
}
