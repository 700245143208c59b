package com.image.cache;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.c.social.facebook.ActivityHolder;
import com.image.cache.download.BitmapCache;
import com.image.cache.download.FileResultHandler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * Two-level bitmap cache: an LRU capped at a quarter of the app memory class in bytes, and an
 * access-ordered map of soft references for evicted entries.
 */
public class ImageCache {

	private static ImageCache instance;

	private static LruCache memoryCache;
	static LinkedHashMap softCache;
	private static final int softCachedlength = 20;

	Handler mainHandler = new Handler();

	private  BitmapCache diskCache;

	/**
	 * Needs ActivityHolder to hold an activity when the first instance is created.
	 */
	private ImageCache(){
		Activity activity = ActivityHolder.getInstance().getActivity();
		cacheDir = activity.getCacheDir().getPath();
		diskCache = BitmapCache.forDir(cacheDir);

		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		//分配给这个APP的内存最大值
		int max = am.getMemoryClass() * 1024 * 1024;
		// E.g. a memory class of 64 MB gives a 16 MB LRU budget.
		memoryCache = new BitmapLruCache(this, max / 4);
		//创建软引用缓存区
		softCache = new SoftRefLruMap(this, softCachedlength, 0.75f, true);
	}

	/**
	 * Lazily created without synchronization, so the first call should come from one thread.
	 */
	public static ImageCache getInstance(){
		if(instance==null)
			instance = new ImageCache();
		return instance;
	}

	boolean cacheBitmap(String key, Bitmap bitmap){
		if ((key != null) && (bitmap != null)) {
			synchronized (memoryCache) {
				memoryCache.put(key, bitmap);
			}

			synchronized (softCache) {
				SoftReference softRef = (SoftReference) softCache.get(key);
				if (softRef == null)
					softCache.put(key, new SoftReference(bitmap));
			}
			return true;
		}
		return false;
	}

	Bitmap getCachedBitmap(String key){
		if (key == null)
			return null;

		synchronized (memoryCache) {
			Bitmap bitmap = (Bitmap)memoryCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}

		// If the soft reference has been cleared, the entry is also dropped from the LRU by key.
		// The LRU is locked first, as in cacheBitmap, since its removals move into the soft map.
		synchronized (memoryCache) {
		synchronized (softCache) {
			SoftReference softRef = (SoftReference) softCache.get(key);
			if (softRef != null) {
				Bitmap bitmap = (Bitmap)softRef.get();
				if (bitmap != null){
					return bitmap;
				}
				memoryCache.remove(key);
			}
			return null;
		}
		}
	}

	/**
	 * A miss clears the view and loads via the disk cache, naming the file by the text after the
	 * last slash; a hit is set on the main thread by re-reading the cache.
	 */
	public void display(String imageUrl, ImageView imageView, int placeHolderId) {
		if (imageUrl != null) {
			Bitmap bitmap = getCachedBitmap(imageUrl);
			if (bitmap == null) {
				imageView.setImageBitmap(null);
				int indexOf = imageUrl.lastIndexOf("/");
				String filename = imageUrl.substring(indexOf+1, imageUrl.length());
				FileResultHandler networkBitmapCallback = new NetworkBitmapCallback(this, imageUrl, placeHolderId, imageView);

				diskCache.load(imageUrl, filename, networkBitmapCallback);
			} else {
				mainHandler.post(new SetCachedBitmapRunnable(this, imageView, imageUrl));
			}
		}
	}
	public static String cacheDir;
	public void display(String imageUrl, ImageView imageView)
	{
		display(imageUrl, imageView, -1);
	}

	public void displayFile(File file, ImageView imageView, int placeHolderId){
		if ((file != null) && (file.exists())) {
			Bitmap bitmap = getCachedBitmap(file.getPath());
			if (bitmap == null) {
                FileResultHandler loadResultHandler = new FileBitmapCallback(this, file, placeHolderId, imageView);
                new FileLoadThread(this, loadResultHandler, file).start();
			} else {
				this.mainHandler.post(new SetCachedFileBitmapRunnable(this, imageView, file));
			}
		}
	}

	/**
	 * Synchronized, so file decodes run one at a time; each is bounded to 600x600.
	 */
	public synchronized Bitmap decodeFile(File file) {
        int width = 600;
        int height = 600;
        return new FileBitmapLoader(file.getPath(), width, height).load();
    }
}
