package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook share dialog (nothing is posted to Facebook here). With a signed-in
 * user the content is kept in {@link #shared} and the callback hears success at once; with none
 * nothing is shared and the callback hears a cancel.
 */
public class ShareDialog {
    public static final List<ShareLinkContent> shared = new ArrayList<ShareLinkContent>();

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /**
     * callbackManager is ignored; the SDK routes the result through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (AccessToken.getCurrentAccessToken() == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        shared.add(content);
        if (callback != null) {
            callback.onSuccess(new Sharer.Result());
        }
    }
}
