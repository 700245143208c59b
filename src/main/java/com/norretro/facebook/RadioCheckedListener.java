/*
 * Maps the checked radio button to a page of the dialog's view pager: the like button selects page
 * 0, the share button page 1, and any other id page 2, each switch made without smooth scrolling.
 */
package com.norretro.facebook;

import android.widget.RadioGroup;

import com.sdk.util.ResourceHelper;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SdkFacebookDialog dialog;

    RadioCheckedListener(SdkFacebookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ResourceHelper.getViewId("radio_like")) {
            dialog.viewPager.setCurrentItem(0, false);
        } else if (checkedId == ResourceHelper.getViewId("radio_share")) {
            dialog.viewPager.setCurrentItem(1, false);
        } else {
            dialog.viewPager.setCurrentItem(2, false);
        }
    }
}
