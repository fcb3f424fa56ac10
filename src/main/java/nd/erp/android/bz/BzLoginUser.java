/*
 * Reads and writes per-user timestamps and counters kept by DaLoginUser: login times, the various
 * last-sync times, remind-order counts and the saved password. Most methods are one-line
 * delegations. getTimes converts stored strings to Dates, getLastSyncDataTime derives a fallback
 * starting point, and getLastSyncTime falls back to a value kept in the login shared preferences.
 */
package nd.erp.android.bz;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import nd.erp.android.app.NDApp;
import nd.erp.android.da.DaLoginUser;
import nd.erp.android.util.DateHelper;

public class BzLoginUser {

	private static final String LAST_SYNC_TIME = "lastSyncTime";
	private static DaLoginUser dal_login = new DaLoginUser();

	/**
	 * Returns a two-element array that stays all null when nothing is stored or the first string
	 * is empty; otherwise both strings are parsed with DateHelper.buildDate.
	 */
	public static Date[] getTimes(String userID) {
		Date[] dates = new Date[2];
		String[] times = dal_login.getTimes(userID);

		if (times != null && !TextUtils.isEmpty(times[0])) {
			dates[0] = DateHelper.buildDate(times[0]);
			dates[1] = DateHelper.buildDate(times[1]);
		}

		return dates;
	}

	/**
	 * Fallback chain: the stored data-sync time; else the last sync time moved back one day; else
	 * seven days before now. For example, a last sync at 10:00 on one day yields 10:00 on the
	 * previous day.
	 */
	public Date getLastSyncDataTime(String userID) {
		Date dLastSyncTimeDate = dal_login.getLastSyncDataTime(userID);
		if (dLastSyncTimeDate == null) {
			dLastSyncTimeDate = dal_login.getLastSyncTime(userID);
			if (dLastSyncTimeDate != null) {
				dLastSyncTimeDate = DateHelper.Add(dLastSyncTimeDate, Calendar.DATE, -1);
			} else {
				// 没有记录时默认取七天前
				dLastSyncTimeDate = DateHelper.Add(new Date(), Calendar.DATE, -7);
			}
		}
		return dLastSyncTimeDate;
	}

	/**
	 * 设置最后同步数据的时间
	 * **/
	public boolean setLastSyncDataTime(String userID, Date dateTime) {
		return dal_login.setLastSyncDataTime(userID, dateTime);
	}

	public Date getLastSyncTime(String userID) {
		Date dLastSyncTimeDate = dal_login.getLastSyncTime(userID);
		// Consulted only when the database gives no value; a non-null preference string is parsed
		// with DateHelper.buildDate.
		String sLastSyncTimeDate = NDApp.userLoginSP
				.getStringValue(LAST_SYNC_TIME);
		if (dLastSyncTimeDate == null && sLastSyncTimeDate != null) {
			dLastSyncTimeDate = DateHelper.buildDate(sLastSyncTimeDate);
		}
		return dLastSyncTimeDate;
	}

	public boolean setLastSyncTime(String userID) {
		return dal_login.setLastSyncTime(userID);
	}

	/**
	 * 获取上次同步数据向服务器发送的时间
	 * **/
	public Date getLastSyncToServerDataTime(String userID) {
		return dal_login.getLastSyncToServerDataTime(userID);
	}

	/**
	 * 设置上次同步数据向服务器发送的时间
	 * **/
	public boolean setLastSyncToServerDataTime(String userID, Date dateTime) {
		return dal_login.setLastSyncToServerDataTime(userID, dateTime);
	}

	public static boolean updateTimes(String userID, Date[] dates) {
		return dal_login.updateTimes(userID, dates);
	}

	/**
	 * 获取上次同步提示单据的时间
	 * **/
	public Date getdLastSyncRemindOrderTime(String userID) {
		return dal_login.getdLastSyncRemindOrderTime(userID);
	}

	/**
	 * 设置上次同步提示单据的时间
	 * **/
	public boolean setdLastSyncRemindOrderTime(String userID, Date time) {
		return dal_login.setdLastSyncRemindOrderTime(userID, time);
	}

	/**
	 * 获取当前用户未阅单据数量
	 * **/
	public int getRemindOrderCount(String userID) {
		return dal_login.getRemindOrderCount(userID);
	}

	/**
	 * 设置当前用户未阅单据数量
	 * **/
	public boolean setRemindOrderCount(String userID, int count) {
		return dal_login.setRemindOrderCount(userID, count);
	}

	/***
	 * 获取以前登陆过的用户的密码
	 * 
	 * @param userID
	 */
	public static String getPassword(String userID) {
		return dal_login.getPassword(userID);
	}
}
