package com.sdk.social.helper;

/** Hears the friend picker: the picked friends' names and ids, in the same order, or a cancel. */
public interface FriendSelectCallback {
    void onFriendsSelected(String[] nameArr, String[] idArr);

    void onCancel();
}
