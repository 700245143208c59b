package com.vsgm.sdk;

import android.content.Context;

import com.sdk.account.AccountManager;
import com.sdk.net.http.SignUtil;

/**
 * Signs the parameters of a community page: the MD5 of the values, given in the order of their
 * sorted keys and joined without separators, followed by the config's "app_key".
 */
public class VsgmEncrypt {

    public static String encrypt(Context context, String[] values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(value);
        }
        return SignUtil.sign(text.append(AccountManager.getInstance().getConfig(context).optString("app_key")).toString());
    }
}
