/*
 * Gets a user's settings from the server and keeps local copies in the TM_UserConfig table. The
 * server call returns an EnUserConfig from the getUserConfig endpoint under the "TimeManage" base
 * URL, or null if the request throws. Saving always inserts a new row rather than updating one.
 * Reading takes the newest row for the user by rowid, so the latest save is what getUserConfig
 * returns.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.util.net.HttpParams;

public class DaUserConfig {

	private static final String TAG = "ERPMobile_DaUserConfig";

	/**
	 * Returns whatever sendForEntity produces. Any exception is logged and gives null.
	 */
	public EnUserConfig getERPUserConfig(String userID) {
		EnUserConfig result = null;
		String url = SysContext.getServerURL("TimeManage");
		url += "getUserConfig";
		HttpParams params = new HttpParams().add("userID", userID);
		try {
			result = BizJSONRequest.sendForEntity(url, params, EnUserConfig.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPUserConfig]:" + e.getStackTrace().toString());
		}
		return result;
	}

	/**
	 * Each call adds a row, so repeated saves for one user pile up, and getUserConfig reads only
	 * the newest. The value insert returns is cast to int, stored as the config's AutoCode and
	 * returned.
	 */
	public int setUserConfig(EnUserConfig config) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put(EnUserConfig.ColumnNames.DB_UserID, config.getUserID());
		values.put(EnUserConfig.ColumnNames.DB_LoadMode, config.getLoadMode());
		values.put(EnUserConfig.ColumnNames.DB_BeginTime, config.getBeginTime());
		values.put(EnUserConfig.ColumnNames.DB_EndTime, config.getEndTime());
		values.put(EnUserConfig.ColumnNames.DB_DefaultXm, config.getDefaultXm());
		long result = db.insert(EnUserConfig.DB_TableName, EnUserConfig.ColumnNames.DB_AutoCode, values);
		config.setAutoCode((int) result);
		return config.getAutoCode();
	}

	public EnUserConfig getUserConfig(String userID) {
		EnUserConfig config = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select UserID, LoadMode, BeginTime, EndTime, DefaultXm from TM_UserConfig where UserID=? order by rowid desc ";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[] { userID });
			// Only the newest row is read if a user has several. The UserID comes from the
			// argument, not the cursor. No row gives null.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				config = new EnUserConfig();
				config.setUserID(userID);
				config.setLoadMode(c.getInt(c.getColumnIndex("LoadMode")));
				config.setBeginTime(c.getString(c.getColumnIndex("BeginTime")));
				config.setEndTime(c.getString(c.getColumnIndex("EndTime")));
				config.setDefaultXm(c.getString(c.getColumnIndex("DefaultXm")));
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getUserConfig]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return config;
	}

}
