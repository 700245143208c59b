/*
 * Holds share arguments until a login finishes, then passes them with the owner's session to
 * FacebookHelper.share. Failed or cancelled logins leave the share undone.
 */
package com.c.social.facebook;

import com.sdk.social.api.FacebookHelper;
import com.sdk.social.api.ShareParams;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class ShareLoginCallback implements FacebookCallback {

    /**
     * The session is read through this owner only when the callback fires.
     */
    final ActivityHolder owner;
    private final String title;
    private final String message;
    private final String link;
    private final String imageUrl;
    private final ShareParams options;

    /**
     * The arguments are kept as given and forwarded unchanged.
     */
    ShareLoginCallback(ActivityHolder owner, String title, String message, String link, String imageUrl,
                       ShareParams options) {
        super();
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.link = link;
        this.imageUrl = imageUrl;
        this.options = options;
    }

    @Override
    public void onSuccess(Object result) {
        handleLoginWithParams((LoginResult) result);
    }

    @Override
    public void onError(FacebookException error) {
    }

    @Override
    public void onCancel() {
    }

    public void handleLoginWithParams(LoginResult result) {
        // Reading owner.session here, not in the constructor, picks up the session current after
        // login completes.
        FacebookHelper.getInstance().share(owner.session, title, message, link, imageUrl, options);
    }

}
