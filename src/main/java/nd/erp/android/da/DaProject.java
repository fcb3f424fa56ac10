/*
 * Reads and writes the local Project table, where each project row points to its parent through
 * sXmFCode. Search pairs each parent a with its child b in a self-join and returns "parent-child"
 * names and codes as maps. Single-code lookups check whether a project exists or build a display
 * name from the project and its parent. Insert writes a new project row. The update method does
 * nothing.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnProject;

public class DaProject {

	private static final String TAG = "ERPMobile_DaProject";

	/**
	 * @param key
	 * @return
	 * @功能描述：通过projectCode或者projectPY或者projectName进行模糊查找
	 */
	public List<Map<String, String>> getList(String key) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String s = key.trim();
		// Self-join: a is the parent and b is a child whose sXmFCode equals a's code. Each output
		// column joins the parent value and the child value with '-', e.g. codes "P1" and "C2"
		// give "P1-C2".
		String sqlStr = "SELECT a.sXmName||'-'||b.sXmName, a.sXmCode||'-'||b.sXmCode, a.sXmPY||'-'||b.sXmPY FROM Project a, Project b ";
		String[] args = null;
		// With no key, the first 100 pairs where both projects are unfinished and not deleted.
		// With a key, the parent must also be grade 1, and the key may match either pinyin or
		// name, or the joined form such as "ab-cd".
		if (TextUtils.isEmpty(s)) {
			sqlStr += " WHERE a.bIsFinish=0 and a.bdel=0 and b.bIsFinish=0 and b.bdel=0 and a.sXmCode=b.sXmFCode AND a.sXmCode<>b.sXmCode limit 100 ";
		}
		else {
			sqlStr += " WHERE a.bIsFinish=0 and a.bdel=0 and b.bIsFinish=0 and b.bdel=0 and a.lXmGrade=1 AND a.sXmCode=b.sXmFCode AND a.sXmCode<>b.sXmCode AND (a.sXmPY like ? or b.sXmPY like ? or a.sXmName like ? or b.sXmName like ? or a.sXmPY||'-'||b.sXmPY like ?or a.sXmName||'-'||b.sXmName like ? ) ";
			String like = "%" + s + "%";
			args = new String[] { like, like, like, like, like, like };
		}
		Cursor c = args == null ? db.query(sqlStr) : db.query(sqlStr, args);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			if (c != null) {
				int count = c.getCount();
				// Unlike the DaPerson searches, this always falls through to the single return, so
				// the result is the same empty list when nothing matches.
				if (count > 0) {
					while (c.moveToNext()) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("text", c.getString(0));
						map.put("value", c.getString(1));
						map.put("sXmPY", c.getString(2));
						list.add(map);
					}
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * @param sXmCode
	 * @return
	 * @功能描述：判断项目是否已存在于本地Project表中
	 */
	public boolean isProjectExist(String sXmCode) {
		boolean requestResult = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select count(*) from Project where sXmCode=?";
		Cursor c = null;
		try {
			// String.valueOf turns a null code into the text "null", which is then searched for
			// literally. True when at least one row matches.
			c = db.query(sqlStr, new String[] { String.valueOf(sXmCode) });
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				int k = Integer.parseInt(c.getString(0));
				if (k >= 1) {
					requestResult = true;
				}
			}
		} catch (Exception e) {
			// Any query or parse failure is reported as "not present".
			e.printStackTrace();
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return requestResult;
	}

	/**
	 * @功能描述：插入项目到本地Project表
	 */
	public boolean insertProject(EnProject project) {
		// Only the value -1 counts as a failed insert here. No existence check is made first, so a
		// duplicate code depends on the table's own constraints.
		boolean result = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		try {
			ContentValues values = new ContentValues();
			values.put("sXmCode", project.getsXmCode());
			values.put("sXmName", project.getsXmName());
			values.put("sXmFCode", project.getsXmFCode());
			values.put("sXmPY", project.getsXmPY());
			values.put("lXmGrade", project.getlXmGrade());
			if (db.insert("Project", null, values) == -1) {
				result = false;
			}
			else {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * @功能描述：不做任何更新，始终返回true
	 */
	public boolean updateSyncedLocalProject(EnProject project) {
		return true;
	}

	/**
	 * @功能描述：从本地Project表读取项目名称，格式为“父项目名(项目名)”
	 */
	public String getProjectNameFromLocalProject(String sXmCode) {
		// Two lookups: the first reads the project's name and parent code, and the second reads
		// the parent's name by that code.
		String sXmName = null;
		String sXmFCode = null;
		String sXmFName = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select sXmName,sXmFCode from Project where sXmCode=?";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[] { String.valueOf(sXmCode) });
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				sXmName = c.getString(0);
				sXmFCode = c.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		sqlStr = "select sXmName from Project where sXmCode=?";
		try {
			// If the first lookup found nothing, sXmFCode is still null and String.valueOf turns
			// it into the text "null" for this search.
			c = db.query(sqlStr, new String[] { String.valueOf(sXmFCode) });
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				sXmFName = c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Missing values print as "null". An unknown code yields "null(null)", and a project with
		// no stored parent yields "null(name)".
		return sXmFName + "(" + sXmName + ")";
	}

}
