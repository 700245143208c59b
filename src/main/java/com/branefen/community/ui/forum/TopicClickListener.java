package com.branefen.community.ui.forum;

import android.view.View;
import android.widget.AdapterView;

import com.c.j.b.c.model.TopicInfo;

/** A tap on a followed topic opens its post as a child page. */
class TopicClickListener implements AdapterView.OnItemClickListener {
    final ListPage owner;

    TopicClickListener(ListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = owner.getItem(position);
        // Role rows ignore taps; topic rows open a child page by their topic id.
        if (item instanceof TopicInfo) {
            FragmentRegistry.showCommunity(CommunityTopicFragment.createWithPostId(((TopicInfo) item).topicId));
        }
    }
}
