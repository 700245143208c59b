/*
 * Switches the pager to the checked tab's page without a scroll animation: radio_rank to 0,
 * radio_topic to 1, radio_interest to 2. Any other id leaves the page unchanged.
 */
package com.branefen.community.ui.forum;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CommunityFragment owner;

    TabCheckListener(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == owner.getViewId("radio_rank")) {
            owner.viewPager.setCurrentItem(0, false);
        } else if (checkedId == owner.getViewId("radio_topic")) {
            owner.viewPager.setCurrentItem(1, false);
        } else if (checkedId == owner.getViewId("radio_interest")) {
            owner.viewPager.setCurrentItem(2, false);
        }
    }
}
