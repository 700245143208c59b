package com.hywx.sdkconnector;

import com.facebook.appevents.AppEventsLogger;
import com.image.model.PaymentRequest;
import com.vsgm.sdk.VsgmSDK;

/**
 * The game script's entry to the SDK, and the state that the game activity shares with it.
 */
public class GameSdk {

    private static GameSdk instance;

    public static boolean isGaming;

    public static boolean isExit;

    public AppEventsLogger logger;

    public String uid;

    public boolean isFacebook;

    /** Price of the product being bought, in cents. */
    public int productPrice;

    public static GameSdk getInstance() {
        if (instance == null) {
            instance = new GameSdk();
        }
        return instance;
    }

    public void login() {
        VsgmSDK.getInstance().login();
    }

    /** The game script's purchase call; the price is in cents. */
    public void pay(String productId, int price) {
        productPrice = price;
        VsgmSDK.getInstance().pay(new PaymentRequest(productId, price));
    }
}
