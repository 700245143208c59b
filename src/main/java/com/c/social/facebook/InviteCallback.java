/*
 * Facebook game-request callback that tells FacebookHelper an invite went out and shows a short
 * toast for success or failure.
 */
package com.c.social.facebook;

import android.widget.Toast;

import com.sdk.social.api.FacebookHelper;
import com.sdk.util.ResourceHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;
import com.vsgm.sdk.SDKActivity;

class InviteCallback implements FacebookCallback {
    final SDKActivity activity;

    InviteCallback(SDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the SDK hands over anything other than a
        // GameRequestDialog.Result.
        showInviteResult((GameRequestDialog.Result) result);
    }

    /**
     * Cancelling shows no toast and does not notify FacebookHelper.
     */
    @Override
    public void onCancel() {
    }

    /**
     * The result's fields are never read; any successful result counts as one sent invite.
     */
    public void showInviteResult(GameRequestDialog.Result result) {
        FacebookHelper.getInstance().onInviteSent();
        Toast.makeText(this.activity.getBaseContext(), ResourceHelper.getString(
                "vsgm_tony_invited"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        // Prints the stack trace before the failure toast.
        error.printStackTrace();
        Toast.makeText(this.activity.getBaseContext(), ResourceHelper.getString(
                "vsgm_tony_invited_failed"), Toast.LENGTH_SHORT).show();
    }
}
