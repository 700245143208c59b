/*
 * Reports the file path of a tapped image in the picker grid to the picker's listener.
 */
package com.norretro.view;

import android.view.View;
import android.widget.AdapterView;

import com.sdk.social.image.picker.ImageItem;

class ImagePickItemListener implements AdapterView.OnItemClickListener {
    final ImagePickerView imagePickerView;

    ImagePickItemListener(ImagePickerView imagePickerView) {
        this.imagePickerView = imagePickerView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched by grid position before the listener check, so the adapter and grid
        // positions must stay in step.
        ImageItem item = this.imagePickerView.mAdapter.getImageItem(position);
        if (this.imagePickerView.mListener != null) {
            this.imagePickerView.mListener.onPick(item.getPath());
        }

    }
}
