package com.norretro.view;

import android.app.Activity;
import android.widget.ImageView;

import com.sdk.util.ResourceHelper;

/**
 * The target at the bottom of the screen that hides the menu when the icon is dropped on it; it
 * lights up while the icon is over it.
 */
public class DeleteView extends ImageView {

    private boolean delete;

    public DeleteView(Activity activity) {
        super(activity);
        setScaleType(ScaleType.FIT_CENTER);
        updateDeteleStatus(false);
    }

    public void updateDeteleStatus(boolean ready) {
        delete = ready;
        setImageResource(ResourceHelper.getDrawableId(ready ? "vsgm_tony_float_delete_active" : "vsgm_tony_float_delete"));
    }

    /** True when the icon is over the target. */
    public boolean isDelete() {
        return delete;
    }
}
