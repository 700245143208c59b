/*
 * Builds an HTML dialog from the account manager's dialog config, guarded by a shared shown flag.
 * The flag is checked and then set on the AccountManager singleton.
 */
package com.c.social.facebook;

import com.sdk.account.AccountManager;
import com.sdk.social.facebook.dialog.HtmlDialog;

import org.json.JSONObject;

class DialogLoader implements Runnable {

    final DelayedDialogRunnable parent;

    DialogLoader(DelayedDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    // Shows the configured HTML dialog once, then marks it as shown.
    @Override
    public void run() {
        try {
            AccountManager manager = AccountManager.getInstance();
            // An exception thrown before setShown is swallowed and leaves the flag unset.
            if (!manager.isShown()) {
                JSONObject config = manager.getDialogConfig();
                HtmlDialog dialog = new HtmlDialog(parent.owner.getContext());
                if (config != null) {
                    // Only the exact string "1" enables close; a missing key gives "" and so
                    // false.
                    dialog.setShowClose("1".equals(config.optString("isShowClose")));
                    dialog.loadData(config.optString("content"), "text/html; charset=UTF-8", null);
                }
                // Set even when config is null, so a dialog with no loaded content still uses up
                // the single showing.
                manager.setShown(true);
            }
        } catch (Exception e) {
        }
    }
}
