package com.branefen.community.ui.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.login.ui.BaseRequestFragment;
import com.branefen.community.ui.forum.request.StateRequest;
import com.c.j.b.c.model.RankEntry;
import com.c.j.b.c.request.ApiRequest;
import com.image.cache.ImageCache;
import com.norretro.view.CustomViewPager;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.util.DisplayUtils;

/**
 * A community tab with two lists and a toggle between them; its rank rows can follow and unfollow
 * their role.
 */
public abstract class TogglePagerHost extends BaseRequestFragment {
    CustomViewPager pager;
    ListPage firstPage;
    ListPage secondPage;

    /** The names of the toggle's two strings. */
    abstract String[] getToggleNames();

    /** The request that loads a page of the list with this index. */
    abstract ApiRequest createRequest(int index);

    /** The kind of item (RankEntry or TopicInfo) of the list with this index. */
    abstract Class getItemClass(int index);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId("vsgm_tony_community_toggle"), container, false);
        pager = (CustomViewPager) root.findViewById(getViewId("toggle_pager"));
        // No swiping, so only the toggle changes the page and its radio state stays in step.
        pager.setSwipeEnabled(false);
        // Pages are added in index order; 0 and 1 match the toggle's first and second buttons.
        firstPage = new ListPage(this, 0);
        secondPage = new ListPage(this, 1);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(this);
        adapter.addPage(firstPage.view);
        adapter.addPage(secondPage.view);
        pager.setAdapter(adapter);
        // Must hold at least two names.
        String[] names = getToggleNames();
        ((RadioButton) root.findViewById(getViewId("toggle_first"))).setText(getStringId(names[0]));
        ((RadioButton) root.findViewById(getViewId("toggle_second"))).setText(getStringId(names[1]));
        ((RadioGroup) root.findViewById(getViewId("toggle_group"))).setOnCheckedChangeListener(new ToggleCheckListener(this));
        // Both lists load at creation, not only the visible one.
        firstPage.reload();
        secondPage.reload();
        return root;
    }

    @Override
    public void onPageShown() {
        // Null before the first onCreateView; once built, both lists reload each time the tab is
        // shown.
        if (firstPage != null) {
            firstPage.reload();
            secondPage.reload();
        }
    }

    /** Adds who asks: the current account and its role. */
    static void putAccount(ApiRequest request) {
        Account account = AccountManager.getInstance().getAccount();
        // Without an account the request goes out with no identity fields.
        if (account != null) {
            request.putString("user_id", account.getUserid());
            request.putString("token", account.getToken());
            request.putString("role_id", account.getRoleId());
            request.putString("server_id", account.getServerId());
        }
    }

    /** Follows the entry's role, or unfollows it when it is followed; the shown list then reloads. */
    void toggleFollow(RankEntry entry) {
        // The entry's current state picks follow or unfollow. The visible page's index rides along
        // as the request's state.
        StateRequest request = new StateRequest(ApiRequest.roleFollow(entry.following).getPath(), pager.getCurrentItem());
        putAccount(request);
        request.putString("follow_user_id", entry.userId);
        request.putString("follow_role_id", entry.roleId);
        request.putString("follow_server_id", entry.serverId);
        request.setListener(new ToggleStateListener(this, request));
    }

    View getRowView(Object item, View view, ViewGroup parent) {
        // Only RankEntry items reach here; CommunityFollowFragment handles TopicInfo itself. A
        // rank of 0 or less shows blank.
        RankEntry entry = (RankEntry) item;
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(getLayoutId("vsgm_tony_rank_item"), parent, false);
        }
        ((TextView) view.findViewById(getViewId("rank_text"))).setText(entry.rank > 0 ? String.valueOf(entry.rank) : "");
        ((TextView) view.findViewById(getViewId("role_name_text"))).setText(entry.roleName);
        ((TextView) view.findViewById(getViewId("role_info_text"))).setText(getString(getStringId("vsgm_tony_role_info"),
                entry.serverName, entry.level, DisplayUtils.formatCount(entry.value)));
        ImageView avatar = (ImageView) view.findViewById(getViewId("avatar_image"));
        // The default goes first, so a recycled row never keeps the last entry's avatar, even with
        // no avatar URL.
        avatar.setImageResource(getDrawableId("vsgm_tony_avatar_default"));
        // The avatar must not be null.
        if (entry.avatar.length() > 0) {
            ImageCache.getInstance().display(entry.avatar, avatar, getDrawableId("vsgm_tony_avatar_default"));
        }
        TextView follow = (TextView) view.findViewById(getViewId("follow_btn"));
        follow.setText(getStringId(entry.following ? "vsgm_tony_unfollow" : "vsgm_tony_follow"));
        // A new listener per bind, bound to this entry.
        follow.setOnClickListener(new FollowClickListener(this, entry));
        return view;
    }
}
