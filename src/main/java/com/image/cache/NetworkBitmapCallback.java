package com.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.image.cache.download.FileResultHandler;

/**
 * Handles a network load: caches the bitmap under its URL and shows it on the main thread, or the
 * placeholder if loading failed.
 */
class NetworkBitmapCallback
        extends FileResultHandler
{
    final ImageCache owner;
    private final ImageView imageView;
    private final int placeholderResId;
    private final String key;

    NetworkBitmapCallback(ImageCache imageCache,String key, int placeHolderId, ImageView imageView)
    {
        super();
        this.owner = imageCache;
        this.key = key;
        this.placeholderResId = placeHolderId;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
        if (null == bitmap)
            this.owner.mainHandler.post(new PlaceholderRunnable(this, placeholderResId, this.imageView));
        else
        {
            this.owner.cacheBitmap(this.key, bitmap);
            this.owner.mainHandler.post(new CrossFadeRunnable(this, bitmap, this.imageView));
        }
    }
}
