package com.fl.mhsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.fl.mhsy.host.SdkServer;
import com.hywx.sdkconnector.GameSdk;
import com.sdk.util.ResourceHelper;
import com.unity3d.player.UnityPlayer;
import com.vsgm.sdk.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start: plays the host. It starts the SDK server stand-in and the game activity, does the
 * game script's part (GameSdk.login()), then the user's steps from -Dsteps, comma-separated:
 * "viewId" taps a view, "viewId=text" types into a field, "dialog:ok" or "dialog:cancel" answers
 * the dialog, "back" presses back, "pay:product:cents" makes the game script's purchase call,
 * "login" is the game script's GameSdk.login() again, "win:WinType" opens an SDK window of that type
 * over the game. After each it prints what is on screen, what Unity got and the app events logged.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    final List<Activity> windows = new ArrayList<Activity>();
    final Map<WebView, String> pages = new WeakHashMap<WebView, String>();

    @Test
    public void start() throws Exception {
        SdkServer server = Hosted.startServer();
        windows.add(Hosted.startGame());
        System.out.println("SDK server stand-in at " + server.url());
        System.out.println("== game started");
        show();
        GameSdk.getInstance().login();
        settle();
        System.out.println("== game script: GameSdk.getInstance().login()");
        show();
        String steps = System.getProperty("steps", "");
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
        while (windows.size() > 1 && windows.get(windows.size() - 1).isFinishing()) {
            Hosted.destroy(windows.remove(windows.size() - 1));
        }
        return windows.get(windows.size() - 1);
    }

    private void act(String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (step.startsWith("dialog:")) {
            ((AlertDialog) dialog).getButton(step.endsWith("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (step.startsWith("pay:")) {
            String[] parts = step.split(":");
            GameSdk.getInstance().pay(parts[1], Integer.parseInt(parts[2]));
        } else if (step.equals("back")) {
            front().onBackPressed();
        } else if (step.equals("login")) {
            GameSdk.getInstance().login();
        } else if (step.startsWith("win:")) {
            Activity game = windows.get(0);
            game.startActivity(new Intent(game, SDKActivity.class).putExtra("winType", step.substring(4)));
        } else {
            String[] parts = step.split("=", 2);
            View view = null;
            if (dialog != null && dialog.isShowing()) {
                view = dialog.findViewById(ResourceHelper.getViewId(parts[0]));
            }
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (view == null && popup != null && popup.isShowing()) {
                view = popup.getContentView().findViewById(ResourceHelper.getViewId(parts[0]));
            }
            if (view == null) {
                view = front().findViewById(ResourceHelper.getViewId(parts[0]));
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + parts[0] + " on screen");
            }
            if (parts.length == 2) {
                ((TextView) view).setText(parts[1]);
            } else {
                view.performClick();
            }
        }
    }

    /** Lets background requests finish and starts the windows and services the app asked for. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Hosted.startServices();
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
    }
}
