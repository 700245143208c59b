/*
 * On click, shows the detail text of the share view's current Facebook data in a description
 * dialog; nothing happens while that data is null.
 */
package com.norretro.facebook;

import android.view.View;

class FbShareDetailClickListener implements View.OnClickListener {
    final FbShareView fbShareView;

    FbShareDetailClickListener(FbShareView fbShareView) {
        this.fbShareView = fbShareView;
    }

    @Override
    public void onClick(View v) {
        if (fbShareView.facebookData != null) {
            new ActivitiesDescriptionDialog(fbShareView.getContext(), fbShareView.facebookData.detail).show();
        }
    }
}
