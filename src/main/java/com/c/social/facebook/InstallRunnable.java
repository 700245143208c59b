/*
 * Starts install tracking by creating a Handler on the running thread and publishing it into the
 * owner's shared handler field.
 */
package com.c.social.facebook;

import android.app.Activity;
import android.os.Handler;

import com.sdk.tracking.InstallTracker;

class InstallRunnable implements Runnable {

    final ActivityHolder owner;
    private final Activity hostActivity;

    InstallRunnable(ActivityHolder owner, Activity hostActivity) {
        super();
        this.owner = owner;
        this.hostActivity = hostActivity;
    }

    @Override
    public void run() {
        // Stored on the owner before sendInstall, so the owner holds the same Handler that the
        // tracker receives.
        this.owner.handler = new Handler();
        InstallTracker.sendInstall(hostActivity, owner.handler, 10000);
    }
}
