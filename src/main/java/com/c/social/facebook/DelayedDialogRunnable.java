/*
 * Runs once and schedules DialogLoader on a new Handler, one second (1000 ms) later.
 */
package com.c.social.facebook;

import android.os.Handler;

class DelayedDialogRunnable implements Runnable {

    final ActivityHolder owner;

    DelayedDialogRunnable(ActivityHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // The no-argument Handler binds to the calling thread's Looper, so run needs a Looper
        // thread.
        new Handler().postDelayed(new DialogLoader(this), 1000L);
    }
}
