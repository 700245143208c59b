/*
 * Handles the result of a Facebook login. On success it refreshes the pager of the shared static
 * dialog, if one exists, and then runs the action given at construction. Cancel and error do
 * nothing, so the action runs only after a successful login.
 */
package com.norretro.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final Runnable loginAction;

    FacebookLoginCallback(Runnable loginAction){
        this.loginAction = loginAction;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException exception) {

    }

    public void handleLoginResult(LoginResult loginResult) {
        // The static dialog may be null when no dialog is open; the action still runs in that
        // case.
        if (SdkFacebookDialog.dialog != null) {
            SdkFacebookDialog.dialog.pagerAdapter.notifyDataSetChanged();
        }
        loginAction.run();
    }
}
