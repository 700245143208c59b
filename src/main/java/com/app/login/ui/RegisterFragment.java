/*
 * Builds the email and password registration screen, which also upgrades an existing account when
 * its arguments carry winType UpgradeAccount. onCreateView binds the views and attaches the email
 * listeners. onClick does one of three things: it checks the three fields in order and calls the
 * account manager's register or upgradeAccount, it toggles the agreement check, or it opens a
 * locale-specific privacy policy page. The manager reports back through requestDidSuccess, which
 * saves the new account and either hands it to the login listener or finishes the activity. The
 * manager is a shared singleton, and this fragment sets itself as its request listener.
 */
package com.app.login.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.core.http.ApiRequest;
import com.c.push.HeartBeatManager;
import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.support.WinType;
import com.vsgm.sdk.SDKActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseRequestFragment implements View.OnClickListener {
   /**
    * Package-visible so EmailFocusListener and EmailTextWatcher can read and rewrite it.
    */
   EditText emailEdit;
   private EditText passwordEdit;
   private EditText confirmEdit;
   private View registerButton;
   private TextView agreementText;
   private View agreeStatusView;
   private AccountManager loginManager;
   private ActivityHolder sdkManager;
   /**
    * Set from the "winType" argument in onCreateView. It stays null when there are no arguments or
    * no such key, and null selects plain registration.
    */
   private String winType = null;

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.setContentLayout(this.getLayoutId("vsgm_tony_register"));
      this.emailEdit = (EditText)view.findViewById(this.getViewId("edtEml"));
      this.emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
      this.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
      this.passwordEdit = (EditText)view.findViewById(this.getViewId("edtPasswd"));
      // Password input types can give an EditText a monospace face; setting DEFAULT keeps both
      // password fields matching the other text.
      this.passwordEdit.setTypeface(Typeface.DEFAULT);
      this.confirmEdit = (EditText)view.findViewById(this.getViewId("edtConfPasswd"));
      this.confirmEdit.setTypeface(Typeface.DEFAULT);
      this.registerButton = view.findViewById(this.getViewId("btnRegister"));
      this.agreementText = (TextView)view.findViewById(this.getViewId("txtAgreement"));
      this.agreeStatusView = view.findViewById(this.getViewId("ivStatus"));
      // The agreement starts checked, so the register button starts enabled without a toggle.
      this.agreeStatusView.setSelected(true);
      this.registerButton.setOnClickListener(this);
      this.agreeStatusView.setOnClickListener(this);
      this.agreementText.setOnClickListener(this);
      this.sdkManager = ActivityHolder.getInstance();
      this.loginManager = AccountManager.getInstance();
      // Routes the singleton manager's request results to this fragment's requestDidSuccess.
      this.loginManager.setRequestListener(this);
      this.loginManager.setAppId(this.sdkManager.getAppId());
      this.loginManager.setAppKey(this.sdkManager.getAppKey());
      Bundle bundle = this.getArguments();
      if (bundle != null) {
         this.winType = bundle.getString("winType");
         // A case-insensitive match on the enum name switches the icon and button label to the
         // upgrade variant; any other value keeps the registration look.
         if (this.winType != null && this.winType.equalsIgnoreCase(WinType.UpgradeAccount.toString())) {
            Resources resource = this.getActivity().getResources();
            ImageView iconView = (ImageView)view.findViewById(this.getViewId("register_icon"));
            iconView.setBackgroundResource(this.getDrawableId("vsgm_tony_update_btn_icon"));
            TextView registerText = (TextView)view.findViewById(this.getViewId("register_text"));
            registerText.setText(resource.getString(this.getStringId("vsgm_tony_btn_upgrade")));
         }
      }

      return view;
   }

   public static String sanitizeEmail(String email) {
      Pattern pattern = Pattern.compile("[^a-zA-Z0-9.@_-]");
      Matcher matcher = pattern.matcher(email);
      return matcher.replaceAll("").trim().toLowerCase();
   }

   public void onClick(View view) {
      // Registers again on each click because the manager is shared, so the request's results come
      // back to this fragment.
      this.loginManager.setRequestListener(this);
      if (view.equals(this.registerButton)) {
         String email = this.emailEdit.getText().toString().trim();
         String password = this.passwordEdit.getText().toString().trim();
         String confirmPass = this.confirmEdit.getText().toString().trim();
         // Checks stop at the first failure, in this order: email present, email format, password
         // present, password length, confirmation present, confirmation equal. For example, a
         // 5-character password shows the length message even when the confirmation is empty.
         if (email.length() == 0) {
            this.showHint(this.emailEdit.getHint());
         } else if (!this.isValidEmail(email)) {
            this.showMessage(this.getStringId("okgame_email_format_error"));
         } else if (password.length() == 0) {
            this.showHint(this.passwordEdit.getHint());
         } else if (password.length() < 6) {
            this.showMessage(this.getStringId("vsgm_tony_common_passwd_length_err"));
         } else if (confirmPass.length() == 0) {
            this.showHint(this.confirmEdit.getHint());
         } else if (!password.equals(confirmPass)) {
            this.showMessage(this.getStringId("vsgm_tony_change_dlg_disagree"));
         } else {
            // The account to upgrade defaults to the current one, and a "UserID" argument replaces
            // it with that stored account.
            Account sightseerAccount = this.loginManager.getCurrentAccount();
            Bundle bundle = this.getArguments();
            if (bundle != null) {
               String uid = bundle.getString("UserID");
               if (uid != null) {
                  sightseerAccount = this.loginManager.getAccount(uid);
               }
            }

            // An upgrade needs both the upgrade winType and a non-null account; if either is
            // missing, the click registers a new account instead.
            if (this.winType != null && sightseerAccount != null && this.winType.equalsIgnoreCase(WinType.UpgradeAccount.toString())) {
               this.loginManager.upgradeAccount(email, sightseerAccount.getUserid(), sightseerAccount.getToken(), password);
            } else {
               this.loginManager.register(email, password, null);
            }
         }
      } else if (view.equals(this.agreeStatusView)) {
         // Unchecking the agreement disables the register button and swaps its background
         // drawable; checking it again re-enables the button with the other drawable.
         this.agreeStatusView.setSelected(!this.agreeStatusView.isSelected());
         if (this.agreeStatusView.isSelected()) {
            this.registerButton.setEnabled(true);
            this.registerButton.setBackgroundResource(this.getDrawableId("vsgm_tony_btn_green_selector"));
         } else {
            this.registerButton.setEnabled(false);
            this.registerButton.setBackgroundResource(this.getDrawableId("vsgm_tony_btn_white_bg_press"));
         }
      } else if (view.equals(this.agreementText)) {
         // Picks the policy file by locale: Chinese with a country starting "CN" gets _zh_CN,
         // other Chinese gets _zh_TW, Thai gets _th, Vietnamese gets _vi, and everything else gets
         // _en. For example, zh-HK opens privacy_policy_zh_TW.htm.
         String language = Locale.getDefault().getLanguage();
         String country = Locale.getDefault().getCountry();
         String tosFile = "privacy_policy";
         if (language.startsWith("zh")) {
            if (country.toUpperCase().startsWith("CN")) {
               tosFile = tosFile + "_zh_CN";
            } else {
               tosFile = tosFile + "_zh_TW";
            }
         } else if (language.startsWith("th")) {
            tosFile = tosFile + "_th";
         } else if (language.startsWith("vi")) {
            tosFile = tosFile + "_vi";
         } else {
            tosFile = tosFile + "_en";
         }

         Intent intent = new Intent(this.getActivity(), SDKActivity.class);
         // The page is read from the app's assets folder and shown by SDKActivity in Web mode.
         String url = "file:///android_asset/" + tosFile + ".htm";
         intent.putExtra("winType", WinType.Web.toString());
         intent.putExtra("URL", url);
         this.startActivity(intent);
      }

   }

   public void requestDidSuccess(ApiRequest request, String result) {
      super.requestDidSuccess(request, result);
      String path = request.getPath();
      // Only the register and upgrade paths are handled here; other paths get only the base class
      // handling.
      if ("/login/register".equals(path) || "/login/upgradeAccount".equals(path)) {
         Account account = new Account(result);
         String email = this.emailEdit.getText().toString().trim();
         // Only status 1 leads to saving and login; any other status does nothing more here.
         if (account.getStatus() == 1) {
            String message = this.getActivity().getResources().getString(this.getStringId("vsgm_tony_reg_success"));
            AccountManager manager = AccountManager.getInstance();

            // Adds the typed email to the response's "data" object and saves the whole JSON under
            // the user id. If the response lacks "data", the JSONException is printed and this
            // save is skipped, but the account itself is still saved below.
            try {
               JSONObject saveData = new JSONObject(result);
               JSONObject saveData_data = saveData.getJSONObject("data");
               saveData_data.put("email", email);
               saveData.put("data", saveData_data);
               manager.saveAccountData(account.getUserid(), saveData.toString());
            } catch (JSONException e) {
               e.printStackTrace();
            }

            this.showMessage(message);
            account.setEmail(email);
            AccountManager.getInstance().saveAccount(account);
            // A pending login, a null winType or a non-upgrade winType leads to the login
            // listener. An upgrade with no pending login just finishes the activity.
            if (this.loginManager.isLoginPending() || this.winType == null || !this.winType.equalsIgnoreCase(WinType.UpgradeAccount.toString())) {
               ActivityHolder.getInstance().setActivity(this.getActivity());
               // With no login listener set, nothing more happens after the account is saved.
               if (ActivityHolder.getInstance().getLoginListener() != null && account != null) {
                  ActivityHolder.getInstance().clearLoginState();
                  // The pending flags are cleared before the listener hears of the success, and
                  // the heartbeat starts after it.
                  this.loginManager.setLoginPending(false);
                  ActivityHolder.getInstance().getLoginListener().didLoginSuccess(account);
                  HeartBeatManager.getInstance(this.getContext()).start();
               }
            } else {
               this.getActivity().finish();
            }
         }
      }

   }

   public void requestDidStart(ApiRequest request) {
      super.requestDidStart(request);
   }

   public void requestDidFailed(ApiRequest request) {
      super.requestDidFailed(request);
   }
}
