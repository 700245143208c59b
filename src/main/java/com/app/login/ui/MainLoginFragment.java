/*
 * Drives the main login screen. It shows either a quick panel for a stored account or a full panel
 * of login options, and turns each button into a sign-in, registration, token login, Facebook
 * login or Google login. Account rows, the delete dialog and the Facebook and Google callbacks are
 * small helper classes that read and write this fragment's package-visible fields (currentAccount,
 * accountAdapter, accountMenu, googleApiClient, loadingDialog, the pending flags). Login paths end
 * at the shared AccountManager with this fragment as listener, so replies return through
 * requestDidSuccess, which merges them with any stored account.
 */
package com.app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.ApiRequest;
import com.sdk.social.api.FacebookHelper;
import com.c.social.facebook.ActivityHolder;
import com.c.j.b.register.account.AccountAdapter;
import com.c.social.facebook.support.FeatureFlags;
import com.c.social.facebook.support.LoginConfig;
import com.c.social.facebook.support.WinType;
import com.c.push.HeartBeatManager;
import com.sdk.util.Logger;
import com.sdk.util.ResourceHelper;
import com.sdk.ui.LoadingDialog;
import com.sdk.ui.dialog.DialogFactory;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.norretro.view.ContextMenu;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * MainLoginFragment
 *
 */
public class MainLoginFragment extends BaseRequestFragment implements View.OnClickListener
{
    /**
     * Cached singleton; onCreateView must run before onClick or requestDidSuccess use it.
     */
    private AccountManager accountManager;

    /**
     * 创建账号下拉列表
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        accountManager = AccountManager.getInstance();
        // Marks the account manager busy while the login screen is up; only a completed login in
        // requestDidSuccess clears it.
        accountManager.setBusy(true);
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setContentLayout(getLayoutId("vsgm_tony_main"));

        // 初始化各种控制者
        initViews();

        // Registered before any button is wired, so a Facebook login started later has a callback
        // to report to.
        setupFacebookLogin();

        // Makes this fragment receive login responses; the Facebook and Google flows set it again
        // just before their own logins.
        accountManager.setLoginListener(this);

        View quickLoginButton = v.findViewById(getViewId("btnQuickLogin"));
        View accountLoginButton = v.findViewById(getViewId("btnAccountLogin"));
        bindingButton = v.findViewById(getViewId("btnBinding"));
        View loginButton = v.findViewById(getViewId("btnLogin"));
        ImageButton fbLoginButton = (ImageButton) v.findViewById(getViewId("btnFBLogin"));
        // Each social button's visibility comes from a named feature flag, so hidden providers
        // keep their listeners but cannot be tapped.
        fbLoginButton.setVisibility(FeatureFlags.getVisibility("facebook_login"));
        ImageButton instLoginButton = (ImageButton) v.findViewById(getViewId("btnInstLogin"));
        instLoginButton.setVisibility(FeatureFlags.getVisibility("instagram_login"));
        View twitterLoginButton = v.findViewById(getViewId("btnTwitterLogin"));
        twitterLoginButton.setVisibility(FeatureFlags.getVisibility("twitter_login"));
        View gmLoginButton = v.findViewById(getViewId("btnGoogleLogin"));
        gmLoginButton.setVisibility(FeatureFlags.getVisibility("google_login"));
        View rcLoginButton = v.findViewById(getViewId("btnRCLogin"));
        rcLoginButton.setVisibility(FeatureFlags.getVisibility("rc_login"));
        View wxLoginButton = v.findViewById(getViewId("btnWXLogin"));
        wxLoginButton.setVisibility(FeatureFlags.getVisibility("wx_login"));

        accountText = (TextView) v.findViewById(getViewId("account_text"));
        accountSpinner = v.findViewById(getViewId("spnAccounts"));
        accountAdapter = new AccountAdapter(getActivity());
        // With saved accounts, the first adapter entry becomes the current account, and its label
        // and bind button are shown immediately.
        if (accountAdapter.getCount() > 0)
        {
            currentAccount = accountAdapter.getAccount(0);
            showAccount(currentAccount);
        }

        accountMenu = new ContextMenu(getActivity());
        accountText.setOnClickListener(new AccountMenuClickListener(this));
        accountSpinner.setOnClickListener(new AccountSpinnerClickListener(this));
        // Lets adapter rows report select and delete actions back to this fragment.
        accountAdapter.setListener(new AccountListenerImpl(this));        // 添加可以删除账号的接口

        normalLayout = v.findViewById(getViewId("llNormal"));
        quickLayout = v.findViewById(getViewId("llQuick"));
        loginOptionLayout = v.findViewById(getViewId("llLoginOption"));
        quickTipsLayout = v.findViewById(getViewId("llQuick_tips"));
        mLoginButton = (ImageButton) v.findViewById(getViewId("btnMLogin"));
        mLoginButton.setOnClickListener(this);

        // If the drawable cannot be resolved, the exception is ignored and the button keeps its
        // layout image.
        try
        {
            mLoginButton.setImageResource(ResourceHelper.getDrawableId("vsgm_tony_btn_m_gm_selector"));
        }
        catch (Exception e)
        {}

        // The panel is chosen from the stored account list, not the adapter count: one saved
        // account shows the quick panel, none shows the full one.
        if (AccountManager.getInstance().getAccounts().size() > 0)
        {
            showQuickLoginPanel();
        }
        else
        {
            showFullLoginPanel();
        }

        quickLoginButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        fbLoginButton.setOnClickListener(this);
        instLoginButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        if (twitterLoginButton != null)
            twitterLoginButton.setOnClickListener(this);
        if (gmLoginButton != null)
            gmLoginButton.setOnClickListener(this);
        if (rcLoginButton != null)
            rcLoginButton.setOnClickListener(this);
        if (wxLoginButton != null)
            wxLoginButton.setOnClickListener(this);

        bindingButton.setOnClickListener(this);

        // One non-cancelable loading dialog is shared with the Google flow; GoogleIdFetchTask and
        // onActivityResult dismiss it.
        loadingDialog = new LoadingDialog(getActivity(), getLayoutId("vsgm_tony_process"));
        loadingDialog.setCancelable(false);

        // If building the client throws, googleApiClient stays null.
        try
        {
            buildGoogleClient();
        }
        catch (Exception ex)
        {

        }
        catch (NoClassDefFoundError e)
        { // Google API not supported here

        }

        return v;
    }

    /**
     * 显示删除帐号确认框
     *
     * @param account
     */
    void showDeleteConfirm(Account account)
    {
        // The positive button deletes the given account through DeleteAccountClickListener; the
        // negative button has no listener and only closes the dialog.
        Resources resources = getActivity().getResources();
        String done = resources.getString(getStringId("vsgm_tony_btn_done"));
        String cancel = resources.getString(getStringId("vsgm_tony_btn_cancel"));
        String message = resources.getString(getStringId("okgame_delete_account_msg"));

        android.app.AlertDialog.Builder builder = DialogFactory.createBuilder(getActivity(), "CosMixGame", message);
        builder.setNegativeButton(cancel, null);
        builder.setPositiveButton(done, new DeleteAccountClickListener(this,account));
        builder.show();
    }

    /**
     * 显示当前用户名称
     */
    // 显示用户名称
    void showAccount(Account account)
    {
        // Type "0" accounts show the bind button and a label made of the localized sightseer text,
        // "@" and the user id, so id 123 gives "<sightseer>@123". Other accounts hide the bind
        // button and show the email, falling back to the user id when the email is null or empty.
        if (account.getType().equalsIgnoreCase("0"))
        {
            bindingButton.setVisibility(View.VISIBLE);
        }
        else
        {
            bindingButton.setVisibility(View.GONE);
        }

        StringBuffer sb = new StringBuffer();
        String name = getResources().getString(getStringId("vsgm_tony_common_sightseer"));
        if (account.getType().equalsIgnoreCase("0"))
        {
            sb.append(name);
            sb.append("@");
            sb.append(account.getUserid());
            accountText.setText(sb.toString());
        }
        else
        {
            if (account.getEmail() != null && account.getEmail().length() > 0)
            {
                sb.append(account.getEmail());
            }
            else
            {
                sb.append(account.getUserid());
            }
            accountText.setText(sb.toString());
        }
    }

    /**
     * Hides the normal login options and shows the stored-account area, its tips and btnMLogin,
     * which opens SignInFragment.
     */
    public void showQuickLoginPanel()
    {
        normalLayout.setVisibility(View.GONE);
        quickLayout.setVisibility(View.VISIBLE);
        quickTipsLayout.setVisibility(View.VISIBLE);

        mLoginButton.setVisibility(View.VISIBLE);
    }

    /**
     * The inverse of the quick panel, used when no account is stored or the last one is deleted.
     */
    public void showFullLoginPanel()
    {
        normalLayout.setVisibility(View.VISIBLE);
        quickLayout.setVisibility(View.GONE);
        quickTipsLayout.setVisibility(View.GONE);
        mLoginButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        // Clicks that open a screen fall through to a single fragment transaction below. Branches
        // that act directly return before it, and exceptions thrown inside are swallowed.
        try
        {
            FragmentTransaction ft = getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction();

            // SignInFragment is the default, so unmatched ids open the sign-in screen. So do
            // btnAccountLogin, btnMLogin, and btnQuickLogin when accounts are stored.
            Fragment fragment = new SignInFragment();
            if (view.getId() == getViewId("btnAccountLogin") || view.getId() == getViewId("btnMLogin"))
            {
                fragment = new SignInFragment();
            }
            else if (view.getId() == getViewId("btnQuickLogin"))
            {
                // With stored accounts this empty branch falls through to the default
                // SignInFragment; with none, the account manager's login page opens instead.
                if (AccountManager.getInstance().getAccounts().size() > 0)
                {
                }
                else
                {
                    accountManager.openLoginPage();
                    return;
                }
            }
            else if (view.getId() == getViewId("btnFBLogin"))
            {
                loginWithFacebook();
                return;
            }
            else if (view.getId() == getViewId("btnInstLogin"))
            {
                return;
            }
            else if (view.getId() == getViewId("btnLogin"))
            {
                // Logs in with the selected account's stored user id and token; this relies on
                // currentAccount having been set by onCreateView, a row selection or a deletion.
                Account account = currentAccount;
                accountManager.loginWithToken(account.getUserid(), account.getToken());
                return;
            }
            else if (view.getId() == getViewId("btnBinding"))
            {
                // Opens registration in account-upgrade mode, passing the current user id when one
                // is selected.
                fragment = new RegisterFragment();

                Bundle args = new Bundle();
                if (currentAccount != null)
                    args.putString("UserID", currentAccount.getUserid());
                args.putString("winType", WinType.UpgradeAccount.toString());
                fragment.setArguments(args);
            }
            else if (view.getId() == getViewId("btnGoogleLogin"))
            {
                loginWithGoogle();
                return;
            }
            else if (view.getId() == getViewId("btnTwitterLogin"))
            {
                return;
            }
            else if (view.getId() == getViewId("btnRCLogin"))
            {
                // Opens sign-in with the RCLogin window type instead of the plain default.
                fragment = new SignInFragment();

                Bundle args = new Bundle();
                args.putString("winType", WinType.RCLogin.toString());
                fragment.setArguments(args);
            }
            else if (view.getId() == getViewId("btnWXLogin"))
            {
                return;
            }

            // Replaces the "content" container and puts the current screen on the back stack, so
            // Back returns to this panel.
            ft.replace(getViewId("content"), fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
        catch (Exception ex) {}
    }

    // Presentation
    private View normalLayout, quickLayout, loginOptionLayout, quickTipsLayout;
    private ImageButton mLoginButton;
    private TextView accountText;
    View accountSpinner;
    AccountAdapter accountAdapter;
    View bindingButton;
    Account currentAccount;
    ContextMenu accountMenu;


    private CallbackManager callbackManager;
    /**
     * Set by FacebookLoginCallback after a Facebook token is sent. Cleared in requestDidSuccess
     * once the Facebook profile fields are copied onto the account.
     */
    boolean facebookLoginPending;

    private void setupFacebookLogin()
    {
        callbackManager = FacebookHelper.getInstance().createCallbackManager();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    private void loginWithFacebook()
    {
        // SUPPRESS_SSO keeps the login out of the Facebook app. The result comes back through
        // onActivityResult and the callback manager.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.SUPPRESS_SSO)
                .logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
    }

    GoogleApiClient googleApiClient;
    private void buildGoogleClient()
    {
        // Builds the client but does not connect it; connecting starts only from loginWithGoogle,
        // onActivityResult or a suspension.
        googleApiClient = new GoogleApiClient.Builder(getActivity(),
                new GoogleConnectionCallbacks(this),
                new GoogleConnectionFailedListener(this))
                .addApi(Plus.API, Plus.PlusOptions.builder().addActivityTypes(LoginConfig.activityTypes).build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    private void loginWithGoogle()
    {
        // Disconnecting first means the next connect triggers onConnected again, which is what
        // starts the id fetch.
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();

        // Recoverable Play services errors show Google's error dialog; other errors only show a
        // toast. Neither case attempts a connection.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (errorCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode))
            {
                GooglePlayServicesUtil.getErrorDialog(errorCode,
                        getActivity(), 0).show();
            }
            else
            {
                showToast("Google Play services is not available.");
            }
        }
        else
        {
            // The pending flag lets GoogleConnectionCallbacks ignore connections that this button
            // did not start.
            googleLoginPending = true;
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            // Without a stored failure, the client simply connects. After a failure, the stored
            // resolution is started with request code 1, and a plain connect is the fallback if it
            // cannot be sent.
            if (connectionResult == null)
                googleApiClient.connect();
            else
            {

                try
                {
                    connectionResult.startResolutionForResult(getActivity(), 1);
                }
                catch (IntentSender.SendIntentException e)
                {
                    googleApiClient.connect();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // In test mode each extra of the returned intent is logged; values whose toString throws,
        // such as null values, are skipped.
        if (ServerConfig.testMode)
        {
            Logger.log("mCallbackManager : " + FacebookHelper.getInstance().getCallbackManager());
            if (data != null && data.getExtras() != null)
            {
                for (Object key : data.getExtras().keySet())
                {
                    String name = key.toString();
                    try
                    {
                        Logger.log(name + " : " + data.getExtras().get(name).toString());
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }

        // Forwards every result to the callback manager held by FacebookHelper, when one exists.
        if (FacebookHelper.getInstance().getCallbackManager() != null)
            FacebookHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the Google resolution started here or in
        // GoogleConnectionFailedListener. After an OK result, the client reconnects unless it is
        // already connected or connecting.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && !googleApiClient.isConnected() && !googleApiClient.isConnecting())
            googleApiClient.connect();

        // Any non-OK result, from either provider, closes the loading dialog so the screen is
        // usable again.
        if (resultCode != Activity.RESULT_OK && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public final String plusScope = "https://www.googleapis.com/auth/plus.login";
    /**
     * Last Google connection failure; loginWithGoogle uses it to start a resolution instead of
     * connecting.
     */
    ConnectionResult connectionResult;
    LoadingDialog loadingDialog;
    /**
     * Set when the Google button starts a login; GoogleConnectionCallbacks proceeds only when it
     * is true.
     */
    boolean googleLoginPending;


    /**
     *
     * @param request
     * 先不进行开始部分的处理
	 *
     */
    @Override
    public void requestDidStart(ApiRequest request)
    {
        super.requestDidStart(request);
    }

    @Override
    public void requestDidSuccess(ApiRequest request, String responsedata)
    {
        // Only the three login paths are handled, and each response body becomes an Account. Any
        // exception below, such as malformed JSON, is ignored.
        super.requestDidSuccess(request, responsedata);

        String path = request.getPath();
        try
        {
            if ("/login/third_login".equals(path) || "/login/freeRegister".equals(path) || "/login/elogin".equals(path))
            {
                Account account = new Account(responsedata);
                // After a Facebook login, the current Facebook profile id and name are copied onto
                // the account. The flag is then cleared so a later login of another kind is not
                // tagged.
                if (facebookLoginPending)
                {
                    account.setFacebook(true);
                    account.setFbUserId(Profile.getCurrentProfile().getId());
                    account.setFbNickName(Profile.getCurrentProfile().getName());
                    Profile.getCurrentProfile().getProfilePictureUri(300, 300);
                    facebookLoginPending = false;
                }

                JSONObject jsonObject = new JSONObject(responsedata);
                // Status 1 is success: the response's data object is merged with any stored copy
                // of the account before it is saved.
                if (account.getStatus() == 1)
                {
                    FragmentActivity activity = getActivity();

                    Account localAccount = accountManager.findAccount(account.getUserid());
                    JSONObject data = jsonObject.getJSONObject("data");
                    // For a known account, the stored email, password and Facebook fields override
                    // the response in both the Account and the JSON, so a reply without these
                    // fields does not erase them.
                    if (localAccount != null)
                    {
                        account.setEmail(localAccount.getEmail());
                        data.put("email", localAccount.getEmail());
                        data.put("passwd", localAccount.getPasswd());

                        data.put("isFacebook", localAccount.isFacebook());
                        account.setFacebook(localAccount.isFacebook());
                        data.put("fbUserId", localAccount.getFbUserId());
                        account.setFbUserId(localAccount.getFbUserId());
                        data.put("fbNickName", localAccount.getFbNickName());
                        account.setFbNickName(localAccount.getFbNickName());
                        jsonObject.put("data", data);

                        accountManager.updateAccount(account.getUserid(), jsonObject.toString());
                    }
                    else
                    {
                        // A new account keeps the Facebook fields set above, and they are written
                        // into the JSON so the stored record matches.
                        data.put("isFacebook", account.isFacebook());
                        data.put("fbUserId", account.getFbUserId());
                        data.put("fbNickName", account.getFbNickName());

                        accountManager.updateAccount(account.getUserid(), jsonObject.toString());
                    }

                    accountManager.saveAccount(account);
                    // The holder is started before the listener check; without a listener, the
                    // method returns with the account saved but the manager still busy.
                    ActivityHolder activityHolder = ActivityHolder.getInstance();
                    activityHolder.setActive(true);
                    activityHolder.start(activity);
                    if (ActivityHolder.getInstance().getListener() == null || null == account)
                        return;
                    // On success, the holder is reset and the busy flag set in onCreateView is
                    // cleared. The listener then gets the account, and the heartbeat starts.
                    ActivityHolder.getInstance().reset();
                    accountManager.setBusy(false);

                    ActivityHolder.getInstance().getListener().didLoginSuccess(account);
                    HeartBeatManager.getInstance(getContext()).start();

                }
                else if (jsonObject.optInt("errorCode") == 106 && currentAccount != null)
                {
                    if (!("1".equals(currentAccount.getType())) || currentAccount.getEmail() == null)
                    {
                        accountManager.openLoginPage();
                    }
                    else
                    {
                        showToast(getStringId("vsgm_tony_err_106"));
                        try
                        {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragment = new SignInFragment();
                            Bundle args = new Bundle();
                            args.putString("email", currentAccount.getEmail());
                            fragment.setArguments(args);
                            transaction.replace(getViewId("content"), fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
                else
                {
                    // Other error codes are read but cause no action.
                    jsonObject.optInt("errorCode");
                }
            }

        }
        catch (Exception e) {}
    }

    @Override
    public void requestDidFailed(ApiRequest request)
    {
        // Failures are passed only to the base class handler.
        super.requestDidFailed(request);

    }



}
