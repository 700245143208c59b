package com.c.social.facebook.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.sdk.util.DensityUtil;
import com.norretro.view.TipsLayout;

/**
 * Helper that places a TipsLayout over a view.
 */
public class TipsLayoutHelper {

    public static TipsLayout attachTipsLayout(View view) {
        return attachTipsLayout(view, 0);
    }


    /**
     * Add TipsLayout on top of the View. The TipsLayout is added into the view itself when it is
     * a ViewGroup that is not an AdapterView, otherwise into its parent, or else into its RootView.
     *
     * @param view   - The view we need on top.
     * @param height - The height of the TipsLayout in dp. 0 means "match_parent".
     * @return The TipsLayout we added.
     */
    public static TipsLayout attachTipsLayout(View view, int height) {
        TipsLayout tipsLayout = null;
        ViewGroup parentView = null;
        ViewParent viewParent = view.getParent();
        // AdapterViews cannot take child views through addView, so they fall through to the
        // parent.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            parentView = (ViewGroup) view;
        } else if (viewParent != null && viewParent instanceof ViewGroup) {
            parentView = (ViewGroup) viewParent;
        } else {
            // The cast assumes the root view is a ViewGroup when the view has no ViewGroup parent.
            parentView = (ViewGroup) view.getRootView();
        }
        if (parentView != null) {
            // Width always fills the parent; height 0 fills it too, otherwise dp are turned into
            // pixels.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dpToPx(view.getContext(), height));
            tipsLayout = new TipsLayout(view.getContext());
            // Added last, so it is drawn above the existing children.
            parentView.addView(tipsLayout, params);
        }

        return tipsLayout;
    }
}
