/*
 * Loads the column definitions of sync tables from TM_SyncTableDetail into EnSyncTableDetail
 * objects, either by a caller-supplied condition or by AutoCode.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnSyncTableDetail;

public class DaGenSyncTableDetail {
	BizDatabaseHelper db = BizDatabaseHelper.getInstance();

	/**
	 *
	 * @param strWhere
	 *            【例】："lTableNameCode = ? and AutoCode = ?"
	 * @param selectionArgs
	 *            【例】：new String[] { String.valueOf(9), String.valueOf(1) }
	 * @return
	 */
	public List<EnSyncTableDetail> GetModelList(String strWhere,String[] selectionArgs) {
		// strWhere is appended as given, so it must be a complete condition; its ? placeholders
		// are bound in order from selectionArgs, and their counts must agree.
		String sqlStr = "select AutoCode,ColumnName,IsPrimaryKey,lTableNameCode,sForeignTableCode,sForeignColumnName,IsIdentity from TM_SyncTableDetail  where "+ strWhere;
		Cursor cs = null;
		List<EnSyncTableDetail> enSyncTableDetails = new ArrayList<>();
		try {
			cs = db.query(sqlStr,selectionArgs);// 執行SQL語句;
			// A query error is printed and an empty list returned, the same result as no match.
			if (cs != null && cs.getCount() > 0) {
				while (cs.moveToNext()) {
					EnSyncTableDetail enSyncTableDetail = new EnSyncTableDetail();
					// Columns are read by name, so the order of the select list does not matter
					// here.
					enSyncTableDetail.setAutoCode(cs.getInt(cs.getColumnIndex("AutoCode")));
					enSyncTableDetail.setColumnName(cs.getString(cs.getColumnIndex("ColumnName")));
					enSyncTableDetail.setIsPrimaryKey(cs.getInt(cs.getColumnIndex("IsPrimaryKey")));
					enSyncTableDetail.setlTableNameCode(cs.getInt(cs.getColumnIndex("lTableNameCode")));
					enSyncTableDetail.setsForeignTableCode(cs.getString(cs.getColumnIndex("sForeignTableCode")));
					enSyncTableDetail.setsForeignColumnName(cs.getString(cs.getColumnIndex("sForeignColumnName")));
					enSyncTableDetail.setIsIdentity(cs.getInt(cs.getColumnIndex("IsIdentity")));

					enSyncTableDetails.add(enSyncTableDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			if (cs != null)
				cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
		}
		return enSyncTableDetails;
	}

	public EnSyncTableDetail GetModelByCode(int AutoCode)
	{
		// With no matching row the list is empty and get(0) throws IndexOutOfBoundsException.
		return GetModelList(" AutoCode=? ",new String[]{String.valueOf(AutoCode)}).get(0);
	}
}
