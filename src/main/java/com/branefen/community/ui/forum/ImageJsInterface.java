package com.branefen.community.ui.forum;

import android.webkit.JavascriptInterface;

import com.c.j.picker.ImagePickerManager;
import com.norretro.webinterface.WebInterface;

public class ImageJsInterface implements WebInterface {
    final CommunityTopicFragment owner;

    public ImageJsInterface(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    /** Opens the image picker for as many images as the page may still take; picked ones upload. */
    @JavascriptInterface
    public void pickImage() {
        // With no slots left the picker is not opened and the call does nothing.
        if (owner.maxImagePickCount > 0) {
            ImagePickerManager.getInstance().showPickerWithMode(owner.getActivity(), new ImagePickListener(owner), owner.maxImagePickCount);
        }
    }
}
