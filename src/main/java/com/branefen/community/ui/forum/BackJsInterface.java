package com.branefen.community.ui.forum;

import com.norretro.webinterface.WebInterface;

public class BackJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public BackJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }
}
