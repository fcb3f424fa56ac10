/*
 * Keeps the local copy of base data in step with the server: getDbGuid reads the local database
 * identifier, getERPBaseData fetches an EnSyncBaseData bundle over HTTP, and importBaseData
 * replaces the Person, Project and Department tables with that bundle. The bundle from
 * getERPBaseData is the input importBaseData expects. A null bundle from a failed request makes
 * importBaseData fail and leave the tables unchanged. After a successful import, the bundle's max
 * code is saved under the SYNC key.
 */
package nd.erp.android.da;

import android.database.Cursor;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnDepartment;
import nd.erp.android.entity.EnPerson;
import nd.erp.android.entity.EnProject;
import nd.erp.android.entity.EnSyncBaseData;

public class DaBaseData {
	public static final String TAG = "ERPMobile_DaBaseData";
	/**
	 * Config key that importBaseData writes the bundle's max code under, with the user id "-1"
	 * rather than the passed user.
	 */
	public static final String SYNC = "LastSyncBaseDataMaxCode";
	
	/**
	 * Returns the guid from the first row of db_guid, or null when the table is empty or the query
	 * throws; the cursor is closed in every case.
	 */
	public static String getDbGuid() {
		String sResult = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select guid from db_guid limit 0,1 ";
		Cursor cs = null;
		try {
			cs = db.query(sqlStr);// 執行SQL語句;
			if (cs != null && cs.getCount() > 0) // 查詢結果不為空;
			{
				while (cs.moveToNext()) // 取第一行
				{
					sResult = cs.getString(0);
					break;
				}
			}
			return sResult;
		} catch (Exception e) {
			NDLog.e(TAG, "[getDbGuid]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if (cs != null)
				cs.close(); // 後期維護，防止操作遺漏，造成內存洩漏;
		}

		return sResult;
	}
	
	/*請求失敗時返回NULL*/
	public EnSyncBaseData getERPBaseData(String userID,String dbGuid) 
	{
		// Any exception from the request is logged and swallowed, so callers get null and must
		// check for it before importing.
		String uri = SysContext.getServerURL("AsyncTask") + "GetHrInitialInfo"; // 構建請求地址
		EnSyncBaseData o = null;
		try {
			o = BizJSONRequest.sendForEntity( uri, null, EnSyncBaseData.class);
		}catch(Exception e) {
			NDLog.e(TAG, "[getERPBaseData]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		return o;
	}
	
	public boolean importBaseData(String userID, EnSyncBaseData data) {
		boolean sResult = false;
		
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// All deletes and inserts share one transaction, so a failure partway leaves the old rows
		// in place; a null bundle or a null list throws inside the try, for example, and rolls
		// back.
		db.beginTransaction();
		try {
			// 1.delete all the old record of Person
			String sqlStr = "delete from Person";
			db.execSQL(sqlStr);
			// 2.insert the new Person records
			sqlStr = "insert into Person (sPersonCode, sPersonName, sDepCode, sPersonPY, sClassCode) values (?,?,?,?,?)";
			for (int i=0; i<data.getPersons().size(); i++) {
				EnPerson en = data.getPersons().get(i);
				db.execSQL(sqlStr, new Object[] {
						en.getsPersonCode(),
						en.getsPersonName(),
						en.getsDepCode(),
						en.getsPersonPY(),
						en.getsClassCode()
				});
			}
			// 3.delete all data in Project
			sqlStr = "delete from Project";
			db.execSQL(sqlStr);
			// 4.insert the new Project records
			sqlStr = "insert into Project (AutoCode, sXmCode, sXmName, sXmFCode, sXmPY, lXmGrade, bIsFinish, bdel) values (?,?,?,?,?,?,?,?)";
			for (int i=0; i<data.getProjects().size(); i++){
				EnProject en = data.getProjects().get(i);
				db.execSQL(sqlStr, new Object[] {
						en.getAutoCode(),
						en.getsXmCode(),
						en.getsXmName(),
						en.getsXmFCode(),
						en.getsXmPY(),
						en.getlXmGrade(),
						en.getbIsFinish(),
						en.getBdel() 
				});
			}
			// 5.delete all data in Department
			sqlStr = "delete from Department";
			db.execSQL(sqlStr);
			// 6.insert the new Department records
			sqlStr = "insert into Department (AutoCode, sDepCode, sDepName, sFDepCode, sDepPY, lDepGrade, bdel) values (?,?,?,?,?,?,?)" ;
			for (int i=0; i<data.getDepts().size(); i++){
				EnDepartment en = data.getDepts().get(i);
				db.execSQL(sqlStr, new Object[] {
						en.getAutoCode(),
						en.getsDepCode(),
						en.getsDepName(),
						en.getsFDepCode(),
						en.getsDepPY(),
						en.getlDepGrade(),
						en.getBdel()
				});
			}
			//7.commit and save the max code of this sync
			db.setTransactionSuccessful();
			// The transaction is already marked successful here, so endTransaction commits the new
			// rows even if saving the max code below throws, and the method still returns true.
			sResult = true;
			BzUserKeyPairConfig.setUserKeyPairConfig( "-1", SYNC, String.valueOf(data.getMaxCode()));
		} catch (Exception e) {
			NDLog.e(TAG, "[importBaseData]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return sResult;
	}
}
