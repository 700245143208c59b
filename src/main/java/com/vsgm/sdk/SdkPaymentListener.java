package com.vsgm.sdk;

import com.image.model.PaymentResult;
import com.image.payment.PaymentListener;
import com.sdk.util.Logger;

/**
 * Hands the payment controller's results to the game's payment callback.
 */
class SdkPaymentListener implements PaymentListener {

    final VsgmSDK owner;

    SdkPaymentListener(VsgmSDK owner) {
        this.owner = owner;
    }

    @Override
    public void onPayType(int type) {
        Logger.debug("pay type " + type);
    }

    @Override
    public void setupHelperFailed() {
        owner.paymentCallback.setupHelperFailed();
    }

    @Override
    public void paymentSuccess(PaymentResult result) {
        Logger.debug("paid " + result.getProductId() + " by order " + result.getOrderId());
        owner.paymentCallback.paymentSuccess();
    }

    @Override
    public void paymentStart(String productId) {
        owner.paymentCallback.paymentStart(productId);
    }

    @Override
    public void paymentFailed(String error) {
        owner.paymentCallback.paymentFailed(error);
    }

    @Override
    public void otherPaymentFinish() {
        owner.paymentCallback.otherPaymentFinish();
    }
}
