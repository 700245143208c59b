/*
 * Reloads the topic page from the error tips' refresh button, clearing loading so the reload
 * navigates in place.
 */
package com.branefen.community.ui.forum;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CommunityTopicFragment owner;

    RefreshClickListener(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loading = false;
        owner.loadPage();
    }
}
