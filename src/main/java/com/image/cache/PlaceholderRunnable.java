package com.image.cache;

import android.widget.ImageView;

/**
 * Sets the placeholder on the main thread; a non-positive id, such as the -1 default, leaves the
 * view as it is.
 */
class PlaceholderRunnable
        implements Runnable
{
    final NetworkBitmapCallback owner;
    private final int placeholderResId;
    private final ImageView imageView;

    PlaceholderRunnable(NetworkBitmapCallback owner, int placeHolderId, ImageView imageView)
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
