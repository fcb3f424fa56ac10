/*
 * Static facade over a shared DaUserKeyPairConfig for per-user key/value settings. The
 * current-user readers take the user ID from AuthBiz and fetch through the three-argument
 * getUserKeyPairConfig. They then convert the stored string to String, boolean, int or Date,
 * falling back to the caller's default. The writers turn the value into a string, build a fresh
 * entity with key, value and person code, and pass it to setEnUserKeyPairConfig for storage.
 */
package nd.erp.android.bz;

import android.text.TextUtils;

import java.util.Date;

import nd.erp.android.da.DaUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.android.handler.AuthBiz;
import nd.erp.android.util.DateHelper;

/**
 * 用户配置信息键值对 的业务控制
 * */
public class BzUserKeyPairConfig {
	static DaUserKeyPairConfig daUserKeyPairConfig = new DaUserKeyPairConfig();
	private static final String TAG = "ERPMobile_DaUserKeyPairConfig";

	//---------------针对当前用户获取参数的方法------start---------
	public static EnUserKeyPairConfig getUserKeyPairConfigForCurrentUser(String keyName) {
		// Goes through the two-argument lookup, so no placeholder is made for a missing key; the
		// result is whatever the data layer returns.
		return getUserKeyPairConfig(AuthBiz.getUserID(), keyName);
	}

	/**
	 * 根据键名，获取当前用户的参数配置值(String格式)
	 * @return 默认情况下，会返回一个默认值 defaultValue
	 * */
	public static String getUserKeyPairConfigForCurrentUser(String keyName, String defaultValue) {
		EnUserKeyPairConfig userKeyPairs = getUserKeyPairConfig(AuthBiz.getUserID(), keyName, defaultValue);
		// For a missing key the three-argument lookup returns a placeholder carrying defaultValue,
		// so null here only means the current user ID is empty.
		return userKeyPairs != null ?  userKeyPairs .getValue() : defaultValue;
	}

	/**
	 * 根据键名，获取当前用户的参数配置值(boolean格式）
	 * @return 默认情况下，会返回一个默认值 defaultValue
	 * */
	public static boolean getUserKeyPairConfigForCurrentUser(String keyName, boolean defaultValue) {
		EnUserKeyPairConfig userKeyPairs = getUserKeyPairConfig(AuthBiz.getUserID(), keyName, String.valueOf(defaultValue));
		// Matches against "true" without regard to case: a stored "TRUE" gives true, while "1" or
		// "yes" give false.
		return userKeyPairs != null ? userKeyPairs.getValue().toLowerCase().equals("true") : defaultValue;
	}

	/**
	 * 根据键名，获取当前用户的参数配置值(int格式)
	 * @return 默认情况下，会返回一个默认值 defaultValue
	 * */
	public static int getUserKeyPairConfigForCurrentUser(String keyName, int defaultValue) {
		// For a missing key the placeholder holds String.valueOf(defaultValue), which parses back
		// to defaultValue.
		EnUserKeyPairConfig userKeyPairs = getUserKeyPairConfig(AuthBiz.getUserID(), keyName, String.valueOf(defaultValue));
		int pairValue = defaultValue;
		if (userKeyPairs != null) {
			try {
				pairValue = Integer.parseInt(userKeyPairs.getValue());
			} catch (Exception e) {
				// A stored value that does not parse as an integer gives defaultValue here,
				// as when no record comes back.
				pairValue = defaultValue;	//避免获取不到值的时候爆炸
				e.printStackTrace();
			}
		}
		return pairValue;
	}

	/**
	 * 根据键名，获取当前用户的参数配置值(Date格式)
	 * @return 默认情况下，会返回一个默认值 defaultValue
	 * */
	public static Date getUserKeyPairConfigForCurrentUser(String keyName, Date defaultValue) {
		// The default passed down is null, so a missing key yields a placeholder with a null value
		// and returnDate stays defaultValue. With an empty user ID userKeyPairs is null, and the
		// exception from getValue is caught below. Anything thrown in the try, including by
		// buildDate, likewise leaves defaultValue.
		EnUserKeyPairConfig userKeyPairs = getUserKeyPairConfig(AuthBiz.getUserID(), keyName, null);
		Date returnDate = defaultValue;
		try {
			String pairValue = userKeyPairs.getValue();
			if (!TextUtils.isEmpty(pairValue))
				returnDate = DateHelper.buildDate(pairValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnDate;
	}

	//------------针对当前用户获取参数的方法------end--------------

	/**
	 * 根据键名，获取指定用户的参数配置值
	 * @return 未找到时返回 null
	 * */
	public static EnUserKeyPairConfig getUserKeyPairConfig(String sUserCode, String sKeyName) {
		// Returns the data layer's result as is; nothing is created when the key is missing.
		return daUserKeyPairConfig.getUserKeyPairConfig(sUserCode, sKeyName);
	}

	/**
	 * 根据键名，获取指定用户的参数配置值
	 * @return 用户编码为空时返回 null；未找到时新建实例，并赋上默认值
	 * */
	public static EnUserKeyPairConfig getUserKeyPairConfig(String sUserCode, String sKeyName, String sValue) {
		EnUserKeyPairConfig userConfig = null;
		// 先取，没取到，再新建
		if (TextUtils.isEmpty(sUserCode)){
			userConfig = null;
		}
		else{
			userConfig = daUserKeyPairConfig.getUserKeyPairConfig(sUserCode, sKeyName);
			if (userConfig == null) {
				// The placeholder is not written to storage and has no person code; it only
				// carries the default back to the caller.
				userConfig = new EnUserKeyPairConfig();
				userConfig.setValue(sValue);
				userConfig.setKeyName(sKeyName);
			}
		}
		return userConfig;
	}

	//---------------设置参数的方法------start---------
	
	/**
	 * 根据用户编码，键名，设置参数配置的值
	 * */
	public static EnUserKeyPairConfig setUserKeyPairConfig(String sUserCode, String sKeyName, String sVal) {
		// Always builds a new entity rather than loading the stored one. The boolean from
		// setEnUserKeyPairConfig is dropped, so the returned entity does not show whether the
		// write succeeded.
		EnUserKeyPairConfig userConfig = new EnUserKeyPairConfig();
		userConfig.setValue(sVal);
		userConfig.setKeyName(sKeyName);
		userConfig.setsPersoncode(sUserCode);
		setEnUserKeyPairConfig(userConfig);
		return userConfig;
	}
	
	/**
	 * 设置当前用户的   属于某个键的值
	 * */
	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, boolean bVal) {
		// String.valueOf gives "true" or "false", which the boolean reader matches.
		return setUserKeyPairConfig(AuthBiz.getUserID(), sKeyName, String.valueOf(bVal));
	}
	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, int iVal) {
		return setUserKeyPairConfig(AuthBiz.getUserID(), sKeyName, String.valueOf(iVal));
	}
	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, Date dVal) {
		// Dates are stored as the string that DateHelper.DateTimeFormat produces.
		return setUserKeyPairConfig(AuthBiz.getUserID(), sKeyName, DateHelper.DateTimeFormat(dVal));
	}
	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, String sVal) {
		return setUserKeyPairConfig(AuthBiz.getUserID(), sKeyName, sVal);
	}
//	------------设置参数的方法------end--------------
	
	/**
	 * 更新配置参数值
	 * */
	public static boolean setEnUserKeyPairConfig(EnUserKeyPairConfig enUserConfig) {
		return daUserKeyPairConfig.setEnUserKeyPairConfig(enUserConfig);
	}

	
}
