/*
 * Stores user feedback in the local Feedback table and tracks upload state through its isupload
 * flag. New rows are added, rows with flag 0 are read in batches, their AutoCodes are then flagged
 * 1, and flagged rows can be deleted. getUnUpLoadFeedbacks, setHasUpload with the rows it
 * returned, and cleanHasUpLoadData work together in that order.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnFeedback;

public class DaFeedback {

	private static final String TAG = "ERPMobile_DaFeedback";
	private static BizDatabaseHelper dbHelper = BizDatabaseHelper.getInstance();

	/**
	 * Dates are stored as text in this pattern and parsed back with it; SimpleDateFormat is not
	 * thread-safe, and each instance holds its own.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * 插入一個反饋記錄到本地數據庫
	 * 
	 * @param feedback
	 * @return
	 */
	public boolean addNewFeedback(EnFeedback feedback) {
		// 定義字段的值
		String sUserID = feedback.getsUserID();
		String dDate = dateFormat.format(feedback.getdDate());
		int s = feedback.isIsupload() ? 1 : 0;
		// Memo must not be null, as it is trimmed.
		String Memo = feedback.getMemo().trim();
		String sVersion = feedback.getsVersion();

		boolean sResult = false;
		try {
			ContentValues values = new ContentValues();
			values.put("sUserID", sUserID);
			values.put("dDate", dDate);
			values.put("isupload", s);
			values.put("Memo", Memo);
			values.put("sVersion", sVersion);
			if (dbHelper.insert("Feedback", null, values) != -1L)
				sResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sResult;

	}

	/**
	 * 獲取未上傳的反饋，最多返回itemSize個未上傳反饋
	 * 
	 * @param itemSize
	 * @return
	 */
	public List<EnFeedback> getUnUpLoadFeedbacks(int itemSize) {
		// A non-positive itemSize falls back to 20, so 0 gives "limit 0,20".
		int i = itemSize;
		if (itemSize <= 0)
			i = 20;

		List<EnFeedback> list = new ArrayList<EnFeedback>();
		String sql = "select * from Feedback where isupload = 0 limit 0," + i;

		Cursor cursor = dbHelper.query(sql);
		try {

		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				EnFeedback item = new EnFeedback();
				// 填充這個項目
				item.setAutoCode(cursor.getLong(cursor
						.getColumnIndex("AutoCode")));
				item.setsUserID(cursor.getString(cursor
						.getColumnIndex("sUserID")));
				try {
					// A date that does not match the pattern is logged and left unset; the row is
					// still returned.
					item.setdDate(dateFormat.parse(cursor.getString(cursor
							.getColumnIndex("dDate"))));
				} catch (ParseException e) {
					NDLog.e(TAG,
							"DaFeedBack -- > getUnUpLoadFeedbacks 读取数据，日期格式化错误");
				}
				// The query only selects rows with isupload = 0, so the flag is set to false
				// without being read.
				item.setIsupload(false);
				item.setMemo(cursor.getString(cursor.getColumnIndex("Memo")));
				item.setsVersion(cursor.getString(cursor
						.getColumnIndex("sVersion")));

				list.add(item);
				cursor.moveToNext();
			}
		}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * 設置指定的反饋為已上傳狀態
	 * 
	 * @param list
	 * @return
	 */
	public boolean setHasUpload(List<EnFeedback> list) {
		if (list.isEmpty())
			return true;
		// Builds an IN list from the AutoCodes, e.g. codes 3, 7 and 9 give "(3,7,9)"; an empty
		// list has already returned true above without running SQL.
		String codes = "(";
		for (int i = 0; i < list.size(); i++) {
			codes += list.get(i).getAutoCode();
			if (i != list.size() - 1)
				codes += ",";
			else
				codes += ")";
		}
		String sql = "update Feedback set isupload = 1 where AutoCode in "
				+ codes;

		return dbHelper.execSQL(sql);

	}

	/**
	 * 清除本地已上傳的反饋數據
	 * 
	 * @return
	 */
	public boolean cleanHasUpLoadData() {

		String sql = " delete from Feedback where isupload = 1 ";
		return dbHelper.execSQL(sql);

	}

}
