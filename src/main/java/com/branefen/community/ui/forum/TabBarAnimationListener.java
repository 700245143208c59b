package com.branefen.community.ui.forum;

import android.view.View;
import android.view.animation.Animation;

class TabBarAnimationListener implements Animation.AnimationListener {
    final CommunityFragment owner;
    private final boolean show;

    TabBarAnimationListener(CommunityFragment owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set at the end, so the bar stays visible while it animates out. GONE frees its space.
        owner.tabGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
