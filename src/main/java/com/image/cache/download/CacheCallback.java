/*
 * Fans a finished download out to every callback that BitmapCache queued for one key.
 */
package com.image.cache.download;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.List;

class CacheCallback extends FileResultHandler {
	final BitmapCache owner;
	private final String key;

	CacheCallback(BitmapCache cache, String key) {
		this.owner = cache;
		this.key = key;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		List callbacks;
		// Removing both entries under the cache's lock lets a later load for this key start a
		// fresh download.
		synchronized (owner) {
			owner.threadsByKey.remove(this.key);
			callbacks = (List) owner.listenersByKey.get(this.key);

			owner.listenersByKey.remove(key);
		}
		if (callbacks != null) {
			Iterator it =  callbacks.iterator();
			while (it.hasNext()) {
				FileResultHandler cb = (FileResultHandler) it.next();
				cb.onBitmapLoaded(bitmap);
			}
		}
	}

}
