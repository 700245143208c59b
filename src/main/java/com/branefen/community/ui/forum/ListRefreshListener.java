package com.branefen.community.ui.forum;

import android.view.View;

class ListRefreshListener implements View.OnClickListener {
    final ListPage owner;

    ListRefreshListener(ListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tip hides at once; page 1's reply then replaces the list or shows a tip again.
        owner.tipsLayout.hide();
        owner.reload();
    }
}
