/*
 * Hosts the Unity player in a full-screen native activity and connects it to the VSGM SDK.
 * onCreate sets up the window and the player, then registers login and payment callbacks. These
 * callbacks pass results to Unity through Connector and log Facebook app events. Lifecycle,
 * activity-result, configuration and focus callbacks are forwarded to the player and, where
 * relevant, to the SDK. Key, touch and motion events are injected into the player.
 */
package com.fl.mhsy;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.hywx.sdkconnector.Connector;
import com.hywx.sdkconnector.GameSdk;
import com.unity3d.player.UnityPlayer;
import com.vsgm.sdk.VsgmSDK;
import com.vsgm.sdk.VsgmUser;
import com.vsgm.sdk.callback.VsgmPaymentCallback;
import com.vsgm.sdk.callback.VsgmUserCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UnityPlayerNativeActivity extends NativeActivity {
	
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Detaches the window surface from the native activity so that the UnityPlayer view, set
		// as content below, draws to it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		// The status bar is hidden unless the player settings store false under hide_status_bar; a
		// missing key defaults to true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// 初始化VSGM SDK

		final String id = "YOUR_APP_ID";
		// The SDK must be initialised before the getInstance calls below register the user and
		// payment callbacks.
		VsgmSDK.initSDK(this, id, true);

		// 设置用户回调
		VsgmSDK.getInstance().setVsgmUserCallback(new VsgmUserCallback() {

			@Override
			public void didLoginSuccess(VsgmUser user) {

				// The logger and uid are stored on the shared GameSdk instance; paymentSuccess
				// reads this logger, so it relies on a login having succeeded first.
				GameSdk.getInstance().logger = AppEventsLogger
						.newLogger(UnityPlayer.currentActivity);
				GameSdk.getInstance().uid = user.getUserid();
				GameSdk.getInstance().isFacebook = user.isFacebook();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", user.getUserid());
				map.put("token", user.getToken());

				// Unity receives a logout message first and then the login success message
				// carrying the uid and token map.
				Connector.unity3dSendMessageToMain("CBDidLogout", null);
				Connector.unity3dSendMessageToMain("CBUserLoginSuccess", map);
				Log.d("SDK", "登录成功：" + user);
			}

			@Override
			public void didLogout() {
				
				// A logout during a game only clears the flag and notifies Unity. Otherwise the
				// login flow reopens unless the exit flag is set, and that flag is reset after the
				// check.
				if (GameSdk.isGaming) {
					GameSdk.isGaming = false;
					Connector.unity3dSendMessageToMain("CBDidLogout", null);
					Log.d("SDK", "登出didLogout");
				} else {
					if(!GameSdk.isExit){
						GameSdk.getInstance().login();
					}
					GameSdk.isExit = false;
				}
				
				

			}
		});

		// Payment is initialised with an empty product list.
		List<String> skus = new ArrayList<String>();
		VsgmSDK.getInstance().initPayment(skus, new VsgmPaymentCallback() {

			@Override
			public void setupHelperFailed() {
				Log.d("SDK", "setupHelperFailed：");
			}

			@Override
			public void paymentStart(String productId) {
				Log.d("SDK", "paymentStart：" + productId);
				// Records a Facebook initiated-checkout event for the product id, always in USD.
				AppEventsLogger logger = AppEventsLogger
						.newLogger(UnityPlayer.currentActivity);
				Bundle extras = new Bundle();
				extras.putString("fb_currency", "USD");
				extras.putString("fb_content_type", "product");
				extras.putString("fb_content_id", productId);
				logger.logEvent("fb_mobile_initiated_checkout", extras);

			}

			@Override
			public void paymentFailed(String error) {
				Log.d("SDK", "paymentFailed：" + error);

				AppEventsLogger logger = AppEventsLogger
						.newLogger(UnityPlayer.currentActivity);
				logger.logEvent("Purchase canceled");
			}

			@Override
			public void otherPaymentFinish() {
				Log.d("SDK", "otherPaymentFinish：");
			}

			@Override
			public void paymentSuccess() {
				// productPrice is divided by 100, so 499 becomes 4.99, which is logged in the US
				// locale currency, USD.
				GameSdk.getInstance().logger.logPurchase(
						BigDecimal.valueOf(GameSdk.getInstance().productPrice/100.0),
						Currency.getInstance(Locale.US));
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Unity quits before the base activity is torn down, and the SDK is released last.
		mUnityPlayer.quit();
		super.onDestroy();
		VsgmSDK.getInstance().destroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		VsgmSDK.getInstance().onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		VsgmSDK.getInstance().onResume();
	}

	/**
	 * 将Activity结果转交给SDK处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result reaches the SDK after the base class has handled it.
		VsgmSDK.getInstance().handlerResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go straight to Unity; all other key events take normal dispatch,
		// which reaches onKeyDown or onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The value from injectEvent tells Android whether the player consumed the event.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
}
