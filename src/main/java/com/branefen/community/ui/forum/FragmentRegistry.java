/*
 * Keeps one fragment per class name and lets other code push a child page into that fragment's
 * content container. A later registration of the same class replaces the earlier entry.
 */
package com.branefen.community.ui.forum;

import android.support.v4.app.FragmentTransaction;

import com.app.login.ui.BaseRequestFragment;
import com.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FragmentRegistry {
    private static Map fragments;

    public static void registerFragment(BaseRequestFragment fragment) {
        if (fragments == null) {
            fragments = new HashMap();
        }
        Logger.log("registerFragment : " + fragment.getClass().getName());
        fragments.put(fragment.getClass().getName(), fragment);
    }

    public static void showCommunity(BaseRequestFragment fragment) {
        showFragment(CommunityFragment.class, fragment);
    }

    public static void showFragment(Class cls, BaseRequestFragment fragment) {
        // Nothing happens unless an instance of cls was registered and its content view id is
        // non-zero.
        if (fragments.containsKey(cls.getName())) {
            BaseRequestFragment base = (BaseRequestFragment) fragments.get(cls.getName());
            if (base.getContentViewId() == 0) {
                Logger.log(cls.getName() + " ContentViewId == 0");
                return;
            }
            try {
                fragment.setChildFragment(true);

                FragmentTransaction transaction = base.getChildFragmentManager().beginTransaction();
                transaction.replace(base.getContentViewId(), fragment);
                // Back-stacked so a back press can pop the child and bring back what it replaced;
                // any failure while committing is swallowed.
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (Exception e) {
            }
        }
    }
}
