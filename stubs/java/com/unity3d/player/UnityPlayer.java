package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It is a plain
 * FrameLayout; messages for the game side are kept in {@link #sentMessages} and logged.
 */
public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Each entry is {object, method, message}, in the order they were sent. */
    public static final List<String[]> sentMessages = new ArrayList<String[]>();

    private final Bundle settings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[] {object, method, message});
        }
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }

    public Bundle getSettings() {
        return settings;
    }

    /**
     * Claims every event handled, though none reaches an engine.
     */
    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
