/*
 * Exposes back() to page JavaScript; bridge calls arrive off the UI thread, so a BackRunnable for
 * the owning topic fragment is posted there.
 */
package com.branefen.community.ui.forum;

import android.webkit.JavascriptInterface;

import com.norretro.webinterface.WebInterface;

public class BackJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public BackJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    /** Goes back as the back key would. */
    @JavascriptInterface
    public void back() {
        owner.getActivity().runOnUiThread(new BackRunnable(owner));
    }
}
