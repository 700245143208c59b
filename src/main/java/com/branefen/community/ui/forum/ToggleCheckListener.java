package com.branefen.community.ui.forum;

import android.widget.RadioGroup;

class ToggleCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TogglePagerHost owner;

    ToggleCheckListener(TogglePagerHost owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than toggle_first picks page 1. The jump has no smooth scroll.
        owner.pager.setCurrentItem(checkedId == owner.getViewId("toggle_first") ? 0 : 1, false);
    }
}
