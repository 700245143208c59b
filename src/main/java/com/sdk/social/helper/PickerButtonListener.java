package com.sdk.social.helper;

import android.view.View;

import com.sdk.util.ResourceHelper;

class PickerButtonListener implements View.OnClickListener {
    final FriendPickerDialog dialog;

    PickerButtonListener(FriendPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getViewId("friend_ok")) {
            dialog.select();
        } else {
            dialog.dismiss();
            dialog.callback.onCancel();
        }
    }
}
