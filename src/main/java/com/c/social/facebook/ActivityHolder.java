package com.c.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c.social.facebook.support.WinType;
import com.norretro.view.SDKMenuManager;
import com.sdk.account.AccountManager;
import com.vsgm.sdk.SDKActivity;

/**
 * The SDK's core: the game activity it works over, the app's id and key, and the listener that
 * hears logins and logouts.
 */
public class ActivityHolder {

    public static final String ACTION_FINISH = "com.vsgm.sdk.FINISH";

    private static ActivityHolder instance;

    Activity activity;

    private String appId;
    private String appKey;
    private LoginListener listener;
    private boolean active;

    public static ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public LoginListener getListener() {
        return listener;
    }

    public LoginListener getLoginListener() {
        return getListener();
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * After a login, from the login window: the SDK's parts over the game start.
     */
    public void start(Activity window) {
        SDKMenuManager.getInstance(window).popupMenu();
    }

    /** Opens the community's topic window. */
    public void showTopic() {
        Intent intent = new Intent(activity, SDKActivity.class);
        intent.putExtra("winType", WinType.Community.toString());
        activity.startActivity(intent);
    }

    /**
     * Ends the login: the SDK's windows close.
     */
    public void reset() {
        if (activity != null) {
            activity.sendBroadcast(new Intent(ACTION_FINISH).setPackage(activity.getPackageName()));
        }
    }

    public void clearLoginState() {
        reset();
    }

    /**
     * Logs the current account out; the listener tells the game.
     */
    public void switchAccount() {
        active = false;
        AccountManager.getInstance().logout();
        if (listener != null) {
            listener.didLogout();
        }
    }
}
