/*
 * Calls onPageShown on the fragment the pager has just selected, so it can react to becoming the
 * visible tab; scroll events are ignored. Each page must be a BaseRequestFragment for the cast.
 */
package com.branefen.community.ui.forum;

import android.support.v4.view.ViewPager;

import com.app.login.ui.BaseRequestFragment;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommunityFragment owner;

    TabPageChangeListener(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        ((BaseRequestFragment) owner.pagerAdapter.getItem(position)).onPageShown();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
