/*
 * Closes a context menu when an entry is tapped, then passes the tap on to the menu's own item
 * listener.
 */
package com.norretro.view;

import android.view.View;
import android.widget.AdapterView;

class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ContextMenu contextMenu;

    ContextMenuItemClickListener(ContextMenu contextMenu) {
        this.contextMenu = contextMenu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before the listener is called, so a null listener still closes the
        // menu.
        this.contextMenu.close();
        if (this.contextMenu.mItemClickListener != null) {
            this.contextMenu.mItemClickListener.onItemClick(parent, view, position, id);
        }

    }
}
