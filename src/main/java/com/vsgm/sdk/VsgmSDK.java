package com.vsgm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.c.push.HeartBeatReceiver;
import com.c.push.KeepAliveService;
import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.support.WinType;
import com.facebook.CallbackManager;
import com.image.model.PaymentRequest;
import com.image.payment.PayController;
import com.norretro.view.SDKMenuManager;
import com.sdk.account.AccountManager;
import com.sdk.core.ServerConfig;
import com.sdk.device.DeviceInfo;
import com.sdk.social.api.FacebookHelper;
import com.sdk.util.ResourceHelper;
import com.vsgm.sdk.callback.VsgmPaymentCallback;
import com.vsgm.sdk.callback.VsgmUserCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * The SDK as the game sees it: started once from the game activity, then asked to log in.
 */
public class VsgmSDK {

    private static VsgmSDK instance;

    final Activity activity;

    VsgmUserCallback userCallback;

    VsgmPaymentCallback paymentCallback;

    List<String> skus;

    PayController payController;

    private VsgmSDK(Activity activity) {
        this.activity = activity;
    }

    /**
     * Finds the resources, reads the config (server address, Facebook id) and takes the game
     * activity. debug switches the SDK's log on.
     */
    public static void initSDK(Activity activity, String appId, boolean debug) {
        instance = new VsgmSDK(activity);
        ServerConfig.showLog = debug;
        ResourceHelper.init(activity.getApplicationContext());
        JSONObject config = AccountManager.getInstance().getConfig(activity);
        ServerConfig.init(activity, config.optString("server_host"));
        DeviceInfo.getInstance(activity);
        SDKMenuManager.getInstance(activity);

        ActivityHolder holder = ActivityHolder.getInstance();
        holder.setActivity(activity);
        holder.setAppId(appId);
        holder.setAppKey(config.optString("app_key"));
        holder.setLoginListener(new SdkLoginListener(instance));
        AccountManager.getInstance().setAppId(appId);
        AccountManager.getInstance().setAppKey(holder.getAppKey());

        // The keep-alive service reads the log switch from the preferences.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_show_log", debug).commit();
        activity.startService(new Intent(activity, KeepAliveService.class));
        HeartBeatReceiver.startHeartBeatDefault(activity);
    }

    public static VsgmSDK getInstance() {
        return instance;
    }

    public void setVsgmUserCallback(VsgmUserCallback callback) {
        this.userCallback = callback;
    }

    public void initPayment(List<String> skus, VsgmPaymentCallback callback) {
        this.skus = skus;
        this.paymentCallback = callback;
        this.payController = new PayController(activity, new SdkPaymentListener(this));
    }

    /** Pays for one of the game's purchases. */
    public void pay(PaymentRequest payment) {
        payController.pay(payment);
    }

    /** Opens the login window over the game. */
    public void login() {
        Intent intent = new Intent(activity, SDKActivity.class);
        intent.putExtra("winType", WinType.Login.toString());
        activity.startActivity(intent);
    }

    public void onPause() {
        SDKMenuManager.getInstance(activity).onPause();
    }

    public void onResume() {
        SDKMenuManager.getInstance(activity).onResume();
    }

    public void destroy() {
        SDKMenuManager menu = SDKMenuManager.getInstance(activity);
        menu.dismissMenu();
        menu.destory();
    }

    /** Facebook's windows started from the game answer through the game's activity results. */
    public void handlerResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = FacebookHelper.getInstance().getCallbackManager();
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
