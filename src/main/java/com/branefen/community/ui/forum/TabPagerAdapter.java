/*
 * Supplies the community pager's pages, which are built once in the constructor and held in a
 * list. Type 1 gets rank, topic and follow pages (3 positions); any other type gets the topic page
 * alone (1 position).
 */
package com.branefen.community.ui.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    final CommunityFragment owner;
    /**
     * List order is the pager position order that TabCheckListener selects by index.
     */
    List fragments = new ArrayList();

    public TabPagerAdapter(CommunityFragment communityFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = communityFragment;
        if (communityFragment.communityType == 1) {
            this.fragments.add(new CommunityRankFragment());
        }
        this.fragments.add(new CommunityTopicFragment());
        if (communityFragment.communityType == 1) {
            this.fragments.add(new CommunityFollowFragment());
        }
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Left empty so the base class does not detach a page fragment when it leaves the pager's
     * range.
     */
    @Override // android.support.v4.app.FragmentPagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
