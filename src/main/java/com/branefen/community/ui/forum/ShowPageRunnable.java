package com.branefen.community.ui.forum;

/**
 * Runs FragmentRegistry.showCommunity with the page held since construction.
 */
class ShowPageRunnable implements Runnable {
    final CommunityTopicFragment page;

    ShowPageRunnable(CommunityTopicFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        FragmentRegistry.showCommunity(page);
    }
}
