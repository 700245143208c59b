package com.app.login.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.c.push.HeartBeatManager;
import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.support.WinType;
import com.sdk.account.AccountManager;
import com.sdk.core.http.ApiRequest;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email and password sign-in. The "email" argument fills the email field; with the "winType"
 * RCLogin the name is an RC account, which is not checked as an email.
 */
public class SignInFragment extends BaseRequestFragment implements View.OnClickListener {

    private EditText emailEdit;
    private EditText passwordEdit;
    private AccountManager accountManager;
    private boolean rcMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(getLayoutId("vsgm_tony_signin"));
        showBackButton();
        emailEdit = (EditText) view.findViewById(getViewId("edtEml"));
        passwordEdit = (EditText) view.findViewById(getViewId("edtPasswd"));
        View registerButton = view.findViewById(getViewId("btnGoRegister"));
        view.findViewById(getViewId("btnSignIn")).setOnClickListener(this);
        registerButton.setOnClickListener(this);

        Bundle args = getArguments();
        // True only with arguments whose winType equals RCLogin's name; a missing winType gives
        // false.
        rcMode = args != null && WinType.RCLogin.toString().equals(args.getString("winType"));
        if (args != null && args.getString("email") != null) {
            emailEdit.setText(args.getString("email"));
        }
        if (rcMode) {
            setTitle(getStringByName("vsgm_tony_rc_login"));
            // A new hint, so an empty field's message shows the RC hint.
            emailEdit.setHint(getStringId("vsgm_tony_hint_rc_account"));
            registerButton.setVisibility(View.GONE);
        } else {
            setTitle(getStringByName("vsgm_tony_sign_in"));
        }
        accountManager = AccountManager.getInstance();
        // Set again before each login in onClick.
        accountManager.setLoginListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener; only the register button is told apart by id.
        if (view.getId() == getViewId("btnGoRegister")) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replaces the activity's "content" view; the back stack entry lets back return here.
            transaction.replace(getViewId("content"), new RegisterFragment());
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (email.length() == 0) {
            showHint(emailEdit.getHint());
        } else if (!rcMode && !isValidEmail(email)) {
            showMessage(getStringId("okgame_email_format_error"));
        } else if (password.length() == 0) {
            showHint(passwordEdit.getHint());
        } else if (password.length() < 6) {
            showMessage(getStringId("vsgm_tony_common_passwd_length_err"));
        } else {
            // Set again so this fragment is the listener at the moment the login is sent.
            accountManager.setLoginListener(this);
            accountManager.login(email, password, rcMode);
        }
    }

    @Override
    public void requestDidSuccess(ApiRequest request, String data) {
        super.requestDidSuccess(request, data);
        try {
            JSONObject reply = new JSONObject(data);
            JSONObject fields = reply.optJSONObject("data");
            // Success needs status 1 and a "data" object; otherwise the code's text is shown and
            // nothing is saved.
            if (reply.optInt("status") != 1 || fields == null) {
                showMessage(errorMessageId(reply.optInt("errorCode")));
                return;
            }
            // In email mode the typed email goes into "data" before saving, so the saved account
            // carries it; RC replies stay as sent.
            if (!rcMode) {
                fields.put("email", emailEdit.getText().toString().trim());
            }
            Account account = new Account(reply.toString());
            accountManager.saveAccount(account);
            // Marked not busy only after the account is saved.
            accountManager.setBusy(false);

            ActivityHolder holder = ActivityHolder.getInstance();
            // Order: mark active, start the SDK's parts over the game, then close the SDK windows
            // and tell the game.
            holder.setActive(true);
            holder.start(getActivity());
            // Windows close and the game hears of the login only when it set a listener.
            if (holder.getListener() != null) {
                holder.reset();
                holder.getListener().didLoginSuccess(account);
            }
            // The heartbeat starts last, after the listener has heard.
            HeartBeatManager.getInstance(getContext()).start();
        } catch (JSONException e) {
            showMessage(getStringId("vsgm_tony_err_server"));
        }
    }

    /** The text for a server's error code: the string vsgm_tony_err_CODE, else a general one. */
    static int errorMessageId(int code) {
        // Code 1003 looks up "vsgm_tony_err_1003"; an id of 0 means no such string, so the general
        // text is used.
        int id = ResourceHelper.getStringId("vsgm_tony_err_" + code);
        return id != 0 ? id : ResourceHelper.getStringId("vsgm_tony_err_server");
    }
}
