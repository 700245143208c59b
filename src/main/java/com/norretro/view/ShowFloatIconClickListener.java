/*
 * When a dialog button is pressed, shows the float icon again and resets the delete view's status
 * to false.
 */
package com.norretro.view;

import android.content.DialogInterface;
import android.view.View;

class ShowFloatIconClickListener implements DialogInterface.OnClickListener {
    final SDKMenuManager sdkMenuManager;

    ShowFloatIconClickListener(SDKMenuManager sdkMenuManager) {
        this.sdkMenuManager = sdkMenuManager;
    }

    /**
     * Matches ShowFloatIconCancelListener, so either way of leaving the dialog restores the icon.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.sdkMenuManager.mFloatIcon.setVisibility(View.VISIBLE);
        this.sdkMenuManager.mDeleteView.updateDeteleStatus(false);
    }
}
