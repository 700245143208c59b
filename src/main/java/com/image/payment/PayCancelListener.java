/*
 * Reports a dismissed payment-type dialog as a failed payment with reason "user cancel", when the
 * controller has a listener set.
 */
package com.image.payment;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnCancelListener {

	final PayTypeTask parent;
	
	PayCancelListener(PayTypeTask parent) {
		this.parent = parent;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if (parent.owner.paymentListener!=null){
			parent.owner.paymentListener.paymentFailed("user cancel");
		}
	}

}
