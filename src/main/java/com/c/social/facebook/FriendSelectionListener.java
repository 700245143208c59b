/*
 * Turns a friend-picker selection into a launch of SDKActivity in invite-friend mode, joining the
 * chosen ids into one string and keeping the names on the shared FacebookHelper instance.
 */
package com.c.social.facebook;

import android.content.Intent;

import com.sdk.social.api.FacebookHelper;
import com.sdk.social.helper.FriendSelectCallback;
import com.c.social.facebook.support.WinType;
import com.vsgm.sdk.SDKActivity;

class FriendSelectionListener implements FriendSelectCallback {

    final FriendListCallback parent;

    FriendSelectionListener(FriendListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFriendsSelected(String[] nameArr, String[] idArr) {
        // Ids are comma-joined with no trailing comma, e.g. {"11","22","33"} gives "11,22,33".
        String ids = "";
        for (int i = 0; i < idArr.length; i++) {
            ids += idArr[i];
            if (i < idArr.length - 1) {
                ids += ",";
            }
        }

        // An empty selection yields "", so no activity is started.
        if (ids.length() > 0) {
            FacebookHelper.getInstance().setSelectedNames(nameArr);

            Intent intent = new Intent(parent.owner.activity, SDKActivity.class);
            // The extra holds the enum constant's name, "FbInviteFriend".
            intent.putExtra("winType", WinType.FbInviteFriend.toString());
            intent.putExtra("friend_ids", ids);
            parent.owner.activity.startActivity(intent);
        }

    }

    @Override
    public void onCancel() {
    }
}
