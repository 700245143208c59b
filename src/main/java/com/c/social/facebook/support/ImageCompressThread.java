/*
 * Runs image compression off the calling thread for an ImageCompressor owner. Small or missing
 * files are handed straight back. Otherwise it shows the owner's progress dialog, decodes the
 * file, compresses it and saves it back to the same path, then dismisses the dialog and reports
 * the resulting file to the owner.
 */
package com.c.social.facebook.support;

import android.graphics.Bitmap;

import java.io.File;

class ImageCompressThread extends Thread {

    final ImageCompressor owner;
    private final String path;
    private final int minSize;

    ImageCompressThread(ImageCompressor owner, String path, int minSize) {
        this.owner = owner;
        this.path = path;
        this.minSize = minSize;
    }

    @Override
    public void run() {
        File file = new File(path);
        // A file at or below minSize bytes, or one that does not exist, is passed on unchanged.
        if (!file.exists() || file.length() <= minSize) {
            owner.onCompressFinished(file, minSize);
            return;
        }

        owner.webView.showProcessDialog();

        Bitmap bitmap = ImageCompressor.decodeFile(path);
        // If decoding fails it only closes the dialog and returns, and onCompressFinished is not
        // called.
        if (bitmap == null) {
            owner.webView.dismissProcessDialog();
            return;
        }

        // 有可能出现内存不足，如果出现，尝试再次压缩，还是出现就放弃
        try {
            file = ImageCompressor.saveBitmap(ImageCompressor.compressBitmap(bitmap, path), path);
        } catch (OutOfMemoryError error) {
            System.gc();
            try {
                file = ImageCompressor.saveBitmap(ImageCompressor.compressBitmap(bitmap, path), path);
            } catch (OutOfMemoryError error1) {
                System.gc();
            }
        }

        owner.webView.dismissProcessDialog();
        owner.onCompressFinished(file, minSize);
    }
}
