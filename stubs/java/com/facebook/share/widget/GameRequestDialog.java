package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook game request dialog (no request reaches Facebook here). With a
 * signed-in user the content is kept in {@link #sent} and the callback hears success at once;
 * with none nothing is sent and the callback hears a cancel.
 */
public class GameRequestDialog {
    public static final List<GameRequestContent> sent = new ArrayList<GameRequestContent>();

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    /**
     * callbackManager is ignored; the SDK routes the result through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        if (AccessToken.getCurrentAccessToken() == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        sent.add(content);
        if (callback != null) {
            callback.onSuccess(new Result());
        }
    }

    public static class Result {
    }
}
