package com.fl.mhsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.fl.mhsy.host.SdkServer;
import com.sdk.core.ServerConfig;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Test helpers that play the host: the SDK server stand-in pointed to by the server_host
 * setting, starting the activities the app starts, waiting for background work while the main
 * looper runs, and reading what is on screen.
 */
public final class Hosted {

    /** The SDK's singletons, cleared between tests as a new process would have them. */
    static final String[] SINGLETONS = {
        "com.sdk.account.AccountManager", "com.c.social.facebook.ActivityHolder", "com.vsgm.sdk.VsgmSDK",
        "com.hywx.sdkconnector.GameSdk", "com.c.push.HeartBeatManager", "com.sdk.device.DeviceInfo",
        "com.image.cache.ImageCache", "com.image.cache.download.BitmapCache",
        "com.c.push.PushManager", "com.c.push.KeepAliveService",
        "com.c.social.facebook.support.ImageCompressor", "com.c.j.picker.ImagePickerManager",
        "com.sdk.social.api.FacebookHelper", "com.norretro.facebook.SdkFacebookDialog", "com.facebook.AccessToken",
        "com.norretro.view.SDKMenuManager",
    };

    /**
     * reset runs first so no singleton from an earlier test keeps the previous server's address.
     * The preference is committed before ServerConfig.init runs, so init sees this server.
     */
    public static SdkServer startServer() throws Exception {
        reset();
        SdkServer server = new SdkServer();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server_host", server.url()).commit();
        ServerConfig.init(context, "");
        return server;
    }

    /**
     * Nulls each listed class's static, non-final field of its own type, so the next getInstance
     * builds a fresh instance. Classes that cannot be loaded are skipped. Final fields are skipped
     * because they cannot be set.
     */
    static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == type) {
                    field.setAccessible(true);
                    Object old = field.get(null);
                    // A HeartBeatManager that is still running would keep posting into the next
                    // test, so its running flag is cleared before the instance is dropped. This
                    // throws if that field does not exist.
                    if (old != null && name.endsWith("HeartBeatManager")) {
                        Field running = type.getDeclaredField("running");
                        running.setAccessible(true);
                        running.set(old, false);
                    }
                    field.set(null, null);
                }
            }
        }
        // These lists are static and would otherwise carry recorded services, Unity messages and
        // logged events into the next test.
        services.clear();
        UnityPlayer.sentMessages.clear();
        AppEventsLogger.loggedEvents.clear();
    }

    /**
     * setup() drives the activity through create, start and resume until visible, as a launch
     * would.
     */
    public static UnityPlayerNativeActivity startGame() {
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    /**
     * Starts the activity the app asked for last, as the host would; null when none, or when the
     * intent is for another app (it names no component), which is then printed.
     */
    public static Activity openStarted() throws Exception {
        // getNextStartedActivity consumes the intent, so each started activity is opened at most
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() == null) {
            System.out.println("opens outside the app: " + intent.getAction() + " " + intent.getData());
            return null;
        }
        // Throws if the named class is missing or is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so destroy() can finish the activity's life. Weak keys let an activity that no test
        // destroys be collected.
        windows.put(controller.get(), controller);
        // Runs work posted during create and resume before the caller looks at the activity.
        idle();
        return controller.get();
    }

    static final Map<Activity, ActivityController<? extends Activity>> windows = new WeakHashMap<Activity, ActivityController<? extends Activity>>();

    /** Ends a finished activity's life, as the host does after finish(). */
    public static void destroy(Activity activity) {
        // Activities not opened by openStarted are left alone. A second call does nothing because
        // the entry is already removed.
        ActivityController<? extends Activity> controller = windows.remove(activity);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Keyed by class name, so a repeated start reuses the controller and onCreate runs once, as on
     * a device.
     */
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

    /** Starts the services the app asked for, as the host would: each is created once. */
    public static void startServices() throws Exception {
        Intent intent;
        // Drains every pending start, including starts requested by a service during its own
        // startCommand. An intent without a component throws here.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            // Every start is delivered with flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        idle();
    }

    /** The device's images, as MediaStore gives them. */
    public static class Images extends ContentProvider {
        /**
         * Static, so gallery() can set the rows before the provider is built. reset does not clear
         * it; gallery() does.
         */
        static final List<String> paths = new ArrayList<String>();

        public boolean onCreate() { return true; }

        /**
         * Ignores the uri, selection and order. Every query returns all paths in the "_data"
         * column, in the order given.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's gallery holds these image files, and only these. */
    public static void gallery(String... paths) {
        Images.paths.clear();
        Images.paths.addAll(Arrays.asList(paths));
        // Registers under "media", MediaStore's authority, so the app's MediaStore queries reach
        // this provider.
        Robolectric.buildContentProvider(Images.class).create("media");
    }

    public static void idle() {
        // Runs only tasks already due. Delayed tasks need idleFor to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the browser engine: each web view's newly loaded page finishes loading. */
    public static void finishPages(View view, Map<WebView, String> finished) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            // Finishes each URL once per web view. A new URL finishes again; repeated calls do
            // not. Views without a WebViewClient are skipped.
            if (url != null && !url.equals(finished.get(web)) && shadowOf(web).getWebViewClient() != null) {
                finished.put(web, url);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPages(((ViewGroup) view).getChildAt(i), finished);
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Uses a wall-clock deadline because the condition usually depends on background threads.
        // The short sleep gives those threads time between looper runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(10);
        }
        // One more run, so callbacks posted by the work that made the condition true also execute.
        idle();
    }

    /** The visible texts of the activity and of a dialog or popup showing over it, one a line. */
    public static String screen(Activity activity) {
        // For example, "window: SDKActivity (Web)" followed by one text per line, each indented
        // two spaces.
        StringBuilder out = new StringBuilder("window: " + activity.getClass().getSimpleName());
        String winType = activity.getIntent().getStringExtra("winType");
        out.append(winType == null ? "\n" : " (" + winType + ")\n");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup whose content belongs to this activity is listed.
        if (popup != null && popup.isShowing() && popup.getContentView().getContext() == activity) {
            out.append("popup:\n");
            texts(popup.getContentView(), out);
        }
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            out.append("  web: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
            // Tags become spaces and the ends are trimmed, so "<b>Hi</b>" gives "Hi".
            out.append("  web: ").append(shadowOf((WebView) view).getLastLoadData().data.replaceAll("<[^>]*>", " ").trim()).append('\n');
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint. Other views show their text, and empty texts are
            // then dropped. Input text is shown in brackets, and checked views get "(x)".
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(view instanceof Checkable && ((Checkable) view).isChecked() ? "  (x) " : "  ")
                        .append(view instanceof EditText ? "[" + shown + "]" : shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
