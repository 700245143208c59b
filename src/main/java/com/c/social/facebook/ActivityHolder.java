package com.c.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.c.social.facebook.support.WinType;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.norretro.view.SDKMenuManager;
import com.sdk.account.AccountManager;
import com.sdk.social.api.FacebookHelper;
import com.sdk.social.api.Session;
import com.sdk.social.api.ShareParams;
import com.sdk.ui.LoadingDialog;
import com.sdk.util.ResourceHelper;
import com.vsgm.sdk.SDKActivity;

import java.util.Arrays;

/**
 * The SDK's core: the game activity it works over, the app's id and key, and the listener that
 * hears logins and logouts.
 */
public class ActivityHolder {

    /**
     * Broadcast by reset; it is limited to this app's package.
     */
    public static final String ACTION_FINISH = "com.vsgm.sdk.FINISH";

    private static ActivityHolder instance;

    Activity activity;
    Handler handler;
    Session session;

    private String appId;
    private String appKey;
    private LoginListener listener;
    private boolean active;

    /**
     * Made on first call, then shared.
     */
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

    /**
     * The activity is the context; null until setActivity.
     */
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
        // The menu pops up over the login window; the dialog and install steps run on the game
        // activity, which must be set.
        SDKMenuManager.getInstance(window).popupMenu();
        // Posted in order: the delayed dialog first, then the install step.
        activity.runOnUiThread(new DelayedDialogRunnable(this));
        activity.runOnUiThread(new InstallRunnable(this, activity));
    }

    /** Opens the community's topic window. */
    public void showTopic() {
        Intent intent = new Intent(activity, SDKActivity.class);
        intent.putExtra("winType", WinType.Community.toString());
        activity.startActivity(intent);
    }

    /** Shares a link on Facebook: a Facebook login first, then the share. */
    public void shareLink(String url, String name, String description, String image, FacebookCallback callback) {
        // The share runs in the login callback with these values.
        facebookLogin(new ShareLoginCallback(this, name, description, url, image, new ShareParams(callback)));
    }

    /** Invites Facebook friends: a Facebook login first, then the friend list. */
    public void inviteFriends() {
        facebookLogin(new LoginRefreshCallback(this));
    }

    /** After the Facebook login: the friend list, then the friend picker. */
    public void refreshAfterLogin() {
        // The dialog goes to the callback along with the friend request.
        LoadingDialog dialog = new LoadingDialog(activity, ResourceHelper.getLayoutId("vsgm_tony_process"));
        dialog.show();
        FacebookHelper.getInstance().requestFriends(session, new FriendListCallback(this, dialog));
    }

    /** The invite window's game request to the picked friends' ids. */
    public void sendInvite(SDKActivity window, String ids) {
        FacebookHelper.getInstance().sendGameRequest(window, ids, new InviteCallback(window));
    }

    private void facebookLogin(FacebookCallback callback) {
        // A new session for every Facebook login; refreshAfterLogin reads this one.
        session = new Session(activity);
        LoginManager manager = LoginManager.getInstance();
        // Registered before the login starts, so the result reaches this callback.
        manager.registerCallback(FacebookHelper.getInstance().createCallbackManager(), callback);
        manager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
    }

    /**
     * Ends the login: the SDK's windows close.
     */
    public void reset() {
        if (activity != null) {
            // Only this app's receivers get it.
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
        // Cleared before the logout; the listener hears last.
        active = false;
        AccountManager.getInstance().logout();
        if (listener != null) {
            listener.didLogout();
        }
    }
}
