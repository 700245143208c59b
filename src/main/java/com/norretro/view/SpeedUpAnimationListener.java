/*
 * Shows the speed-up result after the clean animation ends, then schedules the view to hide and
 * allows clicks again. A result with a real gain shows the success text with the gain value. A
 * result in one of three states shows the best-status text instead, and a missing result falls
 * back to a gain of "20".
 */
package com.norretro.view;

import android.view.View;
import android.view.animation.Animation;

import com.sdk.social.clean.CleanResultState;
import com.sdk.util.ResourceHelper;

class SpeedUpAnimationListener implements Animation.AnimationListener {
    final FloatCleanView floatCleanView;

    SpeedUpAnimationListener(FloatCleanView floatCleanView) {
        this.floatCleanView = floatCleanView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.floatCleanView.mSpeedUpTextView.setVisibility(View.VISIBLE);
        String speedUpText = this.floatCleanView.getContext().getString(ResourceHelper.getStringId("okgame_clean_speed_up_text"));
        // A colored, underlined link is built from a resource string and used in both branches
        // below.
        String deepAccLink = "<font color=\"#0abcd7\"><u>" + this.floatCleanView.getContext().getString(ResourceHelper.getStringId("okgame_clean_red_deep_acc")) + "</u></font>";
        if (this.floatCleanView.mResult != null) {
            // These states mean nothing could be sped up, so the best-status text is shown instead
            if (this.floatCleanView.mResult.getState() != CleanResultState.ALREADY_BEST && this.floatCleanView.mResult.getState() != CleanResultState.NOTHING_TO_CLEAN && this.floatCleanView.mResult.getState() != CleanResultState.NOT_SUPPORTED) {
                // The gain is turned into text by string concatenation before it goes to the
                // success text.
                String speedUpValue = this.floatCleanView.mResult.getSpeedUpValue() + "";
                this.floatCleanView.speedAccelerateSuccess(speedUpText, deepAccLink, speedUpValue);
            } else {
                this.floatCleanView.mSpeedUpTextView.setText(this.floatCleanView.getContext().getString(ResourceHelper.getStringId("okgame_clean_best_status_text")));
                this.floatCleanView.noSpeedCanAccelerate(deepAccLink);
            }
        } else {
            // With no result, a fixed value of "20" is shown as the gain.
            this.floatCleanView.speedAccelerateSuccess(speedUpText, deepAccLink, "20");
        }

        // Clearing the click flag lets the hide task run when it fires.
        this.floatCleanView.mHasClick = false;
        // Removing any pending hide before posting leaves only one hide scheduled, timed from now.
        this.floatCleanView.removeCallbacks(this.floatCleanView.mHideTask);
        this.floatCleanView.postDelayed(this.floatCleanView.mHideTask, this.floatCleanView.mHideDelayDuration);
        // Clicks are allowed only after the result text and the hide are set up.
        this.floatCleanView.mAllowClick = true;
    }
}
