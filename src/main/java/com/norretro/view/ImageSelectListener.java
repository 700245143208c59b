package com.norretro.view;

import android.view.View;
import android.widget.AdapterView;

class ImageSelectListener implements AdapterView.OnItemClickListener {
    final ImagePickerView imagePickerView;

    ImageSelectListener(ImagePickerView imagePickerView) {
        this.imagePickerView = imagePickerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        imagePickerView.mAdapter.toggle(position);
    }
}
