/*
 * Prepares one queued image on a worker thread and hands it to the fragment's uploadFile, still on
 * this thread. Files larger than the byte limit are compressed into a new file first.
 */
package com.branefen.community.ui.forum;

import android.graphics.Bitmap;

import com.c.social.facebook.support.ImageCompressor;

import java.io.File;

class ImageUploadThread extends Thread {
    final CommunityTopicFragment owner;
    private final int maxBytes;

    ImageUploadThread(CommunityTopicFragment owner, int maxBytes) {
        this.owner = owner;
        this.maxBytes = maxBytes;
    }

    @Override
    public void run() {
        File uploadFile;
        // Takes the oldest queued path; uploadNext only starts this thread when the queue is
        // non-empty.
        String path = (String) owner.uploadQueue.poll();
        File file = new File(path);
        // A missing file is passed on unchanged, and uploadFile then treats it as a failed image.
        if (!file.exists() || file.length() <= this.maxBytes) {
            uploadFile = file;
        } else {
            // 文件过大时先压缩,内存不足则再试一次,仍失败就上传原文件
            owner.webView.showProcessDialog();
            Bitmap bitmap = ImageCompressor.decodeBitmap(path);
            // An image that cannot be decoded gives its pick slot back, clears uploading and moves
            // on to the next queued image.
            if (bitmap == null) {
                owner.maxImagePickCount = owner.maxImagePickCount + 1;
                owner.webView.setMaxImagePickCount(owner.maxImagePickCount);
                owner.webView.dismissProcessDialog();
                owner.uploading = false;
                owner.uploadNext(this.maxBytes);
                return;
            }
            try {
                uploadFile = ImageCompressor.saveToFile(ImageCompressor.compress(bitmap, path), path);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    uploadFile = ImageCompressor.saveToFile(ImageCompressor.compress(bitmap, path), path);
                } catch (OutOfMemoryError o2) {
                    uploadFile = file;
                    System.gc();
                }
            }
            owner.webView.dismissProcessDialog();
        }
        owner.uploadFile(uploadFile, this.maxBytes);
    }
}
