package com.norretro.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationEndListener implements Animation.AnimationListener {
    final FloatMenu floatMenu;

    HideAnimationEndListener(FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The menu stays hidden once it has folded.
     */
    public void onAnimationEnd(Animation animation) {
        this.floatMenu.setVisibility(View.INVISIBLE);
    }
}
