package com.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.c.social.facebook.ActivityHolder;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;

/**
 * Login changes that come from outside the login windows.
 */
public class LoginHelper {

    /**
     * A message from the customer-service page: the account's login reply after customer service
     * changed it (a new password or token). The current account keeps the new fields.
     */
    public static void handleMessage(Activity activity, String message) {
        Account account = new Account(message);
        Account current = AccountManager.getInstance().getAccount();
        // Only a reply with status 1 for the account now logged in is kept; a message for another
        // account, or one arriving while nobody is logged in, is ignored.
        if (account.getStatus() == 1 && current != null && current.getUserid().equals(account.getUserid())) {
            AccountManager.getInstance().saveAccount(account);
        }
    }

    /** The account's token is no longer good: it is logged out, and the game hears it. */
    public static void refreshLogin(Context context) {
        Toast.makeText(context, ResourceHelper.getStringId("vsgm_tony_login_again"), Toast.LENGTH_LONG).show();
        ActivityHolder.getInstance().switchAccount();
    }
}
