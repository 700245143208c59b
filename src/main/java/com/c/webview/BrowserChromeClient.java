/*
 * Chrome client for BrowserView that answers JavaScript confirm dialogs itself. Alerts and
 * progress are left to the default WebChromeClient behavior.
 */
package com.c.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

	final BrowserView host;

	BrowserChromeClient(BrowserView host) {
		this.host = host;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// No dialog is shown, so the page's script is answered "no" at once.
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning false lets the WebView handle the alert its default way.
		return false;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
