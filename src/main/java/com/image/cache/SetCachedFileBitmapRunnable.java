package com.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * Looks up by file path when it runs, so a bitmap evicted after posting shows as an empty view.
 */
class SetCachedFileBitmapRunnable
        implements Runnable
{
    final ImageCache owner;
    private final File file;
    private final ImageView imageView;

    SetCachedFileBitmapRunnable(ImageCache imageCache, ImageView imageView, File file)
    {
        this.owner = imageCache;
        this.imageView = imageView;
        this.file = file;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = this.owner.getCachedBitmap(this.file.getPath());
        this.imageView.setImageBitmap(bitmap);
    }
}
