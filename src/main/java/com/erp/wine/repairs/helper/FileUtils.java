/*
 * Static helpers with no shared state: path-string handling, a content-resolver lookup of an
 * image's file path, and a two-pass bitmap decode that reads only the dimensions first.
 */
package com.erp.wine.repairs.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件辅助：文件名、缩略图地址、媒体 Uri 转路径、按尺寸采样读图
 */
public class FileUtils {

	/**
	 * 地址或路径的最后一段，如 "http://host/a/b.jpg" 得 "b.jpg"
	 */
	public static String getFileName(String path) {
		if (path == null)
			return null;
		// Takes the later of the last '/' and the last '\\', so both separators work; with neither
		// present pos is -1 and the whole string is returned.
		int pos = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(pos + 1);
	}

	/**
	 * 缩略图地址：服务端为上传的图片另存缩略图，地址为原图地址后接 "thum.jpg"
	 */
	public static String getThumbImageUrl(String url) {
		if (url == null || url.length() == 0)
			return url;
		// Appends with no separator, so ".../a.jpg" becomes ".../a.jpgthum.jpg".
		return url + "thum.jpg";
	}

	/**
	 * 媒体 Uri（图库选图的返回）对应的文件路径；file:// 直接取路径，查不到时返回 null
	 */
	public static String getFileStringByMediaPath(Context context, Uri uri) {
		// A file Uri already carries the path, so no query is needed.
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null)
			return null;
		try {
			// Reads only the first row; an empty cursor gives null, and the finally block closes
			// the cursor either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 按要求的宽高取 2 的幂采样率读图，避免大图占满内存；读不出时返回 null
	 */
	public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set this call returns no bitmap; it only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles only while both halved sides still meet the request: for a 4000x3000 image and
		// 800x800 requested it stops at 2, because 3000 / 4 = 750 < 800.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight
				&& options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
