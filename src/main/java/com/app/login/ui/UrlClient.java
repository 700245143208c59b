/*
 * Keeps every link inside the same WebView: each requested URL is loaded into the view, and
 * returning true reports it as handled.
 */
package com.app.login.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlClient extends WebViewClient {
    
    final WebFragment owner;
    
    UrlClient(WebFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
