package com.core.account;

import com.c.social.facebook.ActivityHolder;
import com.sdk.account.AccountManager;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.HttpRequest;
import com.sdk.device.DeviceInfo;
import com.sdk.social.Account;

/**
 * Reports the user's actions in the SDK to the SDK server.
 */
public class ActionTracker {

    /** Reports a tap on a floating-menu item (1 account, 2 homepage, 3 gift, 4 service, 8 clean). */
    public static void trackMenuClick(int item) {
        Account account = AccountManager.getInstance().getAccount();
        HttpRequest request = new HttpRequest("post", ServerConfig.getApiHost(), "/sdk/menu/click");
        request.putString("app_id", ActivityHolder.getInstance().getAppId());
        request.putString("user_id", account == null ? "0" : account.getUserid());
        request.putInt("menu", item);
        request.setDeviceInfo(DeviceInfo.getInstance(ActivityHolder.getInstance().getContext()));
        request.send();
    }
}
