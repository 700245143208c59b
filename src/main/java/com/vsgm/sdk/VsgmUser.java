package com.vsgm.sdk;

/**
 * The logged-in user handed to the game.
 */
public interface VsgmUser {
    /**
     * Id of the user, as sent to the game.
     */
    String getUserid();

    String getToken();

    boolean isFacebook();
}
