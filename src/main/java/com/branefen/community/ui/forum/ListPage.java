package com.branefen.community.ui.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.c.j.b.c.model.RankEntry;
import com.c.j.b.c.model.TopicInfo;
import com.c.j.b.c.request.ApiRequest;
import com.c.social.facebook.adapter.LoadMoreAdapter;
import com.c.social.facebook.support.TipsLayoutHelper;
import com.norretro.view.TipsLayout;

import org.json.JSONArray;

/**
 * One list of a TogglePagerHost, loaded PAGE_SIZE items at a time: when the list shows its
 * "load more" row, the next page is asked for.
 */
class ListPage extends LoadMoreAdapter {
    /**
     * Also the limit: a reply with fewer items ends "load more".
     */
    static final int PAGE_SIZE = 10;

    final TogglePagerHost owner;
    final int index;
    final FrameLayout view;
    final TipsLayout tipsLayout;
    /**
     * The last page whose reply arrived; "load more" asks for the one after it.
     */
    int loadedPages;

    ListPage(TogglePagerHost owner, int index) {
        // Built in the host's onCreateView, when the activity exists.
        super(owner.getActivity(), owner.getItemClass(index));
        this.owner = owner;
        this.index = index;
        view = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(this);
        list.setOnItemClickListener(new TopicClickListener(this));
        view.addView(list);
        // The tips layout lies over the list and stays hidden until a reply needs it.
        tipsLayout = TipsLayoutHelper.attachTipsLayout(view);
        tipsLayout.setOnRefreshButtonClickListener(new ListRefreshListener(this));
        tipsLayout.hide();
    }

    void reload() {
        // Pages count from 1; page 1 replaces the list.
        load(1);
    }

    private void load(int page) {
        ApiRequest request = owner.createRequest(index);
        TogglePagerHost.putAccount(request);
        request.putInt("page", page);
        request.putInt("size", PAGE_SIZE);
        request.setListener(new PageResultListener(this, page));
    }

    /** A page's reply: its items are added, and a full page means there may be more. */
    void onPage(int page, Object data) {
        if (!(data instanceof JSONArray)) {
            // A failed first page empties the list and shows the error tip. A failed later page
            // keeps its items and only stops "load more".
            if (page == 1) {
                items.clear();
                tipsLayout.show(TipsLayout.TYPE_ERROR);
            }
            setLoadMoreEnabled(false);
            notifyDataSetChanged();
            return;
        }
        JSONArray array = (JSONArray) data;
        // Page 1 replaces the items; later pages append.
        if (page == 1) {
            items.clear();
        }
        for (int i = 0; i < array.length(); i++) {
            items.add(itemClass == RankEntry.class ? RankEntry.fromJson(array.optJSONObject(i)) : TopicInfo.fromJson(array.optJSONObject(i)));
        }
        loadedPages = page;
        // 10 items means more may follow and 7 means the last page. A final page of exactly 10
        // costs one more request, which comes back empty.
        setLoadMoreEnabled(array.length() >= PAGE_SIZE);
        // Only an empty list shows the empty tip.
        if (items.isEmpty()) {
            tipsLayout.show(TipsLayout.TYPE_EMPTY);
        } else {
            tipsLayout.hide();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return owner.getRowView(getItem(position), convertView, parent);
    }

    @Override
    public void onLoadMoreShown() {
        load(loadedPages + 1);
    }
}
