package com.image.payment;

import com.android.vending.billing.PlayBilling;
import com.image.model.PaymentResult;

/**
 * Hears Google Play's answer to a purchase: paid is a success, unpaid a failure.
 */
class PlayPurchaseListener implements PlayBilling.PurchaseListener {

	final PayController owner;

	PlayPurchaseListener(PayController owner) {
		this.owner = owner;
	}

	@Override
	public void onPurchaseFinished(String productId, String orderId) {
		if (orderId == null) {
			owner.paymentListener.paymentFailed("google play: not paid");
		} else {
			owner.paymentListener.paymentSuccess(new PaymentResult(productId, orderId));
		}
	}
}
