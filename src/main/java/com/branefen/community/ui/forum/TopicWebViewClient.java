/*
 * Drives the topic fragment's page state from web view events: the spinner on start and finish,
 * the error tips on failure, and the rule for whether a navigation stays in this page or opens as
 * a child page.
 */
package com.branefen.community.ui.forum;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norretro.view.TipsLayout;

class TopicWebViewClient extends WebViewClient {
    final CommunityTopicFragment owner;

    TopicWebViewClient(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Before the first page finishes, or for the same URL, the page loads in place; any other
        // link opens a new topic page through FragmentRegistry.
        if (!owner.loading && (owner.currentUrl == null || owner.currentUrl.equals(url))) {
            owner.currentUrl = url;
            view.loadUrl(url);
        } else {
            FragmentRegistry.showCommunity(CommunityTopicFragment.createWithUrl(url));
        }
        // Returning true keeps the web view from handling the navigation itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.tipsLayout.hide();
        if (!owner.refreshLayout.isRefreshing()) {
            owner.refreshLayout.setRefreshing(true);
        }
        // Each new page may accept 4 images again.
        owner.maxImagePickCount = 4;
        owner.webView.setMaxImagePickCount(owner.maxImagePickCount);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.loading = true;
        owner.refreshLayout.setRefreshing(false);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.tipsLayout.show(TipsLayout.TYPE_ERROR);
    }
}
