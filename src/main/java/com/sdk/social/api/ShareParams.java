package com.sdk.social.api;

import com.facebook.FacebookCallback;

/**
 * What goes with a share besides its content: the callback that hears how it ended.
 */
public class ShareParams {

    private final FacebookCallback callback;

    public ShareParams(FacebookCallback callback) {
        this.callback = callback;
    }

    public FacebookCallback getCallback() {
        return callback;
    }
}
