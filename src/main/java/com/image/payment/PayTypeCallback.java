package com.image.payment;

import com.image.model.PaymentRequest;
import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hears the SDK server's pay type for one payment; without one the payment fails.
 */
class PayTypeCallback implements RequestCallback {

	final PayController owner;
	private final PaymentRequest payment;

	PayTypeCallback(PayController owner, PaymentRequest payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void requestDidStart(ApiRequest request) {
	}

	@Override
	public void requestDidSuccess(ApiRequest request, String data) {
		try {
			JSONObject reply = new JSONObject(data);
			JSONObject info = reply.optJSONObject("data");
			if (reply.optInt("status") == 1 && info != null) {
				owner.onPayType(info.optInt("pay_type"), payment);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.paymentListener.paymentFailed("no pay type");
	}

	@Override
	public void requestDidFailed(ApiRequest request) {
		owner.paymentListener.paymentFailed("no pay type");
	}
}
