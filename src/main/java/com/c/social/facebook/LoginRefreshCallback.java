/*
 * Login callback that asks its owner to refresh after a successful login and ignores errors and
 * cancellations.
 */
package com.c.social.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginRefreshCallback implements FacebookCallback {

    final ActivityHolder owner;

    LoginRefreshCallback(ActivityHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        handleRefreshLogin((LoginResult) result);
    }

    @Override
    public void onError(FacebookException error) {
    }

    @Override
    public void onCancel() {
    }

    /**
     * The result is ignored; the only effect is the owner's refreshAfterLogin call.
     */
    public void handleRefreshLogin(LoginResult result) {
        owner.refreshAfterLogin();
    }
}
