/*
 * Hosts the community screen: a tab bar of radio buttons over a pager whose swiping is off, so
 * pages change only through the tabs. communityType is read from the account before the pager
 * adapter is built, because the adapter picks its pages from it; type 2 hides the tab bar. Back
 * and close buttons pop child pages or finish the activity. Child pages are shown in the content
 * container through FragmentRegistry, which this fragment joins once its activity exists. In
 * landscape the tab bar slides in from the left on the menu button, and slides out on a touch or
 * after two seconds.
 */
package com.branefen.community.ui.forum;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sdk.account.AccountManager;
import com.app.login.ui.BaseRequestFragment;
import com.sdk.util.DensityUtil;
import com.norretro.view.CustomViewPager;
import com.norretro.view.TouchCallbackView;

public class CommunityFragment extends BaseRequestFragment implements View.OnClickListener {
    /**
     * Only set in landscape, where it opens the tab bar.
     */
    private ImageButton menuButton;
    private boolean landscape;
    CustomViewPager viewPager;
    RadioGroup tabGroup;
    TabPagerAdapter pagerAdapter;
    int communityType;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId("vsgm_tony_community"), container, false);
        ImageView logo = (ImageView) rootView.findViewById(getViewId("vsgm_tony_center_logo"));
        // Eight density-independent pixels; the negative left padding below shifts the logo image
        // left by that amount.
        int padding = DensityUtil.dipToPx(getActivity(), 8.0f);
        // Any failure while setting the logo is ignored, and the layout keeps its default image.
        try {
            logo.setImageResource(getDrawableId("vsgm_tony_logo_gm"));
            logo.setPadding(-padding, padding, 0, padding);
        } catch (Exception e) {
        }
        this.communityType = AccountManager.getInstance().getCommunityType();
        this.viewPager = (CustomViewPager) rootView.findViewById(getViewId("view_pager"));
        this.viewPager.setSwipeEnabled(false);
        this.pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabGroup = (RadioGroup) rootView.findViewById(getViewId("bottom_tab"));
        this.tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        // Type 2 shows no tab bar; for any type other than 1 the adapter holds only the topic
        // page.
        if (this.communityType == 2) {
            this.tabGroup.setVisibility(View.GONE);
        }
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        rootView.findViewById(getViewId("back_btn")).setOnClickListener(this);
        rootView.findViewById(getViewId("close_btn")).setOnClickListener(this);
        // Checked once at creation; the menu button, touch area and auto-hide below exist only in
        // landscape.
        this.landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setTabIcon((RadioButton) rootView.findViewById(getViewId("radio_rank")), "vsgm_tony_selector_rank");
        setTabIcon((RadioButton) rootView.findViewById(getViewId("radio_topic")), "vsgm_tony_selector_topic");
        setTabIcon((RadioButton) rootView.findViewById(getViewId("radio_interest")), "vsgm_tony_selector_my_follow");
        rootView.setOnTouchListener(new EmptyTouchListener(this));
        if (this.landscape) {
            this.menuButton = (ImageButton) rootView.findViewById(getViewId("show_menu_btn"));
            this.menuButton.setOnClickListener(this);
            ((TouchCallbackView) rootView.findViewById(getViewId("touch_view"))).setTouchCallback(new TouchCallbackListener(this));
            // new Handler() binds to the current thread's looper, here the UI thread, so
            // hideTabBar runs there 2000 ms later.
            new Handler().postDelayed(new HideTabBarRunnable(this), 2000);
        }
        return rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers under its class name so FragmentRegistry.showCommunity can place child pages
        // into this fragment's content container.
        FragmentRegistry.registerFragment(this);
    }

    @Override // com.app.login.ui.BaseRequestFragment
    public int getContentViewId() {
        // The container that FragmentRegistry replaces when it shows a child page.
        return getViewId("main_content_layout");
    }

    /**
     * Slides the tab bar horizontally by its own width over 300 ms: showing runs from -1 (fully
     * off to the left) to 0, hiding from 0 to -1. The bar is made visible first so it is drawn
     * during either animation, and TabBarAnimationListener is told the direction.
     */
    private void animateTabBar(boolean show) {
        float fromXValue = show ? -1.0f : 0.0f;
        float toXValue = show ? 0.0f : -1.0f;
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new TabBarAnimationListener(this, show));
        this.tabGroup.setVisibility(View.VISIBLE);
        this.tabGroup.startAnimation(translateAnimation);
    }

    private void showTabBar() {
        // Animates only when the bar is not visible, so a tap while it is shown does nothing.
        if (this.tabGroup.getVisibility() != View.VISIBLE) {
            animateTabBar(true);
        }
    }

    /**
     * Package-level so HideTabBarRunnable and TouchCallbackListener can call it; does nothing once
     * the bar is not visible.
     */
    final void hideTabBar() {
        if (this.tabGroup.getVisibility() == View.VISIBLE) {
            animateTabBar(false);
        }
    }

    /**
     * Gives the icon a 24 dp square and puts it above the text; setCompoundDrawables uses the
     * bounds already set, so they must come first or the icon has no size.
     */
    private void setTabIcon(RadioButton radioButton, String src) {
        Drawable drawable = getActivity().getResources().getDrawable(getDrawableId(src));
        int w = DensityUtil.dipToPx(getActivity(), 24.0f);
        drawable.setBounds(0, 0, w, w);
        radioButton.setCompoundDrawables(null, drawable, null, null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == getViewId("back_btn")) {
            // The back button pops the top child page rather than leaving the screen.
            onBackPressed();
        } else if (v.getId() == getViewId("close_btn")) {
            getActivity().finish();
        } else if (v.getId() == getViewId("show_menu_btn")) {
            showTabBar();
        }
    }

    @Override // com.app.login.ui.BaseRequestFragment
    public void showBackButton() {
        // getView() is null before the view is created and after it is destroyed, so the call is
        // skipped then.
        if (getView() != null) {
            getView().findViewById(getViewId("back_btn")).setVisibility(View.VISIBLE);
        }
    }

    @Override // com.app.login.ui.BaseRequestFragment
    public void hideBackButton() {
        if (getView() != null) {
            getView().findViewById(getViewId("back_btn")).setVisibility(View.GONE);
        }
    }

    @Override // com.app.login.ui.BaseRequestFragment
    public boolean onBackPressed() {
        // Pops one child page from the content container; returns true in every case, including an
        // empty back stack, where the pop does nothing.
        getChildFragmentManager().popBackStack();
        return true;
    }
}
