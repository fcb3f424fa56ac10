/*
 * Reads and writes the local Person table (people, their department and pinyin codes) and fetches
 * one person's details from the server. Lookups by person code return a count, a flag, a
 * department code or a name. Search methods turn cursor rows into lists of maps or codes, and
 * always close the cursor in finally. The sync methods insert new people, move existing ones to a
 * new department, delete them or set their class code, all keyed by sPersonCode. Statements built
 * from strings quote every value through toSqlLiteral.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.SimplePerson;
import nd.erp.android.entity.SyncPerson;
import nd.erp.android.util.net.HttpParams;

public class DaPerson {

	private static final String TAG = "ERPMobile_DaPerson";

	/**
	 * @功能描述：获取联系人总数
	 * @return
	 */
	public int getPersonCount() {
		// count(*) yields one row even on an empty table. Any exception is logged and gives 0, not
		// an error.
		int requestResult = 0;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select count(*) from Person ";
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				requestResult = (int) c.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return requestResult;
	}

	/**
	 * @param key
	 * @return
	 * @功能描述：通过personCode或者personPY或者personName进行模糊查找
	 */
	public List<Map<String, String>> getList(String key) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// trim() runs before the try, so a null key throws to the caller.
		String s = key.trim();
		// The fifth column joins name and code, e.g. name "Name" and code "1001" give
		// "Name(1001)". The LEFT JOIN keeps people with no matching department, whose depName is
		// then null.
		String sqlStr = "SELECT distinct a.sPersonName ,a.sPersonCode ,a.sPersonPY , b.sDepName, a.sPersonName || '(' || a.sPersonCode || ')' FROM Person a LEFT JOIN Department b ON a.sDepCode=b.sDepCode  ";
		String[] args = null;
		// An empty or blank key returns up to 50 rows whose sClassCode is below 4. Any other key
		// matches it as a substring of pinyin, code or name, and excludes class code '05' while
		// keeping rows with no class code.
		if (s.trim().equals("")) {
			sqlStr += "WHERE sClassCode < 4 limit 50 ";
		}
		else {
			sqlStr += " WHERE (a.sPersonPY LIKE ? OR a.sPersonCode LIKE ? OR a.sPersonName LIKE ?) AND (sClassCode <> '05' OR sClassCode ISNULL)";
			// Example: key " zh " was trimmed to "zh", so each of the three placeholders gets
			// "%zh%".
			String like = "%" + s + "%";
			args = new String[] { like, like, like };
		}
		Cursor c = args == null ? db.query(sqlStr) : db.query(sqlStr, args);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			if (c != null) {
				int count = c.getCount();
				if (count > 0) {
					while (c.moveToNext()) {
						// Map keys are fixed strings that callers read back: personName,
						// personCode, sPersonPY, depName and text.
						Map<String, String> map = new HashMap<String, String>();
						map.put("personName", c.getString(0));
						map.put("personCode", c.getString(1));
						map.put("sPersonPY", c.getString(2));
						map.put("depName", c.getString(3));
						map.put("text", c.getString(4));
						list.add(map);
					}
					return list;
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

	public List<String> getDeptPersonList(String fDeptCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
	
		// Prefix match: fDeptCode "01" matches sDepCode "01", "0102" and so on. People with class
		// code '5' are left out, and people with no class code are kept. A null fDeptCode becomes
		// the pattern "null%".
		String sqlStr = "SELECT  sPersonCode  FROM Person" + " WHERE sDepCode LIKE ? AND (sClassCode <>'5' or sClassCode  ISNULL)";
		Cursor c = db.query(sqlStr, new String[] { fDeptCode + "%" });
		List<String> list = new ArrayList<String>();
		try {
			if (c != null) {
				int count = c.getCount();
				if (count > 0) {
					while (c.moveToNext()) {
						list.add( c.getString(0));					
					}
					return list;
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getDeptPersonList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	//获取一个部门的离职人员
	public List<String> getOffDeptPersonList(String fDeptCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
	
		// The opposite set from getDeptPersonList under the same prefix match: only people whose
		// class code is exactly '5'.
		String sqlStr = "SELECT  sPersonCode  FROM Person" + " WHERE sDepCode LIKE ? AND sClassCode ='5'";
		Cursor c = db.query(sqlStr, new String[] { fDeptCode + "%" });
		List<String> list = new ArrayList<String>();
		try {
			if (c != null) {
				int count = c.getCount();
				if (count > 0) {
					while (c.moveToNext()) {
						list.add( c.getString(0));					
					}
					return list;
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getDeptPersonList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	/**
	 * 插入同步人员信息列表
	 * @param addPerson 
	 */
	public boolean insertSyncedPeople(List<SyncPerson> addPerson) {
		// The result is true once the loop finishes without an exception, whatever each insert or
		// update returned. A null list throws inside the try and gives false.
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		try {
			int len=addPerson.size();
			for (int i = 0; i < len; i++) {
				// Each incoming code is checked against the table first. A new code gets a row
				// with four columns. A known code only has its department changed.
				if (!isPersonExist(addPerson.get(i).getsPersonCode())) {
					ContentValues values = new ContentValues();
					values.put("sPersonCode", addPerson.get(i).getsPersonCode());
					values.put("sPersonName", addPerson.get(i).getsPersonName());
					values.put("sDepCode", addPerson.get(i).getsDepCode());
					values.put("sPersonPY", addPerson.get(i).getsPersonPY());
					
					if (db.insert("Person", null, values) == 0) {
						// 插入失败时回退下标以重试
						i--;
						NDLog.v("syso", "添加失败"+addPerson.get(i).getsPersonName());
					}else {
						NDLog.v("syso", "成功添加"+addPerson.get(i).getsPersonName());
					}
				}else {
					//若入职且在本地已存在，修改职位情况
					NDLog.v("syso",  addPerson.get(i).getsPersonName()+"有职位变动，需修改");
					updateSyncedLocalPeople(addPerson.get(i));
				}				
			}
			result=true;
		} catch (Exception e) {
			NDLog.e("syso", "[insertSyncedPeople]  出错");
		}
		return result ;
	}

	/**
	 * 插入同步人员信息
	 * @param person  
	 * @return  boolean 
	 */
	public boolean insertPerson(SyncPerson person) {
		// No existence check here, unlike insertSyncedPeople. True only when insert returns a
		// non-zero value.
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		try {
					ContentValues values = new ContentValues();
					values.put("sPersonCode", person.getsPersonCode());
					values.put("sPersonName", person.getsPersonName());
					values.put("sDepCode", person.getsDepCode());
					values.put("sPersonPY", person.getsPersonPY());
					if (db.insert("Person", null, values) == 0) {
						NDLog.v("syso", "添加失败"+person.getsPersonName());
					}else {
						NDLog.v("syso", "成功添加"+person.getsPersonName());
						result=true;
					}			
		
		} catch (Exception e) {
			NDLog.e("syso", "[insertPerson]  出错");
		}
		return result ;
	}
	
	
	
	/**
	 * @Description: 删除本地离职人员信息
	 * @param delPerson 
	 */
	public boolean delSyncedLocalPeople(List<String> delPerson) {		
		// An empty list deletes nothing and returns true. A failed delete clears allOk but the
		// loop goes on, so the result is true only if every delete succeeded.
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();		
		try {
			int len=delPerson.size();
			boolean allOk=true;
			for (int i = 0; i < len; i++) {				
				// toSqlLiteral quotes the code. A null entry becomes NULL, and "sPersonCode=NULL"
				// matches no row.
				String sqlString="delete from Person  where sPersonCode="+toSqlLiteral(delPerson.get(i));
				boolean isSuccess=db.execSQL(sqlString);
				if (!isSuccess) {
					// 删除失败时记录失败，继续处理下一个
					allOk=false;
					NDLog.v("syso", "删除失败"+delPerson.get(i));
				}else {
					NDLog.v("syso", "成功删除"+delPerson.get(i));
				}
			}
			result=allOk;
		} catch (Exception e) {
			NDLog.e("syso", "[delSyncedLocalPeople]  出错");
			e.printStackTrace();
		}
		return result ;
	}
	/**
	 * @Description: 标记所有离职人员的classCode
	 * @param delPerson
	 * @param classCode 
	 */
	public boolean updateSyncedLocalPeople(List<String> delPerson, String classCode) {		
		// Same pattern as delSyncedLocalPeople, but rows are kept and marked. A null classCode
		// writes SQL NULL into sClassCode. An empty list returns true.
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();		
		try {
			int len=delPerson.size();
			boolean allOk=true;
			for (int i = 0; i < len; i++) {				
				String sqlString="UPDATE  Person  SET sClassCode="+toSqlLiteral(classCode)+" WHERE sPersonCode="+toSqlLiteral(delPerson.get(i));
				boolean isSuccess=db.execSQL(sqlString);
				if (!isSuccess) {
					// 标记失败时记录失败，继续处理下一个
					allOk=false;
					NDLog.v("syso", "标记失败"+delPerson.get(i));
				}else {
					NDLog.v("syso", "标记成功"+delPerson.get(i)+"为"+classCode);
				}
			}
			result=allOk;
		} catch (Exception e) {
			NDLog.e("syso", "[delSyncedLocalPeople]  出错");
			e.printStackTrace();
		}
		return result ;
	}
	

	/**
	 * @Description: 修改本地人员的部门
	 * @param updatePerson 
	 */
	public boolean updateSyncedLocalPeople(SyncPerson updatePerson) {		
		// Only sDepCode changes. Name, pinyin and class code keep their stored values. The result
		// is exactly what execSQL returns, or false on an exception.
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();		
		try {				
				String sqlString="UPDATE  Person  SET sDepCode="+toSqlLiteral(updatePerson.getsDepCode())+" WHERE sPersonCode="+toSqlLiteral(updatePerson.getsPersonCode());
				result=db.execSQL(sqlString);
				if (result) {
				NDLog.v(TAG, TAG+"-updateSyncedLocalPeople-"+"已存在改人员，修改成功");
				}else {
					NDLog.v(TAG, TAG+"-updateSyncedLocalPeople-"+"已存在改人员，修改失败");
				}			
		} catch (Exception e) {
			NDLog.e("syso", "[updateSyncedLocalPeople]  出错");
			e.printStackTrace();
		}
		return result ;
	}
	


	/**
	 * @param sPersonCode
	 * @return
	 * @功能描述：判断人员是否已存在于本地Person表中
	 */
	public boolean isPersonExist(String sPersonCode) {
		boolean requestResult = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// A null code becomes "sPersonCode=NULL", which never matches, so it counts 0 and returns
		// false.
		String sqlStr = "select count(*) from Person where sPersonCode=" + toSqlLiteral(sPersonCode);
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				// True when the count is at least 1. A code stored twice gives 2 and counts as
				// present.
				if (Integer.parseInt(c.getString(0)) >= 1) {
					requestResult = true;
				}
			}
		} catch (Exception e) {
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
	 * @功能描述：通过userId获取DeptCode
	 * @param userId
	 * @return
	 */
	public String getDeptCode(String userId) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The query runs outside the try, so an exception from it reaches the caller rather than
		// the catch below.
		String sqlStr = "SELECT sdepcode from Person WHERE sPersonCode=" + toSqlLiteral(userId);
		Cursor c = db.query(sqlStr);
		String sdepCode = "";
		try {
			if (c != null) {
				int count = c.getCount();
				if (count > 0) {
					// If several rows match, the last one read wins. No match leaves the empty
					// string.
					while (c.moveToNext()) {
						sdepCode = c.getString(0);
					}
				}
			}
		} catch (Exception e) {
			NDLog.e("ERPMobile_DaPerson", "[getDeptPersonList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return sdepCode;
	}

	/**
	 * @功能描述：通过userId获取personName
	 * @param userId
	 * @return
	 */
	public String getsPersonName(String userId) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "SELECT sPersonName from Person WHERE sPersonCode=" + toSqlLiteral(userId);
		Cursor c = null;
		String result = "";
		try {
			c = db.query(sqlStr);
			if (c != null) {
				int count = c.getCount();
				if (count > 0) {
					// As in getDeptCode: the last matching row wins, and no match or any exception
					// returns "".
					while (c.moveToNext()) {
						result = c.getString(0);
					}
				}
			}
		} catch (Exception e) {
			NDLog.e("ERPMobile_DaPerson", "[getsPersonName]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Sends sPersonCode to the GetPersonInfo endpoint under the "LoginCheck" base URL. It returns
	 * the first entity in the reply, or a fresh SimplePerson when the reply is empty or the
	 * request throws.
	 */
	public SimplePerson getPersonInfoFromServer(String uid) {
		SimplePerson en = new SimplePerson();
		String url = SysContext.getServerURL("LoginCheck") ;
		url += "GetPersonInfo";
		HttpParams params = new HttpParams();
		params.add("sPersonCode", uid);
		List<SimplePerson> list;
		list = new ArrayList<SimplePerson>();
		try {
			list = BizJSONRequest.sendForEntityList(url, params, SimplePerson.class);
			if (list.size() > 0) {
				en = list.get(0);
			}
		} catch (Exception e) {
			NDLog.e("ERPMobile_DaPerson", "[getPersonInfoFromServer]" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		return en;
	}

	/**
	 * Turns a value into a SQL string literal by wrapping it in single quotes and doubling any
	 * quote inside, e.g. a'b becomes 'a''b'. Null gives the bare keyword NULL.
	 */
	private static String toSqlLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

}
