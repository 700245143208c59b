/*
 * Resets the clean view once its closing animation ends: it hides the view and its text and extra
 * views, and collapses the background.
 */
package com.norretro.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class CleanEndAnimationListener implements Animation.AnimationListener {
    final FloatCleanView floatCleanView;

    CleanEndAnimationListener(FloatCleanView floatCleanView) {
        this.floatCleanView = floatCleanView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The view is made invisible rather than removed, so it can be shown again later.
        this.floatCleanView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.floatCleanView.mCleanBgView.getLayoutParams();
        // The background width goes back to zero, so the next width animation starts from a
        // collapsed bar.
        layoutParams.width = 0;
        this.floatCleanView.mCleanBgView.setLayoutParams(layoutParams);
        this.floatCleanView.mSpeedUpTextView.setVisibility(View.INVISIBLE);
        // This text view is set to GONE rather than INVISIBLE, so it stops taking layout space
        // while the others keep theirs.
        this.floatCleanView.mSpeedUpTextViewSec.setVisibility(View.GONE);
        this.floatCleanView.mExtendsView.setVisibility(View.INVISIBLE);
    }
}
