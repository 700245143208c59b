/*
 * Click listener that closes the SdkFacebookDialog it was built with whenever the view it is
 * attached to is clicked.
 */
package com.norretro.facebook;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SdkFacebookDialog dialog;

    DialogDismissListener(SdkFacebookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
