package com.sdk.social.api;

import com.facebook.CallbackManager;

/**
 * The SDK's side of Facebook: the callback manager that login results go through.
 */
public class FacebookHelper {

    private static FacebookHelper instance;

    private CallbackManager callbackManager;

    public static FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    public CallbackManager createCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
        return callbackManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
