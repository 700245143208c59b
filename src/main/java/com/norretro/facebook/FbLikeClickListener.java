/*
 * On click, opens a description dialog with the detail text of the first item in the like view's
 * list adapter, and does nothing while the list is empty.
 */
package com.norretro.facebook;

import android.view.View;

class FbLikeClickListener implements View.OnClickListener {
    final FbLikeView fbLikeView;

    FbLikeClickListener(FbLikeView fbLikeView) {
        this.fbLikeView = fbLikeView;
    }

    @Override
    public void onClick(View v) {
        if (fbLikeView.listAdapter.getCount() != 0) {
            new ActivitiesDescriptionDialog(fbLikeView.getContext(), fbLikeView.listAdapter.getData(0).detail).show();
        }
    }
}
