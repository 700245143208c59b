/*
 * Hides the community tab bar on any touch reported by the landscape touch view; hideTabBar
 * ignores a bar that is already hidden.
 */
package com.branefen.community.ui.forum;

import android.view.MotionEvent;

import com.norretro.view.TouchCallbackView.TouchCallback;

class TouchCallbackListener implements TouchCallback {
    final CommunityFragment owner;

    TouchCallbackListener(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTouch(MotionEvent event) {
        owner.hideTabBar();
    }
}
