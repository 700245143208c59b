package com.norretro.view;

import android.view.animation.Animation;

class CleaningAnimListener implements Animation.AnimationListener {
    final FloatCleanView floatCleanView;

    CleaningAnimListener(FloatCleanView floatCleanView) {
        this.floatCleanView = floatCleanView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * After the spin, the background widens to show the result.
     */
    public void onAnimationEnd(Animation animation) {
        this.floatCleanView.showCleanFinishAnim();
    }
}
