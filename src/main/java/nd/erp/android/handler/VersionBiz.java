/*
 * Reads the installed version code and name of the package PACKAGE_NAME and fetches the newest
 * version record from the UpdateVersion service. hasNewVersion compares the two codes to decide
 * whether an update exists. On failure the lookups fall back to -1 and "" and the fetch to an
 * empty VersionInfo, so none of them throws.
 */
package nd.erp.android.handler;

import android.content.Context;
import android.content.pm.PackageManager;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.VersionInfo;
import nd.erp.android.util.net.HttpParams;

/**
 * 软件版本信息业务类
 */
public class VersionBiz {

	// 包名
	public static final String PACKAGE_NAME = "com.erp.android";

	// 日志标记
	private static final String TAG = "VersionBiz";
	// 数据库辅助
	private static BizDatabaseHelper dbHelper = BizDatabaseHelper.getInstance();
	
	/**
	 * 获取应用程序版本号
	 * @param context
	 * @return
	 */
	public static int getVerCode(Context context) {
		// -1 marks a missing package; it is below any real code, so hasNewVersion then reports
		// true for any server code of 0 or more.
		int verCode = -1;
		try {
			// The lookup uses PACKAGE_NAME rather than the calling app's own package, so the
			// result describes that package whichever app runs this.
			verCode = context.getPackageManager().getPackageInfo(PACKAGE_NAME,
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			NDLog.e(TAG, e.getMessage());
		}
		return verCode;
	}

	/**
	 * 获取应用程序版本名称
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(PACKAGE_NAME,
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			NDLog.e(TAG, e.getMessage());
		}
		return verName;
	}
	
	/**
	 * 从服务器获取最新版本信息
	 * @return 最新版本信息
	 */
	public static VersionInfo getServerVersionInfo() {
		VersionInfo info;
		try {
			String serverUrl = SysContext.getServerURL("UpdateVersion") + "GetVersionInfo";
			// Sends no parameters. If the request throws, the fresh VersionInfo has code 0, so
			// hasNewVersion returns true only when the installed code is -1.
			info = BizJSONRequest.sendForEntity(serverUrl, new HttpParams(), VersionInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			info = new VersionInfo();
		}
		return info;
	}
	
	/**
	 * 判断是否有新版本
	 * @param context
	 * @param versionInfo 服务器版本信息
	 * @return
	 */
	public static boolean hasNewVersion(Context context, VersionInfo versionInfo){
		// Strict less-than means equal codes are not an update: installed 12 with server 12 gives
		// false, while server 13 gives true.
		return getVerCode(context) < versionInfo.getVersionCode();
	}

}
