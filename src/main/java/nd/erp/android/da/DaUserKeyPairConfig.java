/*
 * Reads and writes per-user key/value settings in the UserKeyPairConfig table through the shared
 * BizDatabaseHelper instance. The save method first calls the lookup to choose between an UPDATE
 * and a guarded INSERT, so both methods must normalise the person code the same way.
 */
package nd.erp.android.da;

import android.database.Cursor;
import android.text.TextUtils;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnUserKeyPairConfig;

public class DaUserKeyPairConfig {

	private static final String TAG = "ERPMobile_DaUserKeyPairConfig";
	
	/**
	 * 根据指定条件获取数据
	 * @param sPersoncode
	 * @param keyName
	 * @return
	 */
	public EnUserKeyPairConfig getUserKeyPairConfig(String sPersoncode,
			String keyName) {
		EnUserKeyPairConfig data = null;

		String userCode = "";
		// A null or empty person code is stored and matched as the empty string, so both cases
		// reach the same rows.
		if (!TextUtils.isEmpty(sPersoncode)) {
			userCode = sPersoncode;
		}
		
		BizDatabaseHelper dbHelper = BizDatabaseHelper.getInstance();

		Cursor c = null;

		String sqlStr = "select AutoCode, sPersoncode, KeyName, Value  from UserKeyPairConfig where sPersoncode=? and KeyName=? ";
		try {
			c = dbHelper.query(sqlStr, new String[] { userCode, keyName });

			// Only the first matching row is read. With no match, or when the query throws, null
			// is returned. AutoCode is selected but not copied into the result.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				data = new EnUserKeyPairConfig();
				data.setsPersoncode(userCode);
				data.setKeyName(keyName);
				data.setValue(c.getString(c.getColumnIndex("Value")));
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getUserKeyPairConfig]:"
					+ e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return data;
	}

	/**
	 * 保存数据(如果已存在则更新,如果不存在则插入)
	 * @param config
	 * @return
	 */
	public boolean setEnUserKeyPairConfig(EnUserKeyPairConfig config) {
		BizDatabaseHelper dbHelper = BizDatabaseHelper.getInstance();

		String sqlUpdateString = " update UserKeyPairConfig set Value=? where sPersoncode=? and KeyName=? ";
		String sqlStr = "insert  into UserKeyPairConfig(sPersoncode, KeyName, Value) "
				+ " select ?,?,? where not exists(select * from UserKeyPairConfig where sPersoncode=? and KeyName=? )";
		
		
		boolean result = true;

		String userCode = TextUtils.isEmpty(config.getsPersoncode()) ? "" : config.getsPersoncode();
		// The lookup decides the branch: an existing row has its Value updated in place, otherwise
		// a new row is inserted.
		EnUserKeyPairConfig curConfig = getUserKeyPairConfig(
				userCode, config.getKeyName());
		if (curConfig != null) {
			result = dbHelper.execSQL(sqlUpdateString, new Object[] {
					config.getValue(), userCode, config.getKeyName() });
		} else {
			// The NOT EXISTS guard makes the insert add nothing if a row for the same person and
			// key already exists, for example when the lookup returned null because it failed.
			result = dbHelper.execSQL(sqlStr,
					new Object[] { userCode, config.getKeyName(), config.getValue(),
							userCode, config.getKeyName() });
		}

		return result;
	}

}
