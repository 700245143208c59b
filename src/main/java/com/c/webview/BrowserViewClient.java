/*
 * Web client for BrowserView that keeps web links inside the view, hands sms links to another app,
 * and shows the host's loading view while a page loads.
 */
package com.c.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

class BrowserViewClient extends WebViewClient {

	final BrowserView host;

	BrowserViewClient(BrowserView host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("sms:")) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// For sms:123?body=Hi%20there, the number part becomes the intent data and the
				// decoded text "Hi there" goes into the sms_body extra.
				String[] splits = url.split("\\?body=");
				if (scheme.equalsIgnoreCase("sms") && splits.length > 1) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(splits[0]));
					intent.putExtra("sms_body", URLDecoder.decode(splits[1]));
				}
				// If starting the activity throws, for example when no app handles the intent, the
				// error is ignored and the page stays as it is.
				host.context.startActivity(intent);
			} catch (Exception e) {
			}
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		// Returning true for every URL means the WebView never loads one on its own. http and
		// https pages are loaded explicitly above, and other schemes are ignored.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		host.loadingView.setVisibility(View.GONE);
	}

}
