/*
 * Runnable that routes a payment request by the controller's payType: 1 goes straight to Google
 * Play, 2 shows a dialog letting the user pick, and any other value uses the other-payment path.
 */
package com.image.payment;

import android.app.AlertDialog;

import com.image.model.PaymentRequest;
import com.sdk.ui.dialog.DialogFactory;
import com.sdk.util.ResourceHelper;

class PayTypeTask implements Runnable {
	final PayController owner;
	private final PaymentRequest payment;

	PayTypeTask(PayController paramController, PaymentRequest paramPaymentRequest) {
		this.owner = paramController;
		this.payment = paramPaymentRequest;
	}

	@Override
	public void run() {
		if (owner.payType == 1) {
			this.owner.payWithGooglePlay(this.payment);
		} else if (owner.payType == 2) {
			// let the user choose the payment type
			AlertDialog.Builder builder = DialogFactory.createBuilder(this.owner.context, "CosMixGame", 
					this.owner.context.getString(ResourceHelper.getStringId("paytype_select_msg")));
			builder.setNegativeButton(this.owner.context.getString(ResourceHelper.getStringId("paytype_gp")), new GooglePayListener(this, this.payment));
			builder.setPositiveButton(this.owner.context.getString(ResourceHelper.getStringId("paytype_other")), new OtherPayListener(this, this.payment));
			// The third button appears only when an extra provider is set.
			if (this.owner.extraPay != null) {
				builder.setNeutralButton(this.owner.extraPay.getName(), new ExtraPayListener(this, this.payment));
			}
			
			// Dismissing the dialog without a choice reports a failure through PayCancelListener.
			builder.setOnCancelListener(new PayCancelListener(this));
			builder.show();
		}
		else
			this.owner.payWithOther(this.payment);
	}
}
