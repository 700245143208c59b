/*
 * Scrolls the image picker grid back to its first item.
 */
package com.norretro.view;

class ScrollToTopRunnable implements Runnable {
    final LoadImagesUiRunnable uiRunnable;

    ScrollToTopRunnable(LoadImagesUiRunnable uiRunnable) {
        this.uiRunnable = uiRunnable;
    }

    public void run() {
        this.uiRunnable.loadThread.imagePickerView.mGridView.setSelection(0);
    }
}
