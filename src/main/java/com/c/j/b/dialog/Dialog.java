package com.c.j.b.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.sdk.util.ResourceHelper;

/**
 * An SDK dialog with no title over the given layout; the layout's "dialog_close" view closes it.
 */
public class Dialog extends android.app.Dialog {

    private final View closeView;

    public Dialog(Context context, int layoutId) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // The layout must contain "dialog_close", or the next line fails.
        closeView = findViewById(ResourceHelper.getViewId("dialog_close"));
        closeView.setOnClickListener(new DismissClickListener(this));
    }

    public void setShowClose(boolean show) {
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
