/*
 * On click, reads the row position stored as the clicked view's tag and reports that adapter item
 * through the like view.
 */
package com.norretro.facebook;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final LikeListAdapter owner;

    ReportClickListener(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer, otherwise the cast or unboxing throws.
        int position = (Integer) v.getTag();
        owner.likeView.reportData(owner.getData(position));
    }
}
