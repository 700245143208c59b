/*
 * Shows the account services page in a ServicesWebView taken from the ImageCompressor singleton,
 * and attaches picker and services listeners to it on each creation. A first load needs a signed
 * login URL. requestToken asks the server for a dynamic token, TokenCallback passes that token to
 * loadLoginUrl, and loadLoginUrl signs it and loads the page. Test mode skips the token request.
 * RefreshTask repeats the same path, and a view that has already loaded is restarted instead.
 */
package com.app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.account.request.TokenRequest;
import com.sdk.device.DeviceInfo;
import com.sdk.core.ServerConfig;
import com.sdk.net.http.SignUtil;
import com.c.social.facebook.support.ImageCompressor;
import com.norretro.view.SDKMenuManager;
import com.norretro.view.ServicesWebView;

public class ServicesFragment extends BaseFragment {
    
    ServicesWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        webView = ImageCompressor.getInstance().getServicesWebView(this.getActivity());
        webView.setImagePickerListener(new PickerListener(this));
        webView.setServicesViewListener(new ServicesListener(this));

        // The view can come back already loaded because it is obtained from the singleton rather
        // than built here. Only an unloaded view with a current account starts the token flow.
        // With no account, an unloaded view is returned with no page requested.
        if (AccountManager.getInstance().getAccount() != null && !webView.hasLoad()) {

            if (ServerConfig.testMode) {
                this.loadLoginUrl("xx");
            } else {
                this.requestToken();
            }


        } else if (webView.hasLoad()) {
            webView.restart();
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // Opening the services page sets the menu's service note number back to 0.
        SDKMenuManager.getInstance(this.getActivity()).setServiceNoteNum(0);
        return webView;
    }
    
    /**
     * Needs a current account. The sign input joins user id, package name, token, time in seconds
     * and the os value 1, in the same order as the query. For user id 42, package a.b, token t and
     * time 1000 it is "42a.bt10001".
     */
    void loadLoginUrl(String token) {

        String packageName = DeviceInfo.getInstance(null).getPackageName();
        final String time = String.valueOf(System.currentTimeMillis() / 1000);

        String signStr = new StringBuilder(String.valueOf(AccountManager.getInstance().getAccount().getUserid())).append(packageName).append(token).append(time).append(1).toString();
        String flag = SignUtil.sign(signStr);
        String api_ip = AccountManager.getInstance().getServiceHost();

        String url = new StringBuilder(String.valueOf(api_ip))
                .append("/api/login?")
                .append("user_id=")
                .append(AccountManager.getInstance().getAccount().getUserid())
                .append("&token=")
                .append(token)
                .append("&package=")
                .append(packageName)
                .append("&time=")
                .append(time)
                .append("&os=")
                .append(1)
                .append("&sign=")
                .append(flag)
                .append("&logo=")
                .append("ExampleBrand".toLowerCase()).toString();


        webView.loadUrl(url);
    }
    
    final void requestToken() {
        webView.showProcessDialog();
        
        DeviceInfo device = DeviceInfo.getInstance(this.getActivity());
        TokenRequest request = TokenRequest.create();

        Account acc = AccountManager.getInstance().getAccount();
        long stamp = System.currentTimeMillis() / 1000;
        String userid = acc.getUserid();
        String token = acc.getToken();

        request.setDeviceInfo(device);
        request.addParam("userid", userid);
        request.addParam("token", token);
        request.addParam("time", String.valueOf(stamp));

        // The flag signs user id, account token, the fixed string literal and the timestamp,
        // joined in that order. The server's reply goes to TokenCallback.
        String signStr = new StringBuilder(String.valueOf(userid)).append(token).append("YOUR_SIGN_SALT").append(stamp).toString();
        request.addParam("flag", SignUtil.sign(signStr));
        request.setRequestListener(new TokenCallback(this));
        request.send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is handed out by the singleton rather than owned here, so it is taken
        // offline when this fragment is destroyed.
        webView.onOffLine();
    }
}
