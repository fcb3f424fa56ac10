/*
 * Logs a user in through the server, the shared preference store NDApp.userLoginSP, or the local
 * database through DaLoginUser, and caches the current user in a static field. Server and local
 * logins both end in setUserLoginSP, which writes the user to the preference store, hands an
 * EnCurrentUser to DaLoginUser and clears the cache. The next getCurrentUser call then reloads the
 * user, and the ID, password, name and department getters all read that user.
 * onAuthrizationFailListener uses the stored ID and hashed password to log in again and replay a
 * rejected request, or else opens failActivityClass.
 */
package nd.erp.android.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.common.OnAuthrizationFailListener;
import nd.erp.android.da.DaLoginUser;
import nd.erp.android.entity.EnCurrentUser;
import nd.erp.android.entity.EnLoginUser;
import nd.erp.android.entity.LoginResultStatusWithPersonInfo;
import nd.erp.android.util.PDescHelper;
import nd.erp.android.util.net.HttpParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 登录业务类 负责用户登录和自动登录（权限验证失效时使用）
 */
public class AuthBiz {

	private static final String TAG = "ERPMobile_AuthBiz";
	// 权限验证失败后，跳转的Activity
	private static Class<?> failActivityClass;

	// 用户基本信息字段键值
	private static String userInfo_userID = "userID";
	/**
	 * These keys name the entries in NDApp.userLoginSP. setUserLoginSP, checkShareLogin, logout,
	 * clearUserPassword and the listener all rely on them, so renaming one leaves values stored
	 * under the old key unread.
	 */
	private static String userInfo_userName = "userName";
	private static String userInfo_depCode = "depCode";
	private static String userInfo_depName = "depName";
	private static String userInfo_password = "password";
	private static String userInfo_guid = "GUID"; // 用于权限token验证
	/**
	 * getCurrentUser, logout and deleteLoginUser share this instance; the other methods create
	 * their own DaLoginUser.
	 */
	private static DaLoginUser daLoginUser = new DaLoginUser();  // 用户访问控制器
	/**
	 * setUserLoginSP, logout and clearUserPassword reset this cache to null so that getCurrentUser
	 * reloads it.
	 */
	private static EnCurrentUser currentUser = null; // 当前用户对象
	/**
	 * The listener starts this Activity when a re-login fails; while it is null, a failed re-login
	 * just returns the original response.
	 */
	public static void setFailActivityClass(Class<?> failActivityClass) {
		AuthBiz.failActivityClass = failActivityClass;
	}

	/**
	 * 向服务器进行用户登录验证
	 * 
	 * @param userID
	 *            用户编码
	 * @param password
	 *            登录密码
	 * @param isPasswordEncrypt
	 *            是否已经加密
	 * @return 登录结果，发生异常时返回空
	 */
	public static LoginResultStatusWithPersonInfo login(
			String userID, String password, Boolean isPasswordEncrypt) {
	
		LoginResultStatusWithPersonInfo resultInfo;
		
		// The base URL of the LoginCheck service and the method name are joined with no separator
		// added, so any slash between them must already end the base.
		String canUseServerURL = SysContext.getServerURL("LoginCheck") + "CheckPowerWithPersonInfo";

		try {
			resultInfo = checkServerLogin(canUseServerURL, userID, password,
					isPasswordEncrypt);
		} catch (Exception e) {  
			NDLog.e(TAG, "[login_md5Encrypt]:" + e.toString());
			e.printStackTrace();
			resultInfo = null;
		}

		return resultInfo;
	}
	
	/**
	 * 检测是否共享了登录用户的账号信息，如果有则检测用户名和密码是否匹配
	 * @param userID 用户编码
	 * @param password 密码
	 * @return LoginResultStatusWithPersonInfo 如果返回NULL，则表示没有共享或共享的数据不支持
	 */
	public static LoginResultStatusWithPersonInfo checkShareLogin(String userID,
			String password) {

		Context context = NDApp.context;

		LoginResultStatusWithPersonInfo resultInfo = null;

		// With no preference store the method returns null, which the Javadoc treats as "not
		// shared".
		if (NDApp.userLoginSP != null) {
			String share_userID = NDApp.userLoginSP.getStringValue(userInfo_userID);
			String share_pwd = NDApp.userLoginSP.getStringValue(userInfo_password);

			// The stored password is whatever setUserLoginSP last saved, and both server and local
			// logins save the hashed form. So the caller must pass the password in that same form
			// to get a match.
			if (!share_userID.equals(userID) || !share_pwd.equals(password)) {
				// 如果和共享信息不匹配，则返回NULL，由下一步进行其他验证，否则返回查询结果
				return resultInfo;
			}

			// The user is rebuilt from the stored name and department fields, since this path
			// makes no server or database call.
			EnLoginUser infor = new EnLoginUser(userID, 
							NDApp.userLoginSP.getStringValue(userInfo_userName),
							NDApp.userLoginSP.getStringValue(userInfo_depCode),
							NDApp.userLoginSP.getStringValue(userInfo_depName)); 

			
			infor.setsPassword(password);
			// 返回查询结果
			resultInfo = new LoginResultStatusWithPersonInfo();
			resultInfo.setIsSuccess(true);
			resultInfo.setPersonInfo(infor);	
			// This is the GUID saved by the last server login; a local-database login stores an
			// empty one.
			resultInfo.setUserGUID(NDApp.userLoginSP
					.getStringValue(userInfo_guid)); // 获取权限验证码;
		}
		return resultInfo;
	}

	/**
	 * 直接查询本地数据库登录
	 * @param userID 登录用户编码
	 * @param password 登录用户密码
	 * @param isPasswordEncrypt 密码是否已经加密
	 * @return LoginResultStatusWithPersonInfo 用于保存返回的结果
	 * @throws Exception
	 */
	public static LoginResultStatusWithPersonInfo checkSQLiteLogin(String userID, String password, 
			boolean isPasswordEncrypt) throws Exception {

		if (!isPasswordEncrypt) {
			// 如果用户密码没有加密，则先用 MD5 算法加密用户密码
			password = PDescHelper.ERP_MD5encrypt(password);
		}

		LoginResultStatusWithPersonInfo resultInfo = null;
		DaLoginUser dal = new DaLoginUser();
		
		// The lookup gets the hashed password, the same form that checkServerLogin stores through
		// saveLoginUser.
		EnLoginUser infor = dal.checkUserWidthPwd(userID, password);

		// On a match the user goes to the preference store with an empty GUID, which also resets
		// the cached user. With no match the method returns null rather than a failed result.
		if (infor != null) {
			// 如果用户存在，同步用户一些基本信息
			setUserLoginSP(infor.getsPersonCode(), infor.getsPersonName(), password,
					infor.getsDepCode(), infor.getsDepName(), "");
			// 保存用户信息
			resultInfo = new LoginResultStatusWithPersonInfo();
			resultInfo.setIsSuccess(true);
			resultInfo.setPersonInfo(infor);
			resultInfo.setUserGUID(""); // 本地登录没有权限验证码
		}

		return resultInfo;
	}

	/**
	 * 从服务器拉取登录
	 * @param url URL 地址
	 * @param userID 登录用户编码
	 * @param password 登录用户密码
	 * @param isPasswordEncrypt 密码是否已经加密
	 * @return LoginResultStatusWithPersonInfo 从服务器拉取的结果对象
	 * @throws Exception
	 */
	public static LoginResultStatusWithPersonInfo checkServerLogin(String url, String userID, 
			String password, Boolean isPasswordEncrypt) throws Exception {

		if (!isPasswordEncrypt) {
			// 如果用户密码没有加密，则先用 MD5 算法加密用户密码
			password = PDescHelper.ERP_MD5encrypt(password);
		}
		// 请求参数
		HttpParams params = new HttpParams()
				.add("spersoncode", userID)
				.add("spassword",	password)
				.add("deviceUUIDHash", NDApp.getDeviceUUIDSHA())
				.add("deviceName", NDApp.getPhoneModel())
				.add("osType", "android")
						.add("sdkVersion", Build.VERSION.SDK);
		
		// Stays null if sendForEntity throws, because the catch below only logs.
		LoginResultStatusWithPersonInfo resultInfo = null;
		
		try {
			resultInfo = BizJSONRequest.sendForEntity(url, params,
					LoginResultStatusWithPersonInfo.class);	
			
			// Only a successful result passes the ID and GUID to
			// BizJSONRequest.setHeaderByUserInfo, updates the preference store and saves the local
			// user; a failed result is logged and returned unchanged.
			if (resultInfo != null && resultInfo.getIsSuccess()) {
				// 设置请求的header头的获取权限的验证码
				BizJSONRequest.setHeaderByUserInfo(userID, resultInfo.getUserGUID());
				
				// 拿到登录用户的基础数据
				EnLoginUser userInfor = resultInfo.getPersonInfo();
				// 保存用户基本信息
				setUserLoginSP(userInfor.getsPersonCode(), userInfor.getsPersonName(),
						password, userInfor.getsDepCode(), userInfor.getsDepName(), 
						resultInfo.getUserGUID());
				// 保存用户信息到数据库中
				userInfor.setsPassword(password);
				// The saved row holds the hashed password, which checkSQLiteLogin later uses for
				// lookup. The boolean from saveLoginUser is ignored here.
				saveLoginUser(userInfor);
			} else {
				// 登录不成功
				NDLog.v(TAG, "[login]:" + resultInfo.getErrorInfo());
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[login]:" + e.toString());
			e.printStackTrace();
		}
		
		return resultInfo;
	}
	
	
	
	/**
	 * 保存用户基本信息到SP中
	 * 
	 * @param userID 用户编码
	 * @param userName 用户姓名
	 * @param password 用户密码
	 * @param depCode 部门编码
	 * @param depName 部门名称
	 * @param guid 权限验证码
	 */
	public static void setUserLoginSP(String userID, String userName,
			String password, String depCode, String depName, String guid) { 
		
		// The cache is cleared first, so the next getCurrentUser reads the user stored below
		// instead of the previous one.
		currentUser = null;
		
		Context context = NDApp.context;
		// The same values go to the preference store, which checkShareLogin and the listener read,
		// and to DaLoginUser as the current user, which getCurrentUser reads.
		Map<String, String> map = new HashMap<String, String>();
		map.put(userInfo_userID, userID);
		map.put(userInfo_userName, userName);
		map.put(userInfo_password, password);
		map.put(userInfo_depCode, depCode);
		map.put(userInfo_depName, depName);
		map.put(userInfo_guid, guid);
		NDApp.userLoginSP.update(map);
		
		EnCurrentUser cUser = new EnCurrentUser();
		cUser.setsPersonCode(userID);
		cUser.setsPersonName(userName);
		cUser.setsDepName(depName);
		cUser.setsDepCode(depCode);
		cUser.setsPassword(password);
		cUser.setsGuid(guid);
		DaLoginUser dao = new DaLoginUser();
		dao.setCurrentUser(cUser);
	}

	/**
	 * 保存登录用户到本地数据库
	 * @param user 用户对象
	 * @return true 保存成功
	 */
	public static boolean saveLoginUser(EnLoginUser user) {
		// Returns whatever DaLoginUser.addLoginUser reports.
		DaLoginUser dal = new DaLoginUser();
		return dal.addLoginUser(user);
	}

	/**
	 * 退出登录 会把指定帐号的用户信息清空
	 */
	public static void logout() {
		// 重置当前的登录信息
		Map<String, String> map = new HashMap<String, String>();
		// Blanks the ID, password and GUID in the store but keeps the name and department.
		map.put(userInfo_userID, "");
		map.put(userInfo_password, "");
		map.put(userInfo_guid, "");
		NDApp.userLoginSP.update(map);
		currentUser = null;
		// The cache is already cleared, so getUserID reloads the user from daLoginUser before that
		// user's saved password is cleared.
		daLoginUser.clearLoginUserPwd(getUserID());
	}
	
	/**
	 * 获取用户的当前对象（从数据库中）
	 * @return EnCurrentUser 用户的所有信息对象
	 */
	public static EnCurrentUser getCurrentUser() {
		// While NDApp.isService is set, every call reads from daLoginUser, so the cache is never
		// relied on.
		if (currentUser == null || NDApp.isService) {
			currentUser = daLoginUser.getCurrentUser();
		}
		return currentUser;
	}

	/**
	 * 判断当前用户是否处于登录状态
	 * @return
	 */
	public static boolean isLogin() {
		EnCurrentUser curUser = getCurrentUser();
		// A stored user with a null or empty password counts as logged out.
		return curUser != null && !TextUtils.isEmpty(curUser.getsPassword());
	}

	/**
	 * 获取用户编号
	 * @return 如果没有登录，返回空
	 */
	public static String getUserID() {
		EnCurrentUser curUser = getCurrentUser();
		// Like the getters below, this returns null rather than "" when there is no current user.
		return curUser == null ? null : curUser.getsPersonCode();
	}
	
	/**
	 * 获取用户密码(已加密)
	 * @return 如果没有登录，返回空
	 */
	public static String getPassword() {
		EnCurrentUser curUser = getCurrentUser();
		return curUser == null ? null : curUser.getsPassword();
	}
	/**
	 * 获取用户姓名
	 * @return 如果没有登录，返回空
	 */
	public static String getUserName() {
		EnCurrentUser curUser = getCurrentUser();
		return curUser == null ? null : curUser.getsPersonName();
	}

	/**
	 * 获取用户部门编号
	 * @return 如果没有登录，返回空
	 */
	public static String getUserDepCode() {
		EnCurrentUser curUser = getCurrentUser();
		return curUser == null ? null : curUser.getsDepCode();
	}

	/**
	 * 获取用户部门名称
	 * @return 如果没有登录，返回空
	 */
	public static String getUserDepName() {
		EnCurrentUser curUser = getCurrentUser();
		return curUser == null ? null : curUser.getsDepName();
	}

	/**
	 * 获取所有保存过的登录用户列表
	 * @return
	 */
	public static List<EnLoginUser> getSavedLoginUserList() {
		DaLoginUser dal = new DaLoginUser();
		return dal.getAllLoginUserList();
	}

	/**
	 * 删除指定的登录用户帐号
	 * @param userID
	 * @return true 删除成功
	 */
	public static boolean deleteLoginUser(String userID) {  
		// Leaves the cached current user as it is; only setUserLoginSP, logout and
		// clearUserPassword reset that cache.
		return daLoginUser.removeLoginUser(userID);
	}
	
	/**
	 * 清除指定用户的保存密码
	 * @param userID 用户帐号
	 * @return
	 */
	public static boolean clearUserPassword(String userID) {
		DaLoginUser dal = new DaLoginUser();
		boolean rs = dal.clearLoginUserPwd(userID); 
		// The cache is cleared even if the database update failed, but the preference store is
		// blanked only on success.
		currentUser = null;
		if(rs){
			Map<String, String> map = new HashMap<String, String>();
			map.put(userInfo_password, "");
			map.put(userInfo_guid, "");
			NDApp.userLoginSP.update(map);
		}
		return rs;
	}
	
	/**
	 * 如果服务端返回HTTP响应错误为授权验证失败，就会重新登录后再请求一次，如果登录失败，则跳到登录界面
	 */
	public static OnAuthrizationFailListener onAuthrizationFailListener = new OnAuthrizationFailListener() {
 
		@Override
		public HttpResponse OnAuthrizationFail(HttpClient client,
				HttpUriRequest request, HttpResponse httpResponse) {

			NDLog.v("OnAuthrizationFailListener", "Authrizate fail,trying to relogin");
			String userId = AuthBiz.getUserID();
			// The stored password is the hashed value that setUserLoginSP saved, so login below
			// gets true and does not hash it a second time.
			String password = AuthBiz.getPassword();
			
			LoginResultStatusWithPersonInfo loginResult = login(userId, password, true);
			// A successful login has already run setUserLoginSP, so the GUID read from the store
			// is the new one. The three headers are then set on the original request, and it is
			// executed once more.
			if (loginResult != null && loginResult.getIsSuccess()) {
				request.setHeader("USERID", userId);//设置用户标识
				request.setHeader("USERGUID", NDApp.userLoginSP
						.getStringValue(userInfo_guid)); // 获取权限验证码;
				request.setHeader("DEVICEUUID", NDApp.getDeviceUUIDSHA()); //设备指纹
				try {
					httpResponse = client.execute(request);
				} catch (Exception e) {
					NDLog.e(TAG, "[OnAuthrizationFailListener]:" + e.toString());
					e.printStackTrace();
				}
			} else if(failActivityClass != null){
				Intent myIntent =new Intent(NDApp.context, failActivityClass);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				clearUserPassword(userId);
				NDApp.context.startActivity(myIntent);
				return null;
			}
			
			return httpResponse;
		}
	};

}
