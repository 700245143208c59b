/*
 * Turns a Graph API friend-list response into a friend picker. The loading dialog is dismissed as
 * soon as the response arrives, whatever the outcome. On success each entry of the "data" array
 * becomes a FriendInfo, and the list is shown in a FriendPickerDialog whose selections go to a
 * FriendSelectionListener that reaches the activity through this callback's owner.
 */
package com.c.social.facebook;

import com.sdk.social.helper.FriendInfo;
import com.sdk.social.helper.FriendPickerDialog;
import com.facebook.GraphRequest.Callback;
import com.facebook.GraphResponse;
import com.sdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendListCallback implements Callback {

    /**
     * Read by FriendSelectionListener to reach the activity that starts the next screen.
     */
    final ActivityHolder owner;
    private final LoadingDialog dialog;

    FriendListCallback(ActivityHolder owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        dialog.dismiss();
        //Success
        if (response.getError() == null && response.getJSONObject() != null) {
            JSONArray friends = response.getJSONObject().optJSONArray("data");
            List<FriendInfo> infoList = new ArrayList<FriendInfo>();
            for (int i = 0; i < friends.length(); i++) {
                FriendInfo info = new FriendInfo();
                JSONObject friend = friends.optJSONObject(i);
                // An entry that is not an object still adds an empty FriendInfo, so list positions
                // match array indexes.
                if (friend != null) {
                    info.id = friend.optString("id");
                    info.name = friend.optString("name");
                    JSONObject picture = friend.optJSONObject("picture");
                    JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
                    // The URL is nested as picture.data.url, and it stays null if either level is
                    // missing.
                    info.pictureUrl = pictureData == null ? null : pictureData.optString("url");
                }
                infoList.add(info);
            }

            FriendPickerDialog picker = new FriendPickerDialog(owner.activity, infoList, new FriendSelectionListener(this));
            picker.show();
        }
    }
}
