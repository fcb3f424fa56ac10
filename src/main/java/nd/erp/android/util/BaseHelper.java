package nd.erp.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class BaseHelper {

	/**
	 * dp to px with the screen density, rounded.
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean hasInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Whether the folder dirName exists under the external storage; with create, a missing one is
	 * made (true when that succeeds).
	 */
	public static boolean hasDirInSDCard(String dirName, boolean create) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		if (dir.isDirectory())
			return true;
		return create && dir.mkdirs();
	}
}
