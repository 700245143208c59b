/*
 * Dialog button handler that hands the stored request to the controller's extra payment provider,
 * with the controller's context and null as its second argument.
 */
package com.image.payment;

import android.content.DialogInterface;

import com.image.model.PaymentRequest;

class ExtraPayListener implements DialogInterface.OnClickListener {

	final PayTypeTask parent;
	private final PaymentRequest payment;

	ExtraPayListener(PayTypeTask parent, PaymentRequest payment) {
		this.parent = parent;
		this.payment = payment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.extraPay.pay(parent.owner.context, null, payment);
	}
}
