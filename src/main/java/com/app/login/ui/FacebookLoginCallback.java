/*
 * Receives the Facebook login result and passes its access token to the account manager as a
 * Facebook login. It also starts a profile fetch and sets facebookLoginPending, which the
 * fragment's requestDidSuccess reads to copy the profile id and name onto the saved account.
 * Cancel and error only log.
 */
package com.app.login.ui;

import com.sdk.account.AccountManager;
import com.sdk.social.LoginProvider;
import com.sdk.core.ServerConfig;
import com.sdk.util.Logger;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final MainLoginFragment owner;

    FacebookLoginCallback(MainLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }

    //region Callback Handlers...
    public void handleLoginResult(LoginResult loginResult) {
        if (ServerConfig.showLog)
            Logger.log("MainFragment Facebook onSuccess(LoginResult loginResult)");

        AccountManager accountManager = AccountManager.getInstance();
        // The fragment becomes the login listener before the token is sent, so its
        // requestDidSuccess handles the server reply.
        accountManager.setLoginListener(owner);
        accountManager.login(LoginProvider.facebook, loginResult.getAccessToken().getToken());

        Profile.fetchProfileForCurrentAccessToken();
        owner.facebookLoginPending = true;

    }
    //endregion


    @Override
    public void onCancel() {
        if (ServerConfig.showLog)
            Logger.log("MainFragment Facebook onCancel");
    }

    @Override
    public void onError(FacebookException error)
    {
        error.printStackTrace();
        if (ServerConfig.showLog)
            Logger.log("MainFragment Facebook onError");

    }
}
