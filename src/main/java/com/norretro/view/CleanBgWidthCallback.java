/*
 * Drives the clean background view's width from an animation fraction, growing it from a base
 * width by up to a fixed extra width.
 */
package com.norretro.view;

import android.widget.RelativeLayout;

class CleanBgWidthCallback implements AnimationValue.AnimationCallback {
    final FloatCleanView floatCleanView;

    CleanBgWidthCallback(FloatCleanView floatCleanView) {
        this.floatCleanView = floatCleanView;
    }

    public void animationUpdate(float fraction) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.floatCleanView.mCleanBgView.getLayoutParams();
        // Width is the base plus a fraction of the extra, truncated to int; for example an extra
        // of 200, base 40 and fraction 0.5 give 140.
        layoutParams.width = (int)(this.floatCleanView.mAnimationWidth * fraction) + this.floatCleanView.mCleanBgWidth;
        this.floatCleanView.mCleanBgView.setLayoutParams(layoutParams);
    }
}
