/*
 * Task that shares the share view's Facebook data (url, name, description and image) through the
 * ActivityHolder singleton, passing the share view itself as the last argument.
 */
package com.norretro.facebook;

import com.c.social.facebook.ActivityHolder;

class FbShareRunnable implements Runnable {
    final FbShareLoginClickListener owner;

    FbShareRunnable(FbShareLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // facebookData is read when the task runs, not when it is built, so it must still be
        // non-null at that point; the listener checked it only at click time.
        ActivityHolder.getInstance().shareLink(owner.fbShareView.facebookData.url,
                owner.fbShareView.facebookData.name,
                owner.fbShareView.facebookData.description,
                owner.fbShareView.facebookData.image,
                owner.fbShareView);
    }
}
