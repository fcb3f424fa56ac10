/*
 * Reports whether external storage is mounted and gives its root path, which is null when storage
 * is not mounted.
 */
package nd.erp.android.util;

import android.os.Environment;

public class SdCardUtils {

	/**
	 * 获取SD卡路径
	 */
	public static String getSdCardPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return sdCardExist ? Environment.getExternalStorageDirectory()
				.toString() : null;
	}

	/**
	 * SD卡是否存在
	 * @return boolean
	 */
	public static boolean isSdCardExist() {
		String state = Environment.getExternalStorageState();
		return state.equals(android.os.Environment.MEDIA_MOUNTED);
	}
}
