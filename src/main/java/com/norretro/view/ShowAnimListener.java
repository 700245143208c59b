package com.norretro.view;

import android.view.animation.Animation;

/**
 * Listens to the panel's show animation; only its end is used, to start the cleaning animation.
 */
class ShowAnimListener implements Animation.AnimationListener {
    final FloatCleanView floatCleanView;

    ShowAnimListener(FloatCleanView floatCleanView) {
        this.floatCleanView = floatCleanView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Once the panel has appeared, the clean icon spins while the task runs.
     */
    public void onAnimationEnd(Animation animation) {
        this.floatCleanView.showCleaningAnim();
    }
}
