/*
 * Runs the float icon's alpha animation, but only while its menu is closed and it is not being
 * dragged.
 */
package com.norretro.view;

class AlphaAnimTask implements Runnable {
    final FloatIcon floatIcon;

    AlphaAnimTask(FloatIcon floatIcon) {
        this.floatIcon = floatIcon;
    }

    public void run() {
        // When either flag is set this run does nothing; nothing here schedules a retry.
        if (!this.floatIcon.isMenuShowing && !this.floatIcon.isMoveing) {
            this.floatIcon.alphaAnim();
        }

    }
}
