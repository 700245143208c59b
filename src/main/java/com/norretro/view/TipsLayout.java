package com.norretro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.util.ResourceHelper;

/**
 * A tip that covers a view: TYPE_ERROR says the content could not be loaded and offers a refresh
 * button, TYPE_EMPTY says there is nothing to show.
 */
public class TipsLayout extends LinearLayout {
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_EMPTY = 2;

    private final TextView message;
    private final Button refreshButton;

    public TipsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        // Clickable, so touches on the tip stop here and do not reach the view it covers.
        setClickable(true);
        message = new TextView(context);
        message.setTextColor(0xFF616161);
        addView(message);
        refreshButton = new Button(context);
        refreshButton.setId(ResourceHelper.getViewId("tips_refresh_btn"));
        refreshButton.setText(ResourceHelper.getStringId("vsgm_tony_tips_refresh"));
        addView(refreshButton);
    }

    public void setOnRefreshButtonClickListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public void show(int type) {
        // Any type other than TYPE_ERROR, not only TYPE_EMPTY, shows the empty message without the
        // refresh button.
        message.setText(ResourceHelper.getStringId(type == TYPE_ERROR ? "vsgm_tony_tips_error" : "vsgm_tony_tips_empty"));
        // GONE rather than INVISIBLE, so the message is centred alone when there is nothing to
        // refresh.
        refreshButton.setVisibility(type == TYPE_ERROR ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
