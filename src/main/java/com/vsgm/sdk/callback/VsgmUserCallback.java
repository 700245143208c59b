package com.vsgm.sdk.callback;

import com.vsgm.sdk.VsgmUser;

/**
 * Told when a user logs in and when that user logs out.
 */
public interface VsgmUserCallback {
    void didLoginSuccess(VsgmUser user);

    void didLogout();
}
