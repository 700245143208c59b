/*
 * Hides the cleaning animation unless the clean view has been clicked since this task was
 * scheduled.
 */
package com.norretro.view;

class HideCleanAnimTask implements Runnable {
    final FloatCleanView floatCleanView;

    HideCleanAnimTask(FloatCleanView floatCleanView) {
        this.floatCleanView = floatCleanView;
    }

    public void run() {
        // A click sets this flag, and the hide is then skipped.
        if (!this.floatCleanView.mHasClick) {
            this.floatCleanView.hideCleaningAnim();
        }

    }
}
