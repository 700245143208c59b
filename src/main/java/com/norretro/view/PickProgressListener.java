/*
 * Keeps the picker's done button label in step with the current selection count.
 */
package com.norretro.view;

import com.sdk.social.image.picker.SelectionListener;
import com.sdk.util.ResourceHelper;

class PickProgressListener implements SelectionListener {
    final ImagePickerView imagePickerView;

    PickProgressListener(ImagePickerView imagePickerView) {
        this.imagePickerView = imagePickerView;
    }

    @Override
    public void onSelectionChanged(int maxCount, int selectedCount) {
        // With no selection only the label is shown; with 3 of at most 9 selected, "(3/9)" is
        // appended to it.
        this.imagePickerView.mDoneBtn.setText(this.imagePickerView.mContext.getString(ResourceHelper.getStringId("vsgm_tony_finish")) + (selectedCount == 0 ? "" : "(" + selectedCount + "/" + maxCount + ")"));
    }
}
