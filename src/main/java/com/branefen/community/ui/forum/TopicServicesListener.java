/*
 * Finishes the hosting activity when the services web view reports close; its refresh event does
 * nothing here.
 */
package com.branefen.community.ui.forum;

import com.norretro.view.ServicesWebView.ServicesViewListener;

class TopicServicesListener implements ServicesViewListener {
    final CommunityTopicFragment owner;

    TopicServicesListener(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        this.owner.getActivity().finish();
    }

    @Override
    public void onRefresh() {
    }
}
