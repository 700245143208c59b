package com.sdk.social.helper;

/** One Facebook friend the user can invite. */
public class FriendInfo {
    public String id;
    public String name;
    public String pictureUrl;
}
