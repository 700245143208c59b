/*
 * A list adapter that can add one load-more footer row after its items. Subclasses supply the item
 * views and a hook that runs when the footer is first drawn, which is where more items can be
 * requested. Count, view type and view lookups all treat the position equal to items.size() as the
 * footer while it is enabled, so the footer always sits last.
 */
package com.c.social.facebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter extends BaseAdapter
{
	public Context context;
	public LayoutInflater inflater;
	public List items;
	/**
	 * While true, one extra footer row is counted and drawn after the items.
	 */
	private boolean loadMoreEnabled;
    public int loadMoreLayoutId;
    /**
     * Ensures onLoadMoreShown fires once per enabling, not on every redraw of the footer.
     */
    private boolean loadMoreShown;
    
    public Class itemClass;

    public LoadMoreAdapter(Context context, Class itemClass)
    {
        // Uses the footer layout resource found by name through ResourceHelper.
        this(context, ResourceHelper.getLayoutId("acme_sam_bottom_loadmore"), itemClass);
    }

    public LoadMoreAdapter(Context context, int loadMoreLayoutID, Class itemClass)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        loadMoreLayoutId = loadMoreLayoutID;
        this.itemClass = itemClass;
        items = new ArrayList();
    }

    public final int getCount()
    {
        // With 5 items and the footer enabled this is 6, and position 5 is the footer.
        if(getLoadMoreEnabled())
            return 1 + items.size();
        else
            return items.size();
    }

    public Object getItem(int position)
    {
        // The footer position returns null because it has no backing item.
        if(position < items.size())
            return items.get(position);
        else
            return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public int getBaseViewTypeCount()
    {
        return 1;
    }

    /**
     * Reserves one extra view type for the footer while it is enabled.
     */
    public final int getViewTypeCount()
    {
        if(getLoadMoreEnabled())
            return 1 + getBaseViewTypeCount();
        else
            return getBaseViewTypeCount();
    }

    public int getBaseItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    public abstract View getItemView(int position, View view, ViewGroup viewGroup);

    public final int getItemViewType(int position)
    {
        // Giving the footer IGNORE_ITEM_VIEW_TYPE keeps the list from recycling it into item rows.
        if(getLoadMoreEnabled() && position == items.size())
            return IGNORE_ITEM_VIEW_TYPE;
        else
            return getBaseItemViewType(position);
    }

    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        View result;
        if(getLoadMoreEnabled() && position == items.size())
        {
            // The footer is inflated fresh each time, and the passed view is not reused.
            result = inflater.inflate(loadMoreLayoutId, viewGroup, false);
            if(!loadMoreShown)
            {
                loadMoreShown = true;
                onLoadMoreShown();
            }
        } else
        {
            result = getItemView(position, view, viewGroup);
        }
        return result;
    }

    public boolean getLoadMoreEnabled()
    {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled)
    {
        loadMoreEnabled = enabled;
        // Re-enabling the footer allows onLoadMoreShown to fire again.
        loadMoreShown = false;
    }

    public abstract void onLoadMoreShown();

}
