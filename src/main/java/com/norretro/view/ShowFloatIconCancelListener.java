/*
 * When a dialog is cancelled, shows the float icon again and resets the delete view's status to
 * false.
 */
package com.norretro.view;

import android.content.DialogInterface;
import android.view.View;

class ShowFloatIconCancelListener implements DialogInterface.OnCancelListener {
    final SDKMenuManager sdkMenuManager;

    ShowFloatIconCancelListener(SDKMenuManager sdkMenuManager) {
        this.sdkMenuManager = sdkMenuManager;
    }

    /**
     * This does the same work as ShowFloatIconClickListener, so cancelling the dialog and pressing
     * its button leave the same state.
     */
    public void onCancel(DialogInterface dialog) {
        this.sdkMenuManager.mFloatIcon.setVisibility(View.VISIBLE);
        this.sdkMenuManager.mDeleteView.updateDeteleStatus(false);
    }
}
