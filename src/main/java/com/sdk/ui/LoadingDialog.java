package com.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A small window with the given layout (a spinner and a text) shown while something runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
