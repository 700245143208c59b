package com.branefen.community.ui.forum;

import com.app.login.ui.BaseFragment;

/** The page's own history first, then the community closes the child page. */
class BackRunnable implements Runnable {
    final CommunityTopicFragment owner;

    BackRunnable(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The parent is asked only when the page had no history and the parent is a BaseFragment.
        // Its answer is ignored.
        if (!owner.onBackPressed() && owner.getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) owner.getParentFragment()).onBackPressed();
        }
    }
}
