/*
 * Lets a page placed as a child fragment drive its parent CommunityFragment's back button: shown
 * when the child resumes, hidden when it is destroyed. Fragments not marked as children, and
 * parents of any other type, are left alone.
 */
package com.branefen.community.ui.forum;

import android.support.v4.app.Fragment;

import com.app.login.ui.BaseRequestFragment;

/**
 * Description: 带有父Fragment的基类
 */
public class ParentVisibilityFragment extends BaseRequestFragment {
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isChildFragment()) {
            notifyParentVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isChildFragment()) {
            notifyParentVisibility(true);
        }
    }

    /**
     * 被子Fragment调用
     */
    public void notifyParentVisibility(boolean isVisible) {
        Fragment fragment = getParentFragment();
        if (isVisible) {
            if (fragment != null && fragment instanceof CommunityFragment) {
                ((CommunityFragment) fragment).showBackButton();
            }
        } else {
            if (fragment != null && fragment instanceof CommunityFragment && isChildFragment()) {
                ((CommunityFragment) fragment).hideBackButton();
            }
        }
    }
}
