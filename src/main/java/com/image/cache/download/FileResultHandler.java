/*
 * Base callback for a loaded file: load reads the file's bytes, decodes it through ImageCache,
 * then calls the three empty hooks in order (bytes, bitmap, file), so subclasses override only the
 * ones they need.
 */
package com.image.cache.download;

import android.graphics.Bitmap;

import com.image.cache.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileResultHandler {
	public void onBytesLoaded(byte[] data){};
	public void onBitmapLoaded(Bitmap bitmap){};
	public void onFileLoaded(File file){};
	
	public final void load(File file) {
		byte[] bytes = readBytes(file);
		Bitmap bitmap = null;
		// A decode failure is swallowed and leaves bitmap null, so the hooks still run.
		try {
			bitmap = ImageCache.getInstance().decodeFile(file);
		} catch (Exception e) {
		}
		onBytesLoaded(bytes);
		onBitmapLoaded(bitmap);
		onFileLoaded(file);
	}

	private static int defaultBuffSize =1024*16;
	private byte[] readBytes(File file) {
		byte[] result = null;
		// A null file, as after a failed download, yields null bytes.
		if (file != null) {
			try {
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte b[] = new byte[defaultBuffSize];
				int count = 0;
				while ((count = fis.read(b)) > 0) {
					bo.write(b, 0, count);
				}
				fis.close();
				bo.close();
				result = bo.toByteArray();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return result;
	}
}
