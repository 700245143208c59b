package com.branefen.community.ui.forum;

import android.webkit.JavascriptInterface;

import com.norretro.webinterface.WebInterface;

public class ForumJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public ForumJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    /** Opens a forum page as a child page over the community. */
    @JavascriptInterface
    public void open(String url) {
        // Bridge calls arrive off the UI thread, so the new page is shown from the UI thread.
        owner.getActivity().runOnUiThread(new ShowPageRunnable(CommunityTopicFragment.createWithUrl(url)));
    }
}
