package com.fl.mhsy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.fl.mhsy.host.SdkServer;
import com.sdk.core.ServerConfig;

import java.util.concurrent.Callable;

/**
 * Test helpers: the SDK server stand-in pointed to by the server_host setting, and waiting for
 * background work while the main looper runs.
 */
public final class Hosted {

    public static SdkServer startServer() throws Exception {
        SdkServer server = new SdkServer();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server_host", server.url()).commit();
        ServerConfig.init(context, "");
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
