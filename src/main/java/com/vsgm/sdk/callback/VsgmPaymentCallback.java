package com.vsgm.sdk.callback;

public interface VsgmPaymentCallback {
    void setupHelperFailed();

    void paymentStart(String productId);

    void paymentFailed(String error);

    void otherPaymentFinish();

    void paymentSuccess();
}
