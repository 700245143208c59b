package com.image.cache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.c.social.facebook.ActivityHolder;

/**
 * Fades from a faint grey to the decoded file bitmap over 200 ms; it needs the activity from
 * ActivityHolder for resources, so it must run while one is held.
 */
class FileCrossFadeRunnable
        implements Runnable
{
    final FileBitmapCallback owner;
    private final Bitmap bitmap;
    private final ImageView imageView;

    FileCrossFadeRunnable(FileBitmapCallback owner, Bitmap bitmap, ImageView imageView)
    {
        this.owner = owner;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void run()
    {
        ColorDrawable defaultColor = new ColorDrawable(Color.argb(10, 201, 201, 201));
        BitmapDrawable drawableNew = new BitmapDrawable(ActivityHolder.getInstance().getActivity().getResources(), this.bitmap);
        Drawable[] td = {defaultColor, drawableNew};
        TransitionDrawable drawable = new TransitionDrawable(td);
        drawable.setCrossFadeEnabled(true);
        this.imageView.setImageDrawable(drawable);
        drawable.startTransition(200);
    }
}
