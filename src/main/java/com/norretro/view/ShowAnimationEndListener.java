package com.norretro.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the menu's settling animation; only its end is used, to make the menu's items
 * visible.
 */
class ShowAnimationEndListener implements Animation.AnimationListener {
    final FloatMenu floatMenu;

    ShowAnimationEndListener(FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The items show once the menu has opened.
     */
    public void onAnimationEnd(Animation animation) {
        this.floatMenu.setItemVisible(View.VISIBLE);
    }
}
