package com.image.cache;

import android.widget.ImageView;

/**
 * Sets the placeholder for a failed file load; a non-positive id, such as the -1 default, leaves
 * the view as it is.
 */
class FilePlaceholderRunnable
        implements Runnable
{
    final FileBitmapCallback owner;
    private final ImageView imageView;
    private final int placeholderResId;

    FilePlaceholderRunnable(FileBitmapCallback owner, int placeHolderId, ImageView imageView)
    {
        this.owner = owner;
        this.placeholderResId = placeHolderId;
        this.imageView = imageView;
    }

    @Override
    public void run()
    {
        if (this.placeholderResId > 0)
            this.imageView.setImageResource(this.placeholderResId);
    }
}
