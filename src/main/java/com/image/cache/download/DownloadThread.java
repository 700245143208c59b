/*
 * Fetches a URL into a file in a cache directory on its own thread and hands the file to a
 * FileResultHandler. run skips the network when the file already exists; otherwise download
 * streams the response into a temporary name and renames it, and the failed flag tells run whether
 * to report the file.
 */
package com.image.cache.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	private String url;
	private String dir;
	private String fileName;
	private FileResultHandler callback;
	/**
	 * Starts true and is reset by each download call; only a complete copy clears it.
	 */
	private boolean failed = true;

	public DownloadThread(String url, String dir, String fileName, FileResultHandler callback) {
		this.fileName = fileName;
		this.url = url;
		this.dir = dir;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!fileExists(dir, fileName)) {
			download(dir, fileName, url);
			// On failure download has already called load with null, so returning here avoids a
			// second report.
			if (failed) {
				return;
			}
		}
		File file = getCacheFile(dir, fileName);
		callback.load(file);
	}

	/**
	 * Creates the directory and, if absent, an empty file before returning it.
	 */
	private File getCacheFile(String dir, String name) {
		ensureDir(dir);
		File f = new File(dir, name);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	private void ensureDir(String dir) {
		File fdir = new File(dir);
		if (!fdir.exists()) {
			fdir.mkdirs();
		}
	}

	private boolean fileExists(String dir, String name) {
		return (new File(dir, name)).exists();
	}

	public void download(String baseDir, String fileName, String url) {
		// With fileName x.e the bytes go to x.e.cache, so fileExists in run does not see a partial
		// download.
		String tmpFileName = fileName + ".cache";
		File destinationFile = null;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fout = null;
		failed = true;

		try {
			destinationFile = getCacheFile(baseDir, tmpFileName);
			if (!destinationFile.getParentFile().exists()) {
				destinationFile.getParentFile().mkdirs();
			}
			URL bitmapURL = new URL(url);
			conn = (HttpURLConnection) bitmapURL.openConnection();
			conn.connect();

			int contentLength = conn.getContentLength();
			inputStream = conn.getInputStream();
			fout = new FileOutputStream(destinationFile);

			int total = 0;
			byte data[] = new byte[1024 * 16];
			int read = inputStream.read(data);
			while (read != -1) {
				total += read;
				fout.write(data, 0, read);
				read = inputStream.read(data);
			}
			fout.flush();

			failed = false;
			// the download goes to a temporary file that is renamed once complete
			destinationFile.renameTo(getCacheFile(baseDir, fileName));
		} catch (Exception e) {
			callback.load(null);
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.disconnect();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (fout != null) {
					fout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
