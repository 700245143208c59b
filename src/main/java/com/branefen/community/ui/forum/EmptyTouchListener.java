/*
 * Touch listener for the community root view that consumes nothing, returning false so every touch
 * goes on to normal handling.
 */
package com.branefen.community.ui.forum;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {
    final CommunityFragment owner;

    EmptyTouchListener(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
