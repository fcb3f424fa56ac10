/*
 * Holds the app's fixed paths, database name and version, preference name, upload menu and server
 * codes, and the server endpoints. The static block picks debug or production endpoints once, when
 * the class is first loaded, based on DEBUG. Other classes read these fields directly: AppDBHelper
 * takes DB_VERSION and GlobalApp takes SP_USERINFO.
 */
package com.erp.wine;

/**
 * App基本配置文件
 */
public class AppConfig {

	/**
	 * Only the static block reads this, during class initialisation, so changing it at run time
	 * does not switch the endpoints already chosen.
	 */
	public static boolean DEBUG = true;

	// App基本路径
    public static final String APP_PATH = "/NDProperty";

	// 数据库基本路径
    public static final String DB_PATH = APP_PATH + "/database";

	// 数据库名称
    public static final String DB_NAME = "owner";

	// 数据库版本号
    public static int DB_VERSION = 1;

	// App配置信息SharedPreferences名称
	public static final String SP_USERINFO = "NDProperty_UserInfo";

	// 新服务器
	public static String NEW_SERVER_URL;
	// 上传文件url
	public static String NEW_SERVER_UPLOAD_URL;

	// 物业服务器URL
	public static String PROPERTY_SERVER_URL;
	// 文件服务器
	public static String FILE_UPLOAD_SERVER_URL;
	// 文件服务器图片
	public static String NEWS_IMAGE_COMMON_URL;

	// 微信AppID
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	// 微信商户号
	public static String WX_PARTNTER_ID = "YOUR_WX_PARTNER_ID";

	// 酒服务器URL
	public static String JIU_SERVER_URL;
	// 酒服务器LockStr
	public static String JIU_SERVER_LOCKSTR = "YOUR_LOCK_STR";
	// 酒服务器文件服务器
	public static String JIU_SERVER_FILE;
	// 代驾叫车URL
	public static String JIU_DAIJIA_URL;
	// 银联支付模式
	public static String JIU_UNION_PAY_MODE;

	// 上传文件夹MenuCode
	public static final String NEWS_UPLOAD_MENUCODE = "18600J";
	public static final String NEWS_UPLOAD_SERVERCODE = "16";
	public static final String USER_FACE_MENUCODE = "186091";
	public static final String STAFF_FACE_MENUCODE = "186092";
	public static final String HOUSE_UPLOAD_MENUCODE = "186093";
	public static final String PROPERTY_UPLOAD_MENUCODE = "18600B";
	public static final String PROPERTY_UPLOAD_SERVEROCDE = "17";

	static {
		// Both branches set the same fields. Debug points the property and new servers at
		// local-network hosts, and production points them at public hosts. The wine server, file
		// and designated-driver URLs are identical in both branches, and the union pay mode is
		// "01" in debug and "00" in production.
		if (DEBUG) {
			PROPERTY_SERVER_URL = "http://192.168.19.125:90/api";
			FILE_UPLOAD_SERVER_URL = "http://192.168.19.125:92/UploadDealD.aspx";
			// The {0} to {3} placeholders are positional slots for a formatter such as
			// MessageFormat, and [eComID] is a separate token; nothing here fills either.
			NEWS_IMAGE_COMMON_URL = "http://192.168.19.125:90/Common/K1_frmDownFile.aspx?sCompanyCode=[eComID]&lServerCode={0}&sMenuCode={1}&sFileName={2}&sOldFileName={3}";
			NEW_SERVER_URL = "http://192.168.211.62:8080/API/ECAPI.ashx";
			NEW_SERVER_UPLOAD_URL = "http://192.168.211.62:8080/ExampleModule/File/UploadHandler.ashx";

			 JIU_SERVER_FILE = "http://203.0.113.10:8080/";
			 JIU_DAIJIA_URL = "http://m.weidaijia.cn/m/?source=jpd";
			 JIU_UNION_PAY_MODE = "01";
			 
			 JIU_SERVER_URL = "http://203.0.113.10:8080/app/app.asmx";
			 JIU_UNION_PAY_MODE = "01";

		} else {
			PROPERTY_SERVER_URL = "http://wyoa.example/api";
			FILE_UPLOAD_SERVER_URL = "http://file.wyoa.example/UploadDealD.aspx";
			NEWS_IMAGE_COMMON_URL = "http://wyoa.example/Common/K1_frmDownFile.aspx?sCompanyCode=[eComID]&lServerCode={0}&sMenuCode={1}&sFileName={2}&sOldFileName={3}";
			NEW_SERVER_URL = "http://203.0.113.20:8080/API/ECAPI.ashx";
			NEW_SERVER_UPLOAD_URL = "http://203.0.113.20:8080/ExampleModule/File/UploadHandler.ashx";

			// 酒服务器URL(正式)
			JIU_SERVER_URL = "http://203.0.113.10:8080/app/app.asmx";
			JIU_SERVER_FILE = "http://203.0.113.10:8080/";
			JIU_DAIJIA_URL = "http://m.weidaijia.cn/m/?source=jpd";
			JIU_UNION_PAY_MODE = "00";
		}
	}
}
