/*
 * Reads and writes the local Department table: insertDept adds one row with a pinyin key derived
 * from the name, isDeptExist counts rows by code, and getDeptList and getDeptChildList return rows
 * as maps keyed by column name. getDeptList serves search by code, name or pinyin, while
 * getDeptChildList goes one level down the tree through sFDepCode, the parent code.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnDepartment;
import nd.erp.android.util.PinyinHelper;

public class DaDepartment {
	private static final String TAG = "ERPMobile_DaDepartment";

    /**
     * 插入一條部門資料
     * @param dept
     * @return
     */
    public boolean insertDept(EnDepartment dept){
        boolean sResult = false;

        BizDatabaseHelper db =  BizDatabaseHelper.getInstance();
        ContentValues values = null;
        try {
            // Only code, name, parent code, grade and pinyin are written; AutoCode and bdel are
            // left to the table. Returns true only when insert does not return -1, and false if
            // building the values throws.
            values = new ContentValues();
            values.put("sDepCode", dept.getsDepCode());
            values.put("sDepName", dept.getsDepName());
            values.put("sFDepCode",dept.getsFDepCode());
            values.put("lDepGrade",dept.getlDepGrade());
            // The pinyin column is derived from the name, not taken from the entity, which makes
            // it match what getDeptList searches.
            values.put("sDepPY", PinyinHelper.toPinyin(dept.getsDepName()));
            if (db.insert("Department", null, values) != -1L)
                sResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sResult;
    }

    /**
     * 判斷部門編號是否存在
     *
     * @param sDeptCode
     * @return
     */
    public boolean isDeptExist(String sDeptCode) {
        boolean sResult = false;

        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        String sqlStr = "select count(*) from Department where sDepCode=?";
        Cursor cs = null;
        try {
            cs = db.query(sqlStr, new String[]{sDeptCode});// 執行SQL語句;
            cs.moveToFirst();
            if (cs != null && cs.getCount() > 0) // 查詢結果不為空;
            {
                // The count is read as text and parsed; a value of one or more means the code
                // exists, and any exception yields false.
                int amount = Integer.parseInt(cs.getString(0)); // 返回結果;
                if (amount >= 1)
                    sResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            if (cs != null)
                cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
        }

        return sResult;
    }

	/**
	 * 獲取部門名稱列表
	 * @param key 待搜索關鍵字
	 * @return
	 */
	public List<Map<String, String>> getDeptList(String key) 
	{
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// key must not be null, since it is trimmed before use.
		key = key.trim();
		String sqlStr = "SELECT sDepCode, sDepName,sFDepCode,sDepPY,lDepGrade from Department";
		String[] args = null;
		
		// An empty or blank key skips the search and lists only departments with lDepGrade below
		// 3, at most 50 rows.
		if(key.trim().equals(""))
			sqlStr+=" WHERE lDepGrade<3 limit 50 ";
		else
		{
			// Otherwise the key is matched anywhere in code, name or pinyin, with no row cap: key
			// "sal" binds "%sal%" to all three placeholders.
			sqlStr+=" WHERE (sDepCode LIKE ? OR sDepName LIKE ? OR sDepPY LIKE ?)";
			String like = "%" + key + "%";
			args = new String[]{like, like, like};
		}
		
		// The query runs before the try, so an exception from it reaches the caller instead of
		// producing an empty list.
		Cursor cs = args == null ? db.query(sqlStr) : db.query(sqlStr, args);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try 
		{
			if (cs != null && cs.getCount() > 0) 
			{
				while (cs.moveToNext()) // 遍歷結果集;
				{
					Map<String, String> item = new HashMap<String, String>();
					item.put("sDepCode", cs.getString(0)); // 部門編號;
					item.put("sDepName", cs.getString(1)); // 部門名稱;
					item.put("sFDepCode",cs.getString(2)); // 上級部門編碼
					item.put("sDepPY",cs.getString(3));    // 名稱拼音
					item.put("lDepGrade", String.valueOf(cs.getInt(4))); //部門等級
					list.add(item);
				}
				cs.close();
			}
		} 
		catch (Exception e) 
		{
			NDLog.e(TAG, "[getDeptList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		finally
		{
			if (cs != null)
				cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
		}

		return list;
	}

    /**
     * 獲取指定部門的下級部門列表
     * @return
     */
    public List<Map<String, String>> getDeptChildList(String sFDepCode)
    {
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        // Selects the departments whose sFDepCode equals the argument, i.e. the direct children
        // only; grandchildren need another call with a child's sDepCode.
        String sqlStr = "SELECT sDepCode, sDepName,sFDepCode,sDepPY,lDepGrade from Department WHERE sDepCode in " +
                "(SELECT sDepCode from Department where sFDepCode = ?)";
        // sFDepCode must not be null because it is trimmed before binding; as in getDeptList, a
        // query exception is not caught here.
        Cursor cs=db.query(sqlStr, new String[]{sFDepCode.trim()});
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try
        {
            if (cs != null && cs.getCount() > 0)
            {
                while (cs.moveToNext()) // 遍歷結果集;
                {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("sDepCode", cs.getString(0)); // 部門編號;
                    item.put("sDepName", cs.getString(1)); // 部門名稱;
                    item.put("sFDepCode",cs.getString(2)); // 上級部門編碼
                    item.put("sDepPY",cs.getString(3));    // 名稱拼音
                    item.put("lDepGrade", String.valueOf(cs.getInt(4))); //部門等級
                    list.add(item);
                }
                cs.close();
            }
        }
        catch (Exception e)
        {
            NDLog.e(TAG, "[getDeptGradeList]:" + e.getStackTrace().toString());
            e.printStackTrace();
        }
        finally
        {
            if (cs != null)
                cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
        }

        return list;
    }
}
