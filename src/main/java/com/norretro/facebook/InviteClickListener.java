package com.norretro.facebook;

import android.view.View;

import com.c.social.facebook.ActivityHolder;

/** Starts the friend invite. */
class InviteClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ActivityHolder.getInstance().inviteFriends();
    }
}
