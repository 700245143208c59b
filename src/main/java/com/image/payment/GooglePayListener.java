/*
 * Dialog button handler that sends the stored payment request to the controller's Google Play
 * payment path when its button is clicked.
 */
package com.image.payment;

import android.content.DialogInterface;

import com.image.model.PaymentRequest;

class GooglePayListener implements DialogInterface.OnClickListener {

	final PayTypeTask parent;
	private final PaymentRequest payment;

	GooglePayListener(PayTypeTask parent, PaymentRequest payment) {
		this.parent = parent;
		this.payment = payment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.payWithGooglePlay(payment);
	}

}
