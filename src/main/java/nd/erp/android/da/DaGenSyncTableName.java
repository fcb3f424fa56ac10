/*
 * Loads rows of TM_SyncTableName, which pair an lTableNameCode with a TableName, either by a
 * caller-supplied condition or by code.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnSyncTableName;

public class DaGenSyncTableName {
	BizDatabaseHelper db = BizDatabaseHelper.getInstance();

	/**
	 *
	 * @param strWhere
	 *            【例】："lTableNameCode = ? and AutoCode = ?"
	 * @param selectionArgs
	 *            【例】：new String[] { String.valueOf(9), String.valueOf(1) }
	 * @return
	 */
	public List<EnSyncTableName> GetModelList(String strWhere, String[] selectionArgs) {

		// strWhere is appended unchanged and its ? placeholders take selectionArgs in order; any
		// query error is printed and yields an empty list.
		String sqlStr = "select AutoCode,lTableNameCode,TableName from TM_SyncTableName where "
				+ strWhere;
		Cursor cs = null;
		List<EnSyncTableName> enSyncTableNames = new ArrayList<>();
		try {
			cs = db.query(sqlStr, selectionArgs);// 執行SQL語句;

			if (cs != null && cs.getCount() > 0)
			{
				while (cs.moveToNext())
				{
					EnSyncTableName enSyncTableName = new EnSyncTableName();
					enSyncTableName.setAutoCode(cs.getInt(cs.getColumnIndex("AutoCode")));
					enSyncTableName.setlTableNameCode(cs.getInt(cs.getColumnIndex("lTableNameCode")));
					enSyncTableName.setTableName(cs.getString(cs.getColumnIndex("TableName")));

					enSyncTableNames.add(enSyncTableName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			if (cs != null)
				cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
		}
		return enSyncTableNames;
	}

	public EnSyncTableName GetModelByCode(int lTableNameCode) {
		// Looks up by lTableNameCode, not AutoCode, and returns the first match; if no row
		// matches, get(0) throws IndexOutOfBoundsException.
		return GetModelList(" lTableNameCode=? ",
				new String[]{String.valueOf(lTableNameCode)}).get(0);
	}
}
