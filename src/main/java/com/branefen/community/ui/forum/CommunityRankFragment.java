package com.branefen.community.ui.forum;

import com.c.j.b.c.model.RankEntry;
import com.c.j.b.c.request.ApiRequest;

/** The rank tab: the fighting-power and the wealth rank of the roles. */
public class CommunityRankFragment extends TogglePagerHost {

    @Override
    String[] getToggleNames() {
        return new String[] {"vsgm_tony_rank_fighting", "vsgm_tony_rank_money"};
    }

    @Override
    ApiRequest createRequest(int index) {
        // Index 0 is fighting power and 1 is wealth, matching the toggle names' order.
        return index == 0 ? ApiRequest.rankFighting() : ApiRequest.rankMoney();
    }

    @Override
    Class getItemClass(int index) {
        // Both lists hold RankEntry, so the host's rank row serves both.
        return RankEntry.class;
    }
}
