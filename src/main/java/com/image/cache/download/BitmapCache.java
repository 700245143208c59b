package com.image.cache.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapCache{	
	private static BitmapCache instance;
	private String cacheDir;
	Map threadsByKey = new HashMap();
	Map listenersByKey = new HashMap();

	/**
	 * One shared instance; each call replaces cacheDir for every later load.
	 */
	public static BitmapCache forDir(String cacheDir) {
		if(instance==null){
			instance = new BitmapCache();
		}
		
		instance.cacheDir=cacheDir;
		return instance;
	}

	/**
	 * Requests for the same ukey while a download runs share one thread; the extra callback only
	 * joins the listener list. The maps are shared with the download threads, so both lock this cache.
	 */
	public synchronized void load(String url, String ukey, FileResultHandler callback) {		
		if(threadsByKey.containsKey(ukey)){
			//下载中，仅添加callback
			List callbackList= (List) listenersByKey.get(ukey);
			if(callbackList!=null){
				callbackList.add(callback);
			}
		}else{
			// Files are stored as ukey plus ".e" in cacheDir.
			String fileName=ukey+".e";
			DownloadThread thread=new DownloadThread(url, cacheDir, fileName, new CacheCallback(this, ukey));
			List callbackList = new ArrayList();
			callbackList.add(callback);
			
			listenersByKey.put(ukey, callbackList);
			threadsByKey.put(ukey, thread);
			thread.start();
		}		
	}
}
