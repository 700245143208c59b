package com.branefen.community.ui.forum;

import android.view.View;

import com.c.j.b.c.model.RankEntry;

/**
 * getRowView gives each bound row a new listener, so a recycled row acts on its current entry.
 */
class FollowClickListener implements View.OnClickListener {
    final TogglePagerHost owner;
    private final RankEntry entry;

    FollowClickListener(TogglePagerHost owner, RankEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        owner.toggleFollow(entry);
    }
}
