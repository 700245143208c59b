package com.branefen.community.ui.forum;

import com.norretro.webinterface.WebInterface;

public class GoJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public GoJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }
}
