package com.norretro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sdk.util.ResourceHelper;

/**
 * A list that drops down under an anchor view, as wide as asked; a click on a row closes it.
 */
public class ContextMenu {

    private final PopupWindow popup;
    private final ListView listView;
    AdapterView.OnItemClickListener mItemClickListener;

    public ContextMenu(Context context) {
        listView = (ListView) LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("vsgm_tony_context_menu"), null);
        listView.setOnItemClickListener(new ContextMenuItemClickListener(this));
        popup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the list close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void show(View anchor, ListAdapter adapter, int width) {
        listView.setAdapter(adapter);
        popup.setWidth(width);
        popup.showAsDropDown(anchor);
    }

    public void close() {
        popup.dismiss();
    }
}
