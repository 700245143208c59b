/*
 * Loads the picker's images off the UI thread, either the folder list or the images of one
 * directory, and hands the result back to the UI thread.
 */
package com.norretro.view;

import com.sdk.social.image.picker.ImageItem;

import java.util.ArrayList;

class LoadImagesThread extends Thread {
    final ImagePickerView imagePickerView;
    private final String imageDirectory;
    private final boolean folderMode;

    LoadImagesThread(ImagePickerView imagePickerView, boolean folderMode, String imageDirectory) {
        this.imagePickerView = imagePickerView;
        this.folderMode = folderMode;
        this.imageDirectory = imageDirectory;
    }

    public void run() {
        // In folder mode the directory is not used.
        ArrayList<ImageItem> images = this.folderMode ? this.imagePickerView.getFolderImages() : this.imagePickerView.getImages(this.imageDirectory);

        // Picker lists and views are changed only on the UI thread, so the result is posted there
        // rather than applied here.
        this.imagePickerView.mContext.runOnUiThread(new LoadImagesUiRunnable(this, this.folderMode, images));
    }
}
