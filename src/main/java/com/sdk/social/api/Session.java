package com.sdk.social.api;

import android.app.Activity;

import com.facebook.AccessToken;

/**
 * The SDK's Facebook session: the activity its Facebook dialogs open over and the signed-in
 * user's token.
 */
public class Session {

    private final Activity activity;

    public Session(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }
}
