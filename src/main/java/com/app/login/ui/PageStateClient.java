package com.app.login.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows the owner's progress bar while a page loads and hides it once the page finishes; links
 * load in the same view.
 */
class PageStateClient extends UrlClient {
    
    final WebFragment owner;
    
    PageStateClient(WebFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
}
