package com.norretro.view;

import com.sdk.ui.LoadingDialog;
import com.sdk.util.ResourceHelper;

/**
 * Shows or hides the services web view's wait dialog on the UI thread.
 */
class ProcessDialogTask implements Runnable {
    final ServicesWebView servicesWebView;
    private final boolean show;

    ProcessDialogTask(ServicesWebView servicesWebView, boolean show) {
        this.servicesWebView = servicesWebView;
        this.show = show;
    }

    @Override
    public void run() {
        LoadingDialog dialog = servicesWebView.processDialog;
        if (!show) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        if (servicesWebView.mActivity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(servicesWebView.mActivity, ResourceHelper.getLayoutId("vsgm_tony_process"));
            servicesWebView.processDialog = dialog;
        }
        dialog.show();
    }
}
