package com.norretro.facebook;

import android.view.View;

/** Opens the events web page once a Facebook user is signed in. */
class OpenWebClickListener implements View.OnClickListener {
    final View view;

    OpenWebClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SdkFacebookDialog.checkFbLogin(new OpenWebRunnable(this));
    }
}
