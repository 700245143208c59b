package com.sdk.social.image.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.cache.ImageCache;
import com.sdk.util.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a thumbnail for each image, marked when selected. At most maxCount images
 * are selected; the selection is kept by path, so it stays while other folders are shown.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageItem> items;
    private final int maxCount;
    private final ArrayList<String> selected = new ArrayList<String>();
    private SelectionListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
        listener.onSelectionChanged(maxCount, selected.size());
    }

    public ImageItem getImageItem(int position) {
        return items.get(position);
    }

    /** Selects the image, or unselects it; a new one past the maximum is not selected. */
    public void toggle(int position) {
        String path = items.get(position).getPath();
        if (!selected.remove(path)) {
            if (selected.size() >= maxCount) {
                return;
            }
            selected.add(path);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(maxCount, selected.size());
        }
    }

    public String[] getSelectedPaths() {
        return selected.toArray(new String[selected.size()]);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("vsgm_tony_picker_item"), parent, false);
        }
        String path = items.get(position).getPath();
        ImageView image = (ImageView) view.findViewById(ResourceHelper.getViewId("image"));
        image.setImageDrawable(null);
        ImageCache.getInstance().displayFile(new File(path), image, -1);
        view.findViewById(ResourceHelper.getViewId("check")).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
        return view;
    }
}
