/*
 * Fetches a URL into a file under external storage, writing first to a ".part" file and renaming
 * it to the final name only after the whole body has been read. A non-empty final file counts as a
 * finished download, so later calls return its path without any network access.
 */
package com.erp.wine.repairs.helper;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nd.erp.android.app.NDLog;

/**
 * 把文件下载到 <sd>/<相对目录>/<文件名>；已下载过的直接用本地文件
 */
public class Downloader {
	private static final String TAG = "Repairs_Downloader";

	/** 返回本地文件路径；地址为空或下载失败时返回 null */
	public String downfile(String url, String relDir, String fileName) {
		if (url == null || url.length() == 0 || fileName == null || fileName.length() == 0)
			return null;
		File dir = new File(Environment.getExternalStorageDirectory(), relDir);
		dir.mkdirs();
		File file = new File(dir, fileName);
		// A zero-length file is treated as absent and downloaded again.
		if (file.exists() && file.length() > 0)
			return file.getPath();
		HttpURLConnection con = null;
		File part = new File(dir, fileName + ".part");
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			// A non-200 response returns null before the part file is created.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = con.getInputStream();
			try {
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					// Copies in 8 KB chunks until read returns no more bytes.
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			// A failed rename returns null instead of a path.
			return part.renameTo(file) ? file.getPath() : null;
		} catch (Exception e) {
			NDLog.e(TAG, "downfile:" + e.getMessage());
			// Deletes the partial body so the next call starts from the beginning.
			part.delete();
			return null;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}
