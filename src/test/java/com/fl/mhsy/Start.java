package com.fl.mhsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.fl.mhsy.host.SdkServer;
import com.hywx.sdkconnector.GameSdk;
import com.sdk.util.ResourceHelper;
import com.unity3d.player.UnityPlayer;
import com.vsgm.sdk.SDKActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The start: plays the host. It starts the SDK server stand-in and the game activity, does the
 * game script's part (GameSdk.login()), then the user's steps from -Dsteps, comma-separated:
 * "viewId" taps a view (the one on screen when several share the id), "listId#N" taps row N (from
 * 1) of a list or grid, "#N" row N of the list on screen, "viewId=text" types into a field,
 * "dialog:ok" or "dialog:cancel" answers the dialog, "back" presses back, "pay:product:cents"
 * makes the game script's purchase call, "login" is the game script's GameSdk.login() again,
 * "win:WinType" opens an SDK window of that type over the game,
 * "js:NAME.METHOD[:ARG]" is the page's script calling the web view's interface NAME,
 * "facebook:NAME" signs the device's Facebook app in as NAME with a few invitable friends,
 * "wait:SECONDS" lets time pass and fires the alarms that fall due, "push:TITLE" gives the server
 * a push message. -Dimages=DIR puts DIR's files in the device's gallery. After each step it prints
 * what is on screen, what Unity got, the app events logged, and since the last step the toast,
 * the notifications posted and the server paths called.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Stack of open windows: index 0 is always the game, and the last entry is the one on screen.
     */
    final List<Activity> windows = new ArrayList<Activity>();
    /**
     * Weak keys, so a web view its window drops is not kept alive by this map.
     */
    final Map<WebView, String> pages = new WeakHashMap<WebView, String>();
    /**
     * Notifications already printed. show() prints only the ones add() accepts, so each is printed
     * once.
     */
    final Set<Notification> notified = new HashSet<Notification>();
    final Context app = RuntimeEnvironment.getApplication();
    SdkServer server;
    /**
     * Toast count at the last print and index into server.calls already reported, so show()
     * reports only what came after.
     */
    int toasts;
    int calls;

    @Test
    public void start() throws Exception {
        server = Hosted.startServer();
        String images = System.getProperty("images");
        if (images != null) {
            List<String> paths = new ArrayList<String>();
            // DIR must be a directory, because listFiles() gives null otherwise and the loop
            // fails.
            for (File file : new File(images).listFiles()) {
                paths.add(file.getAbsolutePath());
            }
            Hosted.gallery(paths.toArray(new String[paths.size()]));
        }
        // Pushed first, so front() can never pop the game.
        windows.add(Hosted.startGame());
        System.out.println("SDK server stand-in at " + server.url());
        System.out.println("== game started");
        show();
        // Called after the first show(), so the start screen is printed before anything login
        // does.
        GameSdk.getInstance().login();
        settle();
        System.out.println("== game script: GameSdk.getInstance().login()");
        show();
        String steps = System.getProperty("steps", "");
        // Steps are split on commas, so typed text cannot hold one. Empty steps from ",," or a
        // trailing comma are skipped.
        for (String step : steps.split(",")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            act(step.trim());
            settle();
            System.out.println("== " + step.trim());
            show();
        }
        server.stop();
    }

    private Activity front() {
        // Finishing windows are popped and destroyed from the top. The game at index 0 stays even
        // when finishing.
        while (windows.size() > 1 && windows.get(windows.size() - 1).isFinishing()) {
            Hosted.destroy(windows.remove(windows.size() - 1));
        }
        return windows.get(windows.size() - 1);
    }

    private void act(String step) throws Exception {
        // Read before acting, so every branch sees the dialog that was latest when the step began.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (step.startsWith("dialog:")) {
            ((AlertDialog) dialog).getButton(step.endsWith("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (step.startsWith("pay:")) {
            // PRODUCT must not contain ':', CENTS must parse as an int, and any further parts are
            // ignored.
            String[] parts = step.split(":");
            GameSdk.getInstance().pay(parts[1], Integer.parseInt(parts[2]));
        } else if (step.equals("back")) {
            front().onBackPressed();
        } else if (step.equals("login")) {
            GameSdk.getInstance().login();
        } else if (step.startsWith("win:")) {
            // Started from the game rather than the front window. settle() adds the new window
            // once it opens.
            Activity game = windows.get(0);
            game.startActivity(new Intent(game, SDKActivity.class).putExtra("winType", step.substring(4)));
        } else if (step.startsWith("js:")) {
            script(step.substring(3));
        } else if (step.startsWith("facebook:")) {
            String name = step.substring(9);
            // "facebook:NAME" gives token and profile id "fb-NAME" and friends "NAME-Ann",
            // "NAME-Bob" and "NAME-Cid".
            AccessToken.setCurrentAccessToken(new AccessToken("fb-" + name));
            Profile.setCurrentProfile(new Profile("fb-" + name, name));
            JSONArray friends = new JSONArray();
            for (String friend : new String[] {"Ann", "Bob", "Cid"}) {
                friends.put(new JSONObject().put("id", name + "-" + friend).put("name", friend + " of " + name)
                        .put("picture", new JSONObject().put("data", new JSONObject().put("url", server.url() + "/page/" + friend + ".png"))));
            }
            // Replaces any earlier list, so only the latest sign-in's friends are offered.
            GraphRequest.answers.put("me/invitable_friends", new JSONObject().put("data", friends));
        } else if (step.startsWith("wait:")) {
            // The clock moves first, so due alarms are judged against the new time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // Loops over a copy, since firing alarms can change the scheduled list. Alarms set
            // while firing wait for the next "wait:".
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
                // "<=" means an alarm due exactly now fires.
                if (alarm.getTriggerAtMs() <= ShadowSystemClock.currentTimeMillis()) {
                    alarms.fireAlarm(alarm);
                }
            }
        } else if (step.startsWith("push:")) {
            // The list is made on the first push and reused, so ids run 1, 2, 3 in step order.
            synchronized (server.state) {
                JSONArray messages = (JSONArray) server.state.get("push_messages");
                if (messages == null) {
                    messages = new JSONArray();
                    server.state.put("push_messages", messages);
                }
                messages.put(new JSONObject().put("id", messages.length() + 1).put("title", step.substring(5)).put("message", step.substring(5)));
            }
        } else {
            // Splits only at the first '=', so typed text may contain '='. "#3" gives an empty
            // name, which means the list on screen.
            String[] parts = step.split("=", 2);
            String[] row = parts[0].split("#");
            parts[0] = row[0];
            View view = null;
            // Search order is the showing dialog, then the showing popup, then the front window.
            if (dialog != null && dialog.isShowing()) {
                view = find(dialog.getWindow().getDecorView(), parts[0]);
            }
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (view == null && popup != null && popup.isShowing()) {
                view = find(popup.getContentView(), parts[0]);
            }
            if (view == null) {
                view = find(front().getWindow().getDecorView(), parts[0]);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + (parts[0].isEmpty() ? "list" : parts[0]) + " on screen");
            }
            // With '=' the step types text, even if the name also holds '#'.
            if (parts.length == 2) {
                ((TextView) view).setText(parts[1]);
            } else if (row.length == 2) {
                AdapterView<?> list = (AdapterView<?>) view;
                // N counts from 1. With the first visible row 0, "#3" clicks child 2. A row
                // scrolled out of view gets a null child.
                int position = Integer.parseInt(row[1]) - 1;
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
    }

    /**
     * The view with that id name (with no name, a list or grid) that shows on screen; when none
     * shows, the first view with the id.
     */
    private static View find(View root, String name) {
        // The list grows while it is walked, so the search is breadth first and the shallowest
        // shown match wins.
        List<View> views = new ArrayList<View>(Arrays.asList(root));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if ((name.isEmpty() ? view instanceof AdapterView : view.getId() == ResourceHelper.getViewId(name))
                    && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        // No shown match falls back to the first view with the id, shown or not. An empty name
        // gives null.
        return name.isEmpty() ? null : root.findViewById(ResourceHelper.getViewId(name));
    }

    /** The page's script calls NAME.METHOD, with ARG if given, on the JavaScript thread. */
    private void script(String call) throws Exception {
        // Split only at the first ':', so ARG may contain colons. NAME.METHOD must contain a dot.
        String[] parts = call.split(":", 2);
        String name = parts[0].substring(0, parts[0].indexOf('.'));
        String method = parts[0].substring(parts[0].indexOf('.') + 1);
        // The front window is searched first, then the dialog. Web views are not descended, and
        // the first one with NAME wins.
        List<View> views = new ArrayList<View>(Arrays.asList(front().getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            views.add(dialog.getWindow().getDecorView());
        }
        Object target = null;
        for (int i = 0; i < views.size() && target == null; i++) {
            View view = views.get(i);
            if (view instanceof WebView) {
                target = shadowOf((WebView) view).getJavascriptInterface(name);
            } else if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("no web view with " + name + " on screen");
        }
        for (final Method found : target.getClass().getMethods()) {
            // Matches by name and by 0 or 1 parameters. If overloads tie, the one getMethods()
            // lists first is used.
            if (found.getName().equals(method) && found.getParameterTypes().length == parts.length - 1) {
                final Object[] args = parts.length == 1 ? new Object[0]
                        : new Object[] {found.getParameterTypes()[0] == int.class ? Integer.parseInt(parts[1]) : parts[1]};
                final Object on = target;
                // Web view interfaces are called off the main thread, so the call runs on its own
                // thread. join() makes the step wait for it.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            found.invoke(on, args);
                        } catch (Exception e) {
                            // Printed, not rethrown, so the remaining steps still run.
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                thread.join();
                return;
            }
        }
        throw new IllegalArgumentException("no method " + method + " in " + name);
    }

    /** Lets background requests finish and starts the windows and services the app asked for. */
    private void settle() throws Exception {
        // 30 rounds, about 1.5 s real time and 3 s of looper time. At most one started window is
        // added per round.
        for (int i = 0; i < 30; i++) {
            Hosted.startServices();
            // Real time for background threads, which idleFor() does not advance.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity started = Hosted.openStarted();
            if (started != null) {
                windows.add(started);
            }
            Hosted.finishPages(front().getWindow().getDecorView(), pages);
        }
    }

    private void show() {
        System.out.print(Hosted.screen(front()));
        // Printing and clearing share the list's lock, so each message prints once.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                System.out.println("unity: " + message[0] + "." + message[1] + "(" + message[2] + ")");
            }
            UnityPlayer.sentMessages.clear();
        }
        for (String event : AppEventsLogger.loggedEvents) {
            System.out.println("app event: " + event);
        }
        AppEventsLogger.loggedEvents.clear();
        // Only the newest toast's text is printed, even if several were shown since the last step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notified.add(notification)) {
                System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Keeps paths in first-call order, with a count per path, e.g. "server: /sdk/menu/click
        // x2".
        Map<String, Integer> paths = new LinkedHashMap<String, Integer>();
        synchronized (server.calls) {
            for (SdkServer.Call call : server.calls.subList(calls, server.calls.size())) {
                paths.put(call.path, paths.containsKey(call.path) ? paths.get(call.path) + 1 : 1);
            }
            calls = server.calls.size();
        }
        StringBuilder line = new StringBuilder();
        for (Map.Entry<String, Integer> path : paths.entrySet()) {
            line.append(line.length() == 0 ? "server: " : ", ").append(path.getKey()).append(path.getValue() > 1 ? " x" + path.getValue() : "");
        }
        if (line.length() > 0) {
            System.out.println(line);
        }
    }
}
