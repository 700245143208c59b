package com.app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;

/**
 * The Web window: loads the "URL" argument; with "requestToken" the current account's id and
 * token go along.
 */
public class WebFragment extends BaseFragment {

    View progressBar;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(getLayoutId("vsgm_tony_web"));
        progressBar = parent.findViewById(getViewId("progress"));
        webView = (WebView) parent.findViewById(getViewId("web_view"));
        // JavaScript is on for every loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageStateClient(this));

        Bundle args = getArguments();
        // With no arguments or no URL, nothing is loaded.
        String url = args == null ? null : args.getString("URL");
        Account account = AccountManager.getInstance().getAccount();
        // The id and token are added only with requestToken true and a signed-in account. A
        // non-null url means args is non-null here.
        if (url != null && args.getBoolean("requestToken") && account != null) {
            // "page" becomes "page?user_id=7&token=t"; "page?a=1" becomes
            // "page?a=1&user_id=7&token=t".
            url = url + (url.contains("?") ? "&" : "?") + "user_id=" + account.getUserid() + "&token=" + account.getToken();
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        return parent;
    }

    @Override
    public boolean onBackPressed() {
        // Back walks the web history first; false hands back to the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
