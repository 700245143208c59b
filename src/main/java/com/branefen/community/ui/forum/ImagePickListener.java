/*
 * Queues picked image paths for upload and starts the upload chain if it is idle; cancelling the
 * picker changes nothing.
 */
package com.branefen.community.ui.forum;

import com.norretro.view.ImagePickerView.ImagePickerViewListener;

class ImagePickListener implements ImagePickerViewListener {
    final CommunityTopicFragment owner;

    ImagePickListener(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPick(String... pickPaths) {
        // Each picked path uses up one remaining pick slot.
        owner.maxImagePickCount = owner.maxImagePickCount - pickPaths.length;
        owner.webView.setMaxImagePickCount(owner.maxImagePickCount);
        for (String p : pickPaths) {
            owner.uploadQueue.add(p);
        }
        owner.uploadNext(owner.webView.getMaxUploadSize());
    }

    @Override
    public void onCancel() {
    }
}
