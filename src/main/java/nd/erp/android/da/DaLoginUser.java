/*
 * Reads and writes the local SQLite tables LoginUser and CurrentUser through the BizDatabaseHelper
 * singleton. LoginUser keeps one row per sPersonCode with profile fields, the password and several
 * sync timestamps. CurrentUser holds the single user row that setCurrentUser writes and
 * getCurrentUser reads back. Each query opens a Cursor and closes it in a finally block. Most
 * failures are logged and turned into null, false or a default value.
 */
package nd.erp.android.da;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnCurrentUser;
import nd.erp.android.entity.EnLoginUser;
import nd.erp.android.util.DateHelper;

/**
 * 用户DA
 * 
 */

public class DaLoginUser {

	/**
	 * Log tag passed to the NDLog calls below.
	 */
	private static final String TAG = "ERPMobile_DaLoginUser";

	/**
	 * 验证用户密码并获取用户实体数据
	 * 
	 */
	public EnLoginUser checkUserWidthPwd(String userID, String password) {
		Cursor cursor = null;
		EnLoginUser enLoginUser = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select sPersonCode, sPersonName, sPassword, sDepCode, sDepName from LoginUser where sPersonCode=? and sPassword=?";
		// This query runs outside the try block, so an exception thrown by db.query reaches the
		// caller instead of being logged here.
		cursor = db.query(sqlStr, new String[] { userID, password });
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// cursor返回多行数据，但实际后面逻辑只需要一行的数据，所以需要在这里跳转到第一行
					cursor.moveToFirst();
					// The constructor takes the four non-secret fields, and the password is set
					// separately below.
					enLoginUser = new EnLoginUser(
							cursor.getString(cursor.getColumnIndex("sPersonCode")),
							cursor.getString(cursor.getColumnIndex("sPersonName")),
							cursor.getString(cursor.getColumnIndex("sDepCode")),
							cursor.getString(cursor.getColumnIndex("sDepName")));
					// 登录用户密码来源于本地库，也要提供
					enLoginUser.setsPassword(cursor.getString(cursor.getColumnIndex("sPassword")));
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[checkUserWidthPwd]:" + e.getStackTrace().toString());
		} finally {
			// The cursor is closed on every path, including after an exception while reading
			// columns.
			if (cursor != null) {
				cursor.close();
			}

		}
		return enLoginUser;
	}

	/**
	 * 获取全部本地用户列表数据来源LoginUser
	 * 
	 * @return List<EnLoginUser>
	 */
	public List<EnLoginUser> getAllLoginUserList() {
		// The always-true condition is appended after "where 1=1 and", so every row of LoginUser
		// is returned.
		String where = "1=1";
		return getLoginUserListByWhere(where);

	}

	/**
	 * 根据条件查询获取用户数据集合
	 * 
	 * @return List<EnLoginUser>
	 */
	public List<EnLoginUser> getLoginUserListByWhere(String where) {
		Cursor cursor = null;
		EnLoginUser enLoginUser = null;
		List<EnLoginUser> enLoginUserList = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select sPersonCode , sPersonName, sPassword , sDepCode, sDepName from LoginUser where 1=1 and "
				+ where;
		try {
			cursor = db.query(sqlStr);
			if ((null != cursor) && (cursor.getCount() > 0)) {
				// The list is created only when at least one row exists, so an empty table or no
				// match returns null rather than an empty list.
				enLoginUserList = new ArrayList<EnLoginUser>();
				// moveToNext starts from before the first row, so the first call lands on row one
				// and the loop visits each row once.
				while (cursor.moveToNext()) {
					enLoginUser = new EnLoginUser();
					enLoginUser.setsPersonCode(cursor.getString(cursor.getColumnIndex("sPersonCode")));
					enLoginUser.setsPersonName(cursor.getString(cursor.getColumnIndex("sPersonName")));
					enLoginUser.setsPassword(cursor.getString(cursor.getColumnIndex("sPassword")));
					enLoginUser.setsDepCode(cursor.getString(cursor.getColumnIndex("sDepCode")));
					enLoginUser.setsDepName(cursor.getString(cursor.getColumnIndex("sDepName")));

					enLoginUserList.add(enLoginUser);
				}
			}
		} catch (Exception ex) {
			NDLog.e(TAG, "[getLoginUserListByWhere]:" + ex.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return enLoginUserList;

	}

	/**
	 * 新增用户
	 * 
	 */
	public boolean addLoginUser(EnLoginUser enLoginUser) {
		boolean blnResult = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// 存在则更新
		String sqlUpdateString = " update LoginUser set  sPersonCode=?, sPersonName=?, sPassword=?, sDepCode=?, sDepName=?"
				+ " where spersoncode=?";
		blnResult = db.execSQL(sqlUpdateString, new Object[] { enLoginUser.getsPersonCode(),
				enLoginUser.getsPersonName(), enLoginUser.getsPassword(), enLoginUser.getsDepCode(),
				enLoginUser.getsDepName(), enLoginUser.getsPersonCode() });
		// 不存在则新增
		String sqlStr = "insert  into LoginUser(sPersonCode, sPersonName, sPassword, sDepCode, sDepName) "
				+ " select ?,?,?,?,? where not exists(select * from LoginUser where sPersonCode=? )";
		// The insert result is ORed with the update result, so the method returns true if either
		// execSQL call reported success.
		blnResult = db.execSQL(sqlStr, new Object[] { enLoginUser.getsPersonCode(), enLoginUser.getsPersonName(),
				enLoginUser.getsPassword(), enLoginUser.getsDepCode(), enLoginUser.getsDepName(),
				enLoginUser.getsPersonCode() })
						|| blnResult;
		return blnResult;

	}

	/**
	 * 移除用户
	 * 
	 */
	public boolean removeLoginUser(String userID) {
		boolean blnResult = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "delete from LoginUser where sPersonCode=?;";
		blnResult = db.execSQL(sqlStr, new Object[] { userID });
		sqlStr = "delete from CurrentUser where sPersonCode=?;";
		// Both statements always run, because the second call is evaluated before the && with the
		// earlier result.
		blnResult = db.execSQL(sqlStr, new Object[] { userID }) && blnResult;
		return blnResult;

	}

	/**
	 * 清除用户密码
	 * 
	 */
	public boolean clearLoginUserPwd(String userID) {
		boolean blnResult = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "update LoginUser set sPassword=null where sPersonCode=?;";
		blnResult = db.execSQL(sqlStr, new Object[] { userID });
		sqlStr = "update CurrentUser set sPassword=null where sPersonCode=?;";
		// ORed here, unlike removeLoginUser, so success in either table counts as success.
		blnResult = db.execSQL(sqlStr, new Object[] { userID }) || blnResult;
		return blnResult;

	}

	/**
	 * 获取当前用户数据来源CurrentUser
	 * 
	 * @return EnCurrentUser 获取数据
	 */
	public EnCurrentUser getCurrentUser() {
		Cursor cursor = null;
		EnCurrentUser enCurrentUser = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// "limit 0,1" returns at most one row, so the loop below runs at most once. The result is
		// null when CurrentUser is empty.
		String sqlStr = "select sPersonCode , sPersonName, sPassword , sDepCode, sDepName,sGuid from CurrentUser limit 0,1 ";
		try {
			cursor = db.query(sqlStr);
			if ((null != cursor) && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()) {
					enCurrentUser = new EnCurrentUser();
					enCurrentUser.setsPersonCode(cursor.getString(cursor.getColumnIndex("sPersonCode")));
					enCurrentUser.setsPersonName(cursor.getString(cursor.getColumnIndex("sPersonName")));
					enCurrentUser.setsPassword(cursor.getString(cursor.getColumnIndex("sPassword")));
					enCurrentUser.setsDepCode(cursor.getString(cursor.getColumnIndex("sDepCode")));
					enCurrentUser.setsDepName(cursor.getString(cursor.getColumnIndex("sDepName")));
					enCurrentUser.setsGuid(cursor.getString(cursor.getColumnIndex("sGuid")));
				}
			}
		} catch (Exception ex) {
			NDLog.e(TAG, "[getCurrentUserListByWhere]:" + ex.getStackTrace().toString());
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return enCurrentUser;
	}

	/**
	 * 获取最后同步向服务器所有数据时间dLastSyncToServerDataTime数据来源LoginUser
	 * 
	 * @return Date
	 */
	public Date getLastSyncToServerDataTime(String userID) {
		Cursor cursor = null;
		Date lastSyncTime = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select dLastSyncToServerDataTime from LoginUser where spersoncode= ?";
		try {
			// sPersonCode is expected to be unique because addLoginUser upserts on it, so only the
			// first row is read.
			cursor = db.query(sqlStr, new String[] { userID });
			if ((null != cursor) && (cursor.getCount() > 0)) {
				if (cursor.moveToNext()) {
					String lastSyncTimeStr = cursor.getString(cursor.getColumnIndex("dLastSyncToServerDataTime"));
					// Null and empty strings both give a null Date. Any other text is parsed by
					// DateHelper.buildDate.
					if (!TextUtils.isEmpty(lastSyncTimeStr)) {
						lastSyncTime = DateHelper.buildDate(lastSyncTimeStr);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			NDLog.e(TAG, "[getLastSyncToServerDataTime]:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lastSyncTime;
	}

	/**
	 * 更新向服务器同步所有数据时间
	 * 
	 * @param userID
	 *            用户标识
	 * @param time
	 *            时间
	 * @return true/false
	 */
	public boolean setLastSyncToServerDataTime(String userID, Date time) {
		boolean blnResult = true;
		try {

			BizDatabaseHelper db = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set dLastSyncToServerDataTime=? where sPersonCode=? ";

			// The starting value true is always replaced, either by the execSQL result or by false
			// in the catch block.
			blnResult = db.execSQL(setStr, new String[] { DateHelper.DateTimeFormat(time), userID });
			NDLog.v(TAG, setStr);
		} catch (Exception e) {
			NDLog.e(TAG, "[setLastSyncToServerTime]:" + e.getStackTrace().toString());
			e.printStackTrace();
			blnResult = false;
		}
		return blnResult;
	}

	/**
	 * 获取最后同步所有数据时间Date数据来源LoginUser
	 * 
	 * @return Date
	 */
	public Date getLastSyncTime(String userID) {
		Cursor cursor = null;
		Date lastSyncTime = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select dLastSyncTime from LoginUser where spersoncode= ?";
		try {
			cursor = db.query(sqlStr, new String[] { userID });
			if ((null != cursor) && (cursor.getCount() > 0)) {
				if (cursor.moveToNext()) {
					String lastSyncTimeStr = cursor.getString(cursor.getColumnIndex("dLastSyncTime"));
					// Only null is filtered out here. An empty string is still passed to
					// DateHelper.buildDate, unlike getLastSyncToServerDataTime.
					if (lastSyncTimeStr != null) {
						lastSyncTime = DateHelper.buildDate(lastSyncTimeStr);
					}
				}

			}
		} catch (Exception ex) {
			NDLog.e(TAG, "[getLastSyncTime]:" + ex.getStackTrace().toString());

			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return lastSyncTime;
	}

	/**
	 * 更新最近同步时间
	 * 
	 * @param userID
	 *            用户标识
	 * @return true/false
	 */
	public boolean setLastSyncTime(String userID) {
		boolean blnResult = true;
		try {

			BizDatabaseHelper db = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set dLastSynctime=? where sPersonCode=? ";

			blnResult = db.execSQL(setStr, new String[] { DateHelper.DateTimeFormat(new Date()), userID });
			NDLog.v(TAG, setStr);
		} catch (Exception e) {
			NDLog.e(TAG, "[setLastSyncTime]:" + e.getStackTrace().toString());
			e.printStackTrace();
			blnResult = false;
		}
		return blnResult;
	}

	/**
	 * 获取最后全量同步数据时间Date数据来源LoginUser
	 * 
	 * @param userID
	 * @return Date
	 */
	public Date getLastSyncDataTime(String userID) {
		Cursor cursor = null;
		Date lastSyncTime = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select dLastSyncDataTime from LoginUser where spersoncode= ?";
		try {
			cursor = db.query(sqlStr, new String[] { userID });
			if ((null != cursor) && (cursor.getCount() > 0)) {
				if (cursor.moveToNext()) {
					String lastSyncTimeStr = cursor.getString(cursor.getColumnIndex("dLastSyncDataTime"));
					// Same single-row read as getLastSyncTime, but for the dLastSyncDataTime
					// column.
					if (lastSyncTimeStr != null) {
						lastSyncTime = DateHelper.buildDate(lastSyncTimeStr);
					}
				}

			}
		} catch (Exception ex) {
			NDLog.e(TAG, "[getLastSyncDataTime]:" + ex.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return lastSyncTime;
	}

	/**
	 * 设置最近全量同步数据时间
	 * 
	 * @param userID
	 *            用户标识
	 * @param time
	 *            时间
	 * @return true/false
	 */
	public boolean setLastSyncDataTime(String userID, Date time) {
		boolean blnResult = true;
		try {

			BizDatabaseHelper db = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set dLastSyncDataTime=? where sPersonCode=? ";

			blnResult = db.execSQL(setStr, new String[] { DateHelper.DateTimeFormat(time), userID });
			NDLog.v(TAG, setStr);
		} catch (Exception e) {
			NDLog.e(TAG, "[setLastSyncDataTime]:" + e.getStackTrace().toString());
			e.printStackTrace();
			blnResult = false;
		}
		return blnResult;
	}

	/**
	 * 设置当前用户
	 * 
	 * @param currentUser
	 * @return true/false
	 */

	public boolean setCurrentUser(EnCurrentUser currentUser) {
		boolean blnResult = false;

		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String delStr = "delete from CurrentUser; ";

		// The result of the delete is ignored. The method's return value comes only from the
		// insert below.
		db.execSQL(delStr);
		NDLog.v(TAG, delStr);
		String sqlStr = " insert or replace into CurrentUser(sPersonCode, sPersonName, sPassword, sDepCode, sDepName,sGuid)"
				+ " values (?,?,?,?,?,?);";
		NDLog.v(TAG, sqlStr);
		// 值以文本形式写入，与原先拼接语句存储的内容一致
		blnResult = db.execSQL(sqlStr, new Object[] { String.valueOf(currentUser.getsPersonCode()),
				String.valueOf(currentUser.getsPersonName()), String.valueOf(currentUser.getsPassword()),
				String.valueOf(currentUser.getsDepCode()), String.valueOf(currentUser.getsDepName()),
				String.valueOf(currentUser.getsGuid()) });

		return blnResult;

	}

	/**
	 * 更新开始和结束时间
	 * 
	 * @param userID
	 * @param dates
	 * @return
	 */
	public boolean updateTimes(String userID, Date[] dates) {
		boolean result = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "update LoginUser set dBeginTime=?, dEndTime=? where sPersonCode=?";
		result = db.execSQL(sqlStr, new Object[] { DateHelper.DateFormat(dates[0]), DateHelper.DateFormat(dates[1]),
				userID });
		return result;
	}

	/**
	 * 查询数据
	 * 
	 * @param userID
	 * @return
	 */
	public String[] getTimes(String userID) {
		String[] strTimes = null;
		Cursor cursor = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select dBeginTime, dEndTime from LoginUser where sPersonCode=?";
		try {
			cursor = db.query(sqlStr, new String[] { userID });
			if ((null != cursor) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				strTimes = new String[2];
				strTimes[0] = cursor.getString(cursor.getColumnIndex("dBeginTime"));
				strTimes[1] = cursor.getString(cursor.getColumnIndex("dEndTime"));

			}
		} catch (Exception ex) {

			NDLog.e(TAG, "[getTimes]:" + ex.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return strTimes;
	}

	/**
	 * 
	 * @param userID
	 * @param fieldName
	 * @return
	 */
	public String getFieldValue(String userID, String fieldName) {
		Cursor cursor = null;
		String fieldValue = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select " + fieldName + " from LoginUser where spersoncode= ?";
		try {
			cursor = db.query(sqlStr, new String[] { userID });
			if ((null != cursor) && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()) {
					// Returning inside the loop yields the first row's value. The finally block
					// still closes the cursor before the value is returned.
					return cursor.getString(cursor.getColumnIndex(fieldName));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			NDLog.e(TAG, "[getFieldValue]:" + e.getMessage());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fieldValue;
	}

	/**
	 * 更新LoginUser的指定字段值
	 * 
	 * @param userID
	 *            用户标识
	 * @param fieldName
	 *            列名
	 * @param fieldValue
	 *            列值
	 * @return true/false
	 */
	public boolean setField(String userID, String fieldName, String fieldValue) {
		boolean blnResult = true;
		try {

			BizDatabaseHelper db = BizDatabaseHelper.getInstance();

			String setStr = "update LoginUser set " + fieldName + "=? where sPersonCode=? ";

			blnResult = db.execSQL(setStr, new String[] { fieldValue, userID });
			NDLog.v(TAG, setStr);
		} catch (Exception e) {
			NDLog.e(TAG, "[setField]:" + e.getStackTrace().toString());
			e.printStackTrace();
			blnResult = false;
		}
		return blnResult;
	}

	/**
	 * 取到最后同步提醒单据的时间
	 * 
	 * @return
	 */
	public Date getdLastSyncRemindOrderTime(String userID) {
		String dataStr = getFieldValue(userID, "dLastSyncRemindOrderTime");
		if (TextUtils.isEmpty(dataStr)) {
			return null;
		}
		return DateHelper.buildDate(dataStr);
	}

	/**
	 * Formats the date with DateHelper.DateTimeFormat and stores it through setField, so
	 * getdLastSyncRemindOrderTime can parse it back.
	 */
	public boolean setdLastSyncRemindOrderTime(String userID, Date date) {
		String fieldName = "dLastSyncRemindOrderTime";
		String fieldValue = DateHelper.DateTimeFormat(date);
		boolean result = setField(userID, fieldName, fieldValue);
		return result;
	}

	/**
	 * 取到提醒单据的数量
	 * 
	 * @return
	 */
	public int getRemindOrderCount(String userID) {
		// Defaults to 0 when there is no row, the value is null or empty, or the text is not an
		// integer. For example, "12" gives 12 and "abc" gives 0.
		int value = 0;
		String dataStr = getFieldValue(userID, "RemindOrderCount");
		if (!TextUtils.isEmpty(dataStr)) {
			try {
				value = Integer.parseInt(dataStr);
			} catch (Exception e) {
				NDLog.e(TAG, "RemindOrderCount parse count error");
			}
		}
		return value;
	}

	/**
	 * The count is stored as decimal text, for example 5 as "5", which getRemindOrderCount parses
	 * back.
	 */
	public boolean setRemindOrderCount(String userID, int count) {
		String fieldName = "RemindOrderCount";
		String fieldValue = String.valueOf(count);
		boolean result = setField(userID, fieldName, fieldValue);
		return result;
	}

	/**
	 * Returns "" when no row matches, not null. A password cleared by clearLoginUserPwd reads back
	 * as null.
	 */
	public String getPassword(String userID) {
		String result = "";
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select sPassword from LoginUser where sPersonCode=? ";
		Cursor cursor = null;

		try {
			cursor = db.query(sqlStr, new String[] { userID });
			if ((null != cursor) && (cursor.getCount() > 0)) {

				cursor.moveToFirst();
				// Index 0 is sPassword, the only column this query selects.
				result = cursor.getString(0);
			}
		} catch (Exception ex) {
			NDLog.e(TAG, "[getPassword]:" + ex.getStackTrace().toString());
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
}
