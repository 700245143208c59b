/*
 * Applies a background image load on the UI thread: folder results are appended to the folder
 * list, and image results fill the grid and scroll it to the top.
 */
package com.norretro.view;

import android.os.Handler;
import android.view.View;

import com.sdk.social.image.picker.ImageItem;
import com.sdk.util.ResourceHelper;

import java.util.ArrayList;

class LoadImagesUiRunnable implements Runnable {
    final LoadImagesThread loadThread;
    private final ArrayList<ImageItem> images;
    private final boolean folderMode;

    LoadImagesUiRunnable(LoadImagesThread loadThread, boolean folderMode, ArrayList<ImageItem> images) {
        this.loadThread = loadThread;
        this.folderMode = folderMode;
        this.images = images;
    }

    public void run() {
        if (this.folderMode) {
            // Folder items are appended with no adapter notification in this method.
            this.loadThread.imagePickerView.mFolderItems.addAll(this.images);
        } else {
            if (this.images.isEmpty()) {
                // An empty image result hides the bottom bar.
                this.loadThread.imagePickerView.findViewById(ResourceHelper.getViewId("bottomBar")).setVisibility(View.GONE);
            }

            this.loadThread.imagePickerView.mItems.addAll(this.images);
            // Results are appended, not replacing earlier items, and the grid is then told its
            // data changed.
            this.loadThread.imagePickerView.mAdapter.notifyDataSetChanged();
            // The scroll is posted to this thread's looper instead of run at once, so it happens
            // after the grid has taken in the data change.
            new Handler().postDelayed(new ScrollToTopRunnable(this), 0L);
        }

    }
}
