/*
 * Pager adapter over a list of ready-made views added through addPage. Each view serves as its own
 * page key: instantiateItem adds it to the pager and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it again.
 */
package com.branefen.community.ui.forum;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    final TogglePagerHost owner;
    private List views = new ArrayList();

    public ViewListPagerAdapter(TogglePagerHost host) {
        this.owner = host;
    }

    public void addPage(View view) {
        this.views.add(view);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return this.views.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(View container, int position) {
        // A view can sit in only one parent, so it must not already be attached elsewhere when its
        // page is created.
        View view = (View) this.views.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }
}
