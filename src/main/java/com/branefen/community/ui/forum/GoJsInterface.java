package com.branefen.community.ui.forum;

import android.webkit.JavascriptInterface;

import com.norretro.webinterface.WebInterface;

public class GoJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public GoJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    /** Opens a post by its id as a child page over the community. */
    @JavascriptInterface
    public void go(int postId) {
        // Bridge calls arrive off the UI thread, so the post page is shown from the UI thread.
        owner.getActivity().runOnUiThread(new ShowPageRunnable(CommunityTopicFragment.createWithPostId(postId)));
    }
}
