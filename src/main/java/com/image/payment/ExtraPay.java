package com.image.payment;

import android.content.Context;

import com.image.model.PaymentRequest;

/**
 * A further way to pay, offered by name in the pay type dialog; its result comes as a string.
 */
public interface ExtraPay {

	String getName();

	void pay(Context context, StringCallback callback, PaymentRequest payment);
}
