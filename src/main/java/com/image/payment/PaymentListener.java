package com.image.payment;

import com.image.model.PaymentResult;

/**
 * Client callbacks for a payment's progress: chosen pay type, helper setup failure, start, success
 * with a result, failure reason, and other-payment completion.
 */
public abstract interface PaymentListener {
	public abstract void onPayType(int paramInt);

	public abstract void setupHelperFailed();

	public abstract void paymentSuccess(PaymentResult paramPaymentResult);

	public abstract void paymentStart(String paramString);

	public abstract void paymentFailed(String paramString);

	public abstract void otherPaymentFinish();	
}
