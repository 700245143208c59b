package com.norretro.view;

import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerView imagePickerView;

    FolderClickListener(ImagePickerView imagePickerView) {
        this.imagePickerView = imagePickerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        imagePickerView.showFolder(imagePickerView.mFolderItems.get(position));
    }
}
