package com.branefen.community.ui.forum;

import com.norretro.webinterface.WebInterface;

public class ForumJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public ForumJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }
}
