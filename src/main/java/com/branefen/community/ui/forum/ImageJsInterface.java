package com.branefen.community.ui.forum;

import com.norretro.webinterface.WebInterface;

public class ImageJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public ImageJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }
}
