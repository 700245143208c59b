package com.app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sdk.account.AccountManager;
import com.sdk.core.http.ApiRequest;
import com.sdk.social.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the current account's password: the current one, the new one twice.
 */
public class ChangePasswordFragment extends BaseRequestFragment implements View.OnClickListener {

    private EditText oldEdit;
    private EditText newEdit;
    private EditText confirmEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base builds the title bar first; the content layout and its fields exist only after
        // setContentLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(getLayoutId("vsgm_tony_change_password"));
        setTitle(getStringByName("vsgm_tony_btn_change_password"));
        showBackButton();
        oldEdit = (EditText) view.findViewById(getViewId("edtOldPasswd"));
        newEdit = (EditText) view.findViewById(getViewId("edtNewPasswd"));
        confirmEdit = (EditText) view.findViewById(getViewId("edtConfPasswd"));
        view.findViewById(getViewId("btnChange")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so a field of only spaces counts as empty, and outer spaces are never part of a
        // password.
        String oldPassword = oldEdit.getText().toString().trim();
        String password = newEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();
        // Checked in this order; the first failure shows its text and nothing is sent.
        if (oldPassword.length() == 0) {
            showHint(oldEdit.getHint());
        } else if (password.length() == 0) {
            showHint(newEdit.getHint());
        } else if (password.length() < 6) {
            showMessage(getStringId("vsgm_tony_common_passwd_length_err"));
        } else if (confirm.length() == 0) {
            showHint(confirmEdit.getHint());
        } else if (!password.equals(confirm)) {
            showMessage(getStringId("vsgm_tony_change_dlg_disagree"));
        } else {
            AccountManager manager = AccountManager.getInstance();
            // Set before the call so this fragment gets the request's callbacks.
            manager.setRequestListener(this);
            manager.changePassword(manager.getCurrentAccount(), oldPassword, password);
        }
    }

    @Override
    public void requestDidSuccess(ApiRequest request, String data) {
        // The base dismisses the dialog first, on error replies too.
        super.requestDidSuccess(request, data);
        try {
            JSONObject reply = new JSONObject(data);
            JSONObject fields = reply.optJSONObject("data");
            // Success needs status 1 and a "data" object; a missing status reads as 0.
            if (reply.optInt("status") != 1 || fields == null) {
                // A missing errorCode reads as 0, so the lookup is "vsgm_tony_err_0", else the
                // general text.
                showMessage(SignInFragment.errorMessageId(reply.optInt("errorCode")));
                return;
            }
            // The whole reply is stored, not only its "data".
            AccountManager.getInstance().saveAccount(new Account(reply.toString()));
            showMessage(getStringId("vsgm_tony_change_success"));
        } catch (JSONException e) {
            // The reply was not a JSON object.
            showMessage(getStringId("vsgm_tony_err_server"));
        }
    }
}
