/*
 * Reloads the topic page on pull-to-refresh; loading is cleared first so the web view client loads
 * in place.
 */
package com.branefen.community.ui.forum;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommunityTopicFragment owner;

    SwipeRefreshListener(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loading = false;
        owner.loadPage();
    }
}
