/*
 * Reads the current user by joining CurrentUser with Person on sPersonCode and returns the first
 * row's five fields as one &-joined string, or an empty string when nothing matches or the query
 * fails.
 */
package nd.erp.android.da;

import android.database.Cursor;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;

public class DaCurrentUser 
{
	private static final String TAG = "ERPMobile_DaCurrentUser";

	/**
	 * 獲取當前用戶信息
	 * @return
	 */
	public String getUserInfo() 
	{
		String sResult = "";
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select a.sPersonCode, a.sPersonName, b.sClassCode, a.sDepCode, a.sDepName "
				+ "from CurrentUser a, Person b where a.sPersonCode=b.sPersonCode";
		Cursor cs = null;
		try 
		{
			cs = db.query(sqlStr);
			if (cs != null && cs.getCount() > 0) // 查詢結果不為空;
			{
				cs.moveToFirst();
				for (int i = 0; i < 4; i++) // 遍歷當前行的4個字段;
				{
					// Columns 0 to 3 each get a trailing &, column 4 does not, e.g.
					// "P1&A&C1&D1&X"; a null column appears as the text null.
					sResult = sResult + cs.getString(i) + "&"; // 結果集合並;
				}
				sResult = sResult + cs.getString(4);
			}
		} 
		catch (Exception e) 
		{
			NDLog.e(TAG, "[getUserInfo]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		finally
		{
			if (cs != null)
				cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
		}
		return sResult;
	}

}
