/*
 * Finishes the held SDKActivity whenever this receiver gets a broadcast.
 */
package com.c.social.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.vsgm.sdk.SDKActivity;

public class FinishReceiver extends BroadcastReceiver {

    final SDKActivity activity;

    public FinishReceiver(SDKActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent and context are ignored, so any delivered broadcast closes the activity.
        activity.finish();
    }
}
