package com.norretro.view;

import android.view.View;

import com.sdk.util.ResourceHelper;

/**
 * The picker's buttons: back, cancel, done and the folder list.
 */
class PickerButtonListener implements View.OnClickListener {
    final ImagePickerView imagePickerView;

    PickerButtonListener(ImagePickerView imagePickerView) {
        this.imagePickerView = imagePickerView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceHelper.getViewId("btnBack")) {
            imagePickerView.onBackPressed();
        } else if (id == ResourceHelper.getViewId("btnCancel")) {
            imagePickerView.cancel();
        } else if (id == ResourceHelper.getViewId("btnDone")) {
            imagePickerView.pickSelected();
        } else {
            imagePickerView.toggleFolderList();
        }
    }
}
