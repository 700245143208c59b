package com.norretro.facebook;

import android.content.Context;
import android.widget.TextView;

import com.c.j.b.dialog.Dialog;
import com.sdk.util.ResourceHelper;

/** Shows an activity's detail text. */
class ActivitiesDescriptionDialog extends Dialog {

    ActivitiesDescriptionDialog(Context context, String detail) {
        super(context, ResourceHelper.getLayoutId("vsgm_tony_fb_description"));
        ((TextView) findViewById(ResourceHelper.getViewId("description_text"))).setText(detail);
    }
}
