package com.norretro.view;

import android.view.animation.Animation;

/**
 * Chains two animations on one menu: when the first ends, the animation given here starts on the
 * same menu.
 */
class ShowAnimationStartListener implements Animation.AnimationListener {
    final FloatMenu floatMenu;
    private final Animation next;

    ShowAnimationStartListener(FloatMenu floatMenu, Animation next) {
        this.floatMenu = floatMenu;
        this.next = next;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The menu's opening overshoots; the second animation settles it.
     */
    public void onAnimationEnd(Animation animation) {
        this.floatMenu.startAnimation(this.next);
    }
}
