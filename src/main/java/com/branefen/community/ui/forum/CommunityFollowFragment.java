package com.branefen.community.ui.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c.j.b.c.model.RankEntry;
import com.c.j.b.c.model.TopicInfo;
import com.c.j.b.c.request.ApiRequest;
import com.sdk.util.DisplayUtils;

/** The follow tab: the roles the player follows and the topics the player follows. */
public class CommunityFollowFragment extends TogglePagerHost {

    @Override
    String[] getToggleNames() {
        // Index 0 is roles and 1 is topics; createRequest and getItemClass keep the same order.
        return new String[] {"vsgm_tony_follow_roles", "vsgm_tony_follow_topics"};
    }

    @Override
    ApiRequest createRequest(int index) {
        return index == 0 ? ApiRequest.followRank() : ApiRequest.followTopic();
    }

    @Override
    Class getItemClass(int index) {
        // The class decides how ListPage parses each reply item.
        return index == 0 ? RankEntry.class : TopicInfo.class;
    }

    @Override
    View getRowView(Object item, View view, ViewGroup parent) {
        // Role rows use the host's rank row.
        if (!(item instanceof TopicInfo)) {
            return super.getRowView(item, view, parent);
        }
        TopicInfo topic = (TopicInfo) item;
        // Each list holds one kind of item, so a recycled view here is always a topic row.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(getLayoutId("vsgm_tony_topic_item"), parent, false);
        }
        ((TextView) view.findViewById(getViewId("topic_subject_text"))).setText(topic.subject);
        ((TextView) view.findViewById(getViewId("topic_info_text"))).setText(getString(getStringId("vsgm_tony_topic_info"),
                DisplayUtils.formatCount(topic.replies), DisplayUtils.formatCount(topic.likes),
                DisplayUtils.formatRelativeTime(getResources(), topic.createdAt)));
        return view;
    }
}
