/*
 * Web view client that keeps navigation inside the services web view and tracks load state, with a
 * progress dialog while loading and an error page on failure.
 */
package com.norretro.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServicesWebViewClient extends WebViewClient {
    final ServicesWebView servicesWebView;

    ServicesWebViewClient(ServicesWebView servicesWebView) {
        this.servicesWebView = servicesWebView;
    }

    /**
     * Returning true after loading the URL ourselves keeps links in this web view instead of
     * passing them to another app.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The error flag is cleared at each page start, so an error from an earlier load does not
        // affect this one.
        this.servicesWebView.hasError = false;
        this.servicesWebView.showProcessDialog();
        super.onPageStarted(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        if (!this.servicesWebView.hasError) {
            // hasLoad is set only when no error was reported during this load; it is never cleared
            // here.
            this.servicesWebView.hasLoad = true;
        }

        // The progress dialog is dismissed whether or not the load failed.
        this.servicesWebView.dismissProcessDialog();
        super.onPageFinished(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The flag is set before the error page loads, so a finish that follows this error does
        // not mark the page as loaded.
        this.servicesWebView.hasError = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.servicesWebView.loadErrorPage("");
    }
}
