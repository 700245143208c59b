package com.image.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that drops its least recently used entry beyond 20 entries.
 */
class SoftRefLruMap
        extends LinkedHashMap
{
    final ImageCache owner;

    SoftRefLruMap(ImageCache imageCache,int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = imageCache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        return size() > 20;
    }
}
