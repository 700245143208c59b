package com.app.login.ui;

import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.RequestCallback;
import com.sdk.ui.LoadingDialog;

/**
 * A window that sends requests: the loading dialog shows while one runs, and a failed one says
 * so.
 */
public class BaseRequestFragment extends BaseFragment implements RequestCallback {

    private LoadingDialog requestDialog;

    @Override
    public void requestDidStart(ApiRequest request) {
        // With no activity there is nothing to show the dialog in.
        if (getActivity() == null) {
            return;
        }
        // One dialog is made on first use and reused for every later request.
        if (requestDialog == null) {
            requestDialog = new LoadingDialog(getActivity(), getLayoutId("vsgm_tony_process"));
            // Back cannot dismiss it while a request runs.
            requestDialog.setCancelable(false);
        }
        requestDialog.show();
    }

    @Override
    public void requestDidSuccess(ApiRequest request, String data) {
        dismissRequestDialog();
    }

    @Override
    public void requestDidFailed(ApiRequest request) {
        dismissRequestDialog();
        if (getActivity() != null) {
            showToast(getStringId("vsgm_tony_err_network"));
        }
    }

    private void dismissRequestDialog() {
        // Does nothing when the dialog was never made or shown.
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
        }
    }
}
