/*
 * Login callback that reports the session captured at construction to FacebookHelper once login
 * succeeds.
 */
package com.c.social.facebook;

import com.sdk.social.api.FacebookHelper;
import com.sdk.social.api.Session;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback {

    final ActivityHolder owner;
    private final Session session;

    LoginCallback(ActivityHolder owner, Session session) {
        super();
        this.owner = owner;
        this.session = session;
    }

    /**
     * The LoginResult is passed on but not read, so the session comes only from the constructor.
     */
    @Override
    public void onSuccess(Object result) {
        handleLogin((LoginResult) result);
    }

    /**
     * Errors and cancellations do nothing, so FacebookHelper learns only of successes.
     */
    @Override
    public void onError(FacebookException error) {
    }

    @Override
    public void onCancel() {
    }

    public void handleLogin(LoginResult result) {
        FacebookHelper.getInstance().onLogin(session);
    }

}
