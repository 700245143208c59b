package com.facebook.login;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook login manager (Facebook sign-in is not rebuilt here). A login
 * answers the last registered callback at once: onCancel, as there is no Facebook account on
 * this device, unless a test has set a current access token, which then signs in.
 */
public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * callbackManager is ignored; the SDK delivers login results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The behaviour is ignored.
     */
    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        answer();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        answer();
    }

    private void answer() {
        if (callback == null) {
            return;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
