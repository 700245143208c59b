/*
 * Allows pull-to-refresh only while the web page is scrolled to its top; it never consumes the
 * touch, so the web view still scrolls normally.
 */
package com.branefen.community.ui.forum;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final CommunityTopicFragment owner;

    ScrollTouchListener(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.webView.getScrollY() == 0) {
            owner.refreshLayout.setEnabled(true);
            return false;
        }
        owner.refreshLayout.setEnabled(false);
        return false;
    }
}
