package com.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.image.cache.download.FileResultHandler;

import java.io.File;

/**
 * Handles a local file load: caches the bitmap under the file path and shows it, or the
 * placeholder if decoding returned null.
 */
class FileBitmapCallback
        extends FileResultHandler
{
    final ImageCache owner;
    private final File file;
    private final ImageView imageView;
    private final int placeholderResId;

    FileBitmapCallback(ImageCache imageCache, File file, int placeHolderId, ImageView imageView)
    {
        super();
        this.owner = imageCache;
        this.file = file;
        this.placeholderResId = placeHolderId;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
        if (null == bitmap)
            this.owner.mainHandler.post(new FilePlaceholderRunnable(this, this.placeholderResId, this.imageView));
        else
        {
            this.owner.cacheBitmap(this.file.getPath(), bitmap);
            this.owner.mainHandler.post(new FileCrossFadeRunnable(this, bitmap, this.imageView));
        }
    }
}
