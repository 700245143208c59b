/*
 * Animation with no transform of its own that passes each frame's interpolated time to an optional
 * callback. Callers can then drive custom values, such as a width, from the animation clock.
 */
package com.norretro.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that reports each frame's interpolated time to a callback.
 */
public class AnimationValue extends Animation {
    private AnimationCallback mCallback;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With no callback set, frames still run but change nothing.
        if (mCallback != null) {
            mCallback.animationUpdate(interpolatedTime);
        }
        super.applyTransformation(interpolatedTime, t);
    }

    public void setAnimationCallback(AnimationCallback callback) {
        mCallback = callback;
    }

    public interface AnimationCallback {

        void animationUpdate(float interpolatedTime);
    }
}
