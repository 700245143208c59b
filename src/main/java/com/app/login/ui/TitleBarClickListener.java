package com.app.login.ui;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

    final BaseFragment owner;

    TitleBarClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Close finishes the whole activity. Anything else is back: the fragment first, then the
        // activity.
        if (v.getId() == owner.getViewId("btnClose")) {
            owner.getActivity().finish();
        } else if (!owner.onBackPressed()) {
            owner.getActivity().onBackPressed();
        }
    }
}
