/*
 * Shown on the UI thread, this passes a web page message to the login helper, prepares the image
 * compressor and shows a dialog whose button closes the flow.
 */
package com.norretro.view;

import android.app.AlertDialog;

import com.sdk.account.LoginHelper;
import com.c.social.facebook.support.ImageCompressor;
import com.sdk.ui.dialog.DialogFactory;
import com.sdk.util.ResourceHelper;

class PnfDialogTask implements Runnable {
    private final String message;
    final ServicesWebView.SendMessageInterface sendMessageInterface;

    PnfDialogTask(ServicesWebView.SendMessageInterface sendMessageInterface, String message) {
        this.sendMessageInterface = sendMessageInterface;
        this.message = message;
    }

    public void run() {
        // The login helper gets the message before the dialog appears.
        LoginHelper.handleMessage(this.sendMessageInterface.servicesWebView.mActivity, this.message);
        // This prepare is matched by the release in CloseDialogClickListener.
        ImageCompressor.getInstance().prepare(this.sendMessageInterface.servicesWebView.mActivity);
        AlertDialog.Builder builder = DialogFactory.createBuilder(this.sendMessageInterface.servicesWebView.mActivity, "NovaPlay", ResourceHelper.getStringId("vsgm_tony_pnf_dialog_msg"));
        // Because the dialog cannot be cancelled, back press or an outside touch cannot close it,
        // and closing by its button triggers the onClose notice and the compressor release.
        builder.setCancelable(false).setPositiveButton(ResourceHelper.getStringId("vsgm_tony_btn_done"), new CloseDialogClickListener(this));
        builder.show();
    }
}
