package com.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Reads the bitmap again on the main thread; if it has been evicted since it was posted, the view
 * is set to null.
 */
class SetCachedBitmapRunnable
        implements Runnable
{
    final ImageCache owner;
    private final ImageView imageView;
    private final String key;

    SetCachedBitmapRunnable(ImageCache imageCache, ImageView imageView, String key)
    {
        this.owner = imageCache;
        this.imageView = imageView;
        this.key = key;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = this.owner.getCachedBitmap(this.key);
        this.imageView.setImageBitmap(bitmap);
    }
}
