package com.c.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A web view for the SDK's own pages: a spinner shows while a page loads, sms links open the
 * messaging app and http links stay inside.
 */
public class BrowserView extends FrameLayout {

	final Context context;

	final View loadingView;

	private final WebView webView;

	public BrowserView(Context context) {
		super(context);
		this.context = context;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void loadData(String data, String mimeType, String encoding) {
		webView.loadData(data, mimeType, encoding);
	}
}
