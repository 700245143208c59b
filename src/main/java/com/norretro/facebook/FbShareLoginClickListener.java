/*
 * On click, when the share view has Facebook data, passes a new FbShareRunnable for this listener
 * to SdkFacebookDialog.checkFbLogin; with null data the click is ignored.
 */
package com.norretro.facebook;

import android.view.View;

class FbShareLoginClickListener implements View.OnClickListener {
    final FbShareView fbShareView;

    FbShareLoginClickListener(FbShareView fbShareView) {
        this.fbShareView = fbShareView;
    }

    @Override
    public void onClick(View v) {
        if (fbShareView.facebookData != null) {
            SdkFacebookDialog.checkFbLogin(new FbShareRunnable(this));
        }
    }
}
