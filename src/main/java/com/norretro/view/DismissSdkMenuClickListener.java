/*
 * Dismisses the SDK menu from a dialog button through the manager held at construction, rather
 * than fetching an instance for an activity.
 */
package com.norretro.view;

import android.content.DialogInterface;

class DismissSdkMenuClickListener implements DialogInterface.OnClickListener {
    final SDKMenuManager sdkMenuManager;

    DismissSdkMenuClickListener(SDKMenuManager sdkMenuManager) {
        this.sdkMenuManager = sdkMenuManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.sdkMenuManager.dismissMenu();
    }
}
