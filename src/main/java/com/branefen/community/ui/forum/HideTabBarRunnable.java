/*
 * Calls the community fragment's hideTabBar; posted with a delay after a landscape view is
 * created.
 */
package com.branefen.community.ui.forum;

class HideTabBarRunnable implements Runnable {
    final CommunityFragment owner;

    HideTabBarRunnable(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideTabBar();
    }
}
