/*
 * Stores app usage log rows in the UsingLog table and drives their upload cycle. addLoginInfo
 * inserts rows with a 0 or 1 upload flag, getUnLoadInfos reads a batch of rows still at 0,
 * setHasUpload flags sent rows by AutoCode, and cleanHasUpLoadData deletes the flagged rows. Every
 * method goes through one static BizDatabaseHelper shared by all instances.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnUsingLog;

public class DaUsingLog {

	private static final String TAG = "ERPMobile_DaUsingLog";
	
	private static BizDatabaseHelper dbHelper = BizDatabaseHelper.getInstance();

	/**
	 * The same pattern formats dDate on insert and parses it on read, so stored dates must keep
	 * this shape.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public boolean addLoginInfo(EnUsingLog enUsingLog) {
		String sUserCode = enUsingLog.getsUserID();

		Date dateDate = enUsingLog.getdDate() != null ? enUsingLog.getdDate() : new Date();
		String strDate = dateFormat.format(dateDate);
		
		String lType = "" + enUsingLog.getlType();
		
		String sVersion = enUsingLog.getsVersion();
		
		String sSDK = enUsingLog.getsSDK();
		
		// The upload flag is stored as 1 or 0, the values that the read, mark and delete queries
		// filter on.
		String IsUpLoad = enUsingLog.isIsUpLoad()?"1":"0";
		
		String Memo = enUsingLog.getMemo();

		// 使用参数绑定，避免值中的引号破坏SQL
		String insertSql = "insert into UsingLog (sUserID,dDate,lType,sVersion,sSDK,IsUpLoad,Memo) values (?,?,?,?,?,?,?)";

		return dbHelper.execSQL(insertSql,
				new Object[] { sUserCode, strDate, lType, sVersion, sSDK, IsUpLoad, Memo });
	}

	public List<EnUsingLog> getUnLoadInfos(int size) {
		// Zero or negative sizes fall back to a batch of 20, so size 0 gives "limit 0,20".
		int count = size <= 0 ? 20 : size;

		List<EnUsingLog> logs = new ArrayList<EnUsingLog>();

		EnUsingLog en;

		String sql = "select * from UsingLog where IsUpLoad = 0 limit 0,"+count;
		Cursor cursor = dbHelper.query(sql);
		if (cursor!=null&&cursor.moveToFirst()) {
			while(!cursor.isAfterLast()) {
				en = new EnUsingLog();
				en.setAutoCode(cursor.getLong(cursor.getColumnIndex("AutoCode")));
				String date = cursor.getString(cursor.getColumnIndex("dDate"));
				try {
					// A date that fails to parse is logged and leaves dDate unset, but the row is
					// still returned.
					en.setdDate(dateFormat.parse(date));
				} catch (ParseException e) {
					NDLog.e(TAG, "DaUsingLog--> getUnLoadInfos 获取日期时格式化出错");
				}
				en.setsUserID(cursor.getString(cursor.getColumnIndex("sUserID")));
				en.setlType(cursor.getInt(cursor.getColumnIndex("lType")));
				en.setsVersion(cursor.getString(cursor.getColumnIndex("sVersion")));
				en.setsSDK(cursor.getString(cursor.getColumnIndex("sSDK")));
				en.setMemo(cursor.getString(cursor.getColumnIndex("Memo")));
				en.setIsUpLoad(false);
				logs.add(en);
				cursor.moveToNext();
			}
		}
		
		if (cursor!=null) {
			cursor.close();
		}

		return logs;

	}
	
	public boolean setHasUpload(List<EnUsingLog> logs) {
		if (logs.isEmpty()) {
			return true;
		}
		// Builds an IN list from the AutoCodes, so ids 3, 7 and 9 give (3,7,9). An empty list
		// returns early because the loop would leave the list unclosed.
		String inString = "(";
		for (int i = 0; i < logs.size(); i++) {
			inString += logs.get(i).getAutoCode();
			if (i!= logs.size()-1) {
				inString += ",";
			}else{
				inString += ")";
			}
		}
		String sql = "update UsingLog set IsUpLoad = 1 where AutoCode in "+inString;
		return dbHelper.execSQL(sql);
	}
	
	public boolean cleanHasUpLoadData() {
		String sql =" delete from UsingLog where IsUpLoad=1";
		return dbHelper.execSQL(sql);
	}

}
