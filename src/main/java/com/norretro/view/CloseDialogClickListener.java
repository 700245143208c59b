/*
 * Handles the button of the dialog that PnfDialogTask builds: it tells the web view's listener the
 * dialog closed and releases the image compressor.
 */
package com.norretro.view;

import android.content.DialogInterface;

import com.c.social.facebook.support.ImageCompressor;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final PnfDialogTask parentTask;

    CloseDialogClickListener(PnfDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The listener is optional, so with no listener set only the compressor release happens.
        if (this.parentTask.sendMessageInterface.servicesWebView.mListener != null) {
            this.parentTask.sendMessageInterface.servicesWebView.mListener.onClose();
        }

        // This pairs with the prepare call made just before the dialog was shown.
        ImageCompressor.getInstance().release();
    }
}
