package com.vsgm.sdk;

import com.c.social.facebook.LoginListener;
import com.sdk.social.Account;

/**
 * Hands the SDK's logins and logouts to the game's user callback.
 */
class SdkLoginListener extends LoginListener {

    final VsgmSDK owner;

    SdkLoginListener(VsgmSDK owner) {
        this.owner = owner;
    }

    @Override
    public void didLoginSuccess(Account account) {
        if (owner.userCallback != null) {
            owner.userCallback.didLoginSuccess(account);
        }
    }

    @Override
    public void didLogout() {
        if (owner.userCallback != null) {
            owner.userCallback.didLogout();
        }
    }
}
