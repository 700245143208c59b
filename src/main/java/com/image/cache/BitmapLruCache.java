package com.image.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * LRU sized in bytes; removed entries move into the soft-reference map.
 */
class BitmapLruCache
        extends LruCache
{
    final ImageCache owner;

    BitmapLruCache(ImageCache imageCache, int maxSize)
    {
        super(maxSize);
        this.owner = imageCache;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue)
    {
        moveToSoftCache(evicted, (String)key, (Bitmap)oldValue, (Bitmap)newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value)
    {
        return sizeOfBitmap((String)key, (Bitmap)value);
    }

    /**
     * Row bytes times height; a null bitmap counts as zero.
     */
    protected int sizeOfBitmap(String key, Bitmap bitmap)
    {
        return null != bitmap ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }

    /**
     * Also runs on put replacement and explicit remove, not only eviction.
     */
    protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
    {
        if (null != oldValue)
            synchronized (ImageCache.softCache) {
                ImageCache.softCache.put(key, new SoftReference(oldValue));
            }
    }
}
