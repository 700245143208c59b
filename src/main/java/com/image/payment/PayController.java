package com.image.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.PlayBilling;
import com.c.social.facebook.support.WinType;
import com.image.model.PaymentRequest;
import com.sdk.account.AccountManager;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.HttpRequest;
import com.sdk.device.DeviceInfo;
import com.sdk.social.Account;
import com.vsgm.sdk.SDKActivity;

/**
 * Pays for the game's purchases: the SDK server names the pay type, then the payment goes
 * through Google Play, the user's choice, or the other payment page.
 */
public class PayController {

	int payType;

	final Activity context;

	ExtraPay extraPay;

	final PaymentListener paymentListener;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public PayController(Activity activity, PaymentListener listener) {
		this.context = activity;
		this.paymentListener = listener;
		if (!PlayBilling.isBillingSupported(activity)) {
			listener.setupHelperFailed();
		}
	}

	/** Asks the SDK server for the pay type of this purchase, then pays that way. */
	public void pay(PaymentRequest payment) {
		paymentListener.paymentStart(payment.getProductId());
		HttpRequest request = new HttpRequest("post", ServerConfig.getApiHost(), "/pay/type");
		request.setContext(context);
		Account account = AccountManager.getInstance().getCurrentAccount();
		request.putString("user_id", account == null ? "0" : account.getUserid());
		request.putString("product_id", payment.getProductId());
		request.putInt("price", payment.getPrice());
		request.setDeviceInfo(DeviceInfo.getInstance(context));
		request.setCallback(new PayTypeCallback(this, payment));
		request.send();
	}

	final void onPayType(int type, PaymentRequest payment) {
		payType = type;
		paymentListener.onPayType(type);
		handler.post(new PayTypeTask(this, payment));
	}

	void payWithGooglePlay(PaymentRequest payment) {
		PlayBilling.launchPurchaseFlow(context, payment.getProductId(), new PlayPurchaseListener(this));
	}

	/** Opens the SDK server's other payment page in the Web window. */
	void payWithOther(PaymentRequest payment) {
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("winType", WinType.Web.toString());
		intent.putExtra("URL", ServerConfig.getApiHost() + "/pay/other?product_id=" + Uri.encode(payment.getProductId())
				+ "&price=" + payment.getPrice());
		intent.putExtra("requestToken", true);
		context.startActivity(intent);
		paymentListener.otherPaymentFinish();
	}
}
