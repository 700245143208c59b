package com.sdk.social.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.sdk.account.AccountManager;
import com.sdk.core.ServerConfig;
import com.sdk.net.http.ServerRequest;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;

/**
 * The SDK's side of Facebook: the callback manager that login results go through, sharing,
 * the friend list and game requests, and the SDK server calls that go with them.
 */
public class FacebookHelper {

    private static FacebookHelper instance;

    private CallbackManager callbackManager;
    private Session session;
    private String[] selectedNames = new String[0];

    public static FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    public CallbackManager createCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
        return callbackManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /** Keeps the session of the last Facebook login. */
    public void onLogin(Session session) {
        this.session = session;
    }

    /** A request to the SDK server for the current account. */
    public ServerRequest newRequest(String path) {
        ServerRequest request = new ServerRequest("post", ServerConfig.getApiHost(), path);
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            request.putString("user_id", account.getUserid());
            request.putString("token", account.getToken());
        }
        return request;
    }

    /** Shares a link through the Facebook share dialog; the params' callback hears the end. */
    public void share(Session session, String title, String message, String link, String imageUrl, ShareParams params) {
        ShareDialog dialog = new ShareDialog(session.getActivity());
        dialog.registerCallback(createCallbackManager(), params.getCallback());
        dialog.show(new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(message)
                .setContentUrl(Uri.parse(link)).setImageUrl(Uri.parse(imageUrl)).build());
    }

    /** Asks Graph for the friends the user can invite, with their names and pictures. */
    public void requestFriends(Session session, GraphRequest.Callback callback) {
        GraphRequest request = GraphRequest.newGraphPathRequest(session.getAccessToken(), "me/invitable_friends", callback);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void setSelectedNames(String[] names) {
        selectedNames = names;
    }

    /** Sends a game request to the comma-separated friend ids. */
    public void sendGameRequest(Activity activity, String ids, FacebookCallback callback) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(createCallbackManager(), callback);
        dialog.show(new GameRequestContent.Builder().setMessage(ResourceHelper.getString("vsgm_tony_invite_message"))
                .setTo(ids).build());
    }

    /** Tells the SDK server whom the sent invites went to. */
    public void onInviteSent() {
        ServerRequest request = newRequest("/facebook/invite");
        request.putString("names", TextUtils.join(",", selectedNames));
        request.putInt("count", selectedNames.length);
        request.send();
    }
}
