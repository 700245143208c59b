/*
 * Receives image picker results for ServicesFragment and sends the first picked path to the shared
 * ImageCompressor, capped at the web view's maximum upload size. At least one path must be passed,
 * and cancelling does nothing.
 */
package com.app.login.ui;

import com.c.social.facebook.support.ImageCompressor;
import com.norretro.view.ImagePickerView;

class PickerListener implements ImagePickerView.ImagePickerViewListener {

    final ServicesFragment fragment;
    
    PickerListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPick(String... paths) {
        ImageCompressor.getInstance().compress(paths[0], fragment.webView.getMaxUploadSize());
    }

    @Override
    public void onCancel() {}
}
