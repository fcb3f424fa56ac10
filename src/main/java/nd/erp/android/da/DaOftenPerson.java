/*
 * Keeps the OftenPerson table of frequently used contacts per user in step with the server and
 * serves it to callers. getERPOftenPerson maps the "SysCommon" service's list to entities that
 * importPersons can store, replacing a user's rows in one transaction. mountNum bumps a per-person
 * usage count, and the local reads order by that count descending and keep the first 10.
 * getOftenOuPerson answers through a Handler message, reading locally when rows exist and
 * otherwise fetching, storing and posting from NDApp.threadPool.
 */
package nd.erp.android.da;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.common.BizMessage;
import nd.erp.android.entity.EnOftenPerson;
import nd.erp.android.handler.AuthBiz;
import nd.erp.android.util.net.HttpParams;

/**
 * 常用联系人
 */
public class DaOftenPerson {

	private final static String TAG = "ERPMobile_DaOftenPerson";

    /**
     * @Title: importPersons
     * @Description: 导入经常联系人
     * @param userID
     * @param list
     *
     */
	public boolean importPersons(String userID, List<EnOftenPerson> list) {
		// Stays false unless every statement ran and the transaction was marked successful.
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The delete and all inserts share one transaction; an exception skips
		// setTransactionSuccessful, so the transaction ends unmarked and false is returned.
		db.beginTransaction();
		try{
			String sqlStr="delete from OftenPerson where sUserID=?";
			db.execSQL(sqlStr,new Object[]{userID});
			sqlStr="insert into OftenPerson (sUserID, sPersonCode, lNum) values (?,?,?)";
			// Each row takes sUserID from its own entity, not from the userID parameter used by
			// the delete.
			for(int i=0;i<list.size();i++){
				EnOftenPerson en=list.get(i);
				db.execSQL(sqlStr,new Object[]{en.getsUserID(),en.getsPersonCode(),en.getlNum()});
			}
			db.setTransactionSuccessful();
			result = true;
		}catch(Exception e){
			NDLog.e(TAG, "[importPersons]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	
    /**
     * @Title: getERPOftenPerson
     * @Description: 从服务器读取经常联系人并转换为本地实体集合
     * @return
     *
     */
	public List<EnOftenPerson> getERPOftenPerson(String userID) {
		String url = SysContext.getServerURL("SysCommon")+"getOftenOuPersonCode";
		HttpParams params = new HttpParams();
		params.add("userID",userID);
		// Stays null when the server returns nothing or the request throws, so callers must handle
		// null as well as a list.
		List<EnOftenPerson> result=null;
		try {
			List<EnOftenPerson> list = BizJSONRequest.sendForEntityList(url, params,EnOftenPerson.class);
			if (list != null && list.size() > 0) {
				result=new ArrayList<EnOftenPerson>();
				int len=list.size();
				for(int i=0;i<len;i++){
					// Only the user ID and person code are copied; lNum keeps the entity's default
					// and other server fields are dropped.
					EnOftenPerson en=new EnOftenPerson();
					en.setsUserID(userID);
					en.setsPersonCode(list.get(i).getsPersonCode());
					result.add(en);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPOftenPerson]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}
	
    /**
     * @Title: getERPOftenData
     * @Description: 得到经常签到人员
     * @param userID
     * @return
     *
     */
	public List<String> getERPOftenData(String userID) {
		String url = SysContext.getServerURL("SysCommon")+"getOftenData";
		HttpParams params = new HttpParams();
		params.add("userID",userID);
		// This empty list is returned only when the request throws; otherwise the request's own
		// result is returned.
		List<String> result = new ArrayList<String>();
		try {
			result = BizJSONRequest.sendForEntityList(url, params,String.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPOftenData]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}

    /**
     * @Title: getOftenPerson
     * @Description:  获取常用签到人员
     * @param userID
     * @return
     *
     */
	public List<Map<String,String>> getOftenPerson(String userID){
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Joining to Person and Department leaves out stored codes with no matching person or
		// department row; the last column builds display text such as "Name(P001)".
		String sqlStr = "select distinct a.sPersonCode, b.sPersonName, b.sPersonPY, c.sDepName, b.sPersonName || '(' || a.sPersonCode || ')'"
						+ " from OftenPerson a, Person b, Department c"
						+ " where a.sPersonCode=b.sPersonCode"
						+ " and b.sDepCode=c.sDepCode"
						+ " and a.sUserID=@userID order by a.lNum desc limit 0, 10";
		Cursor c = null;
		List<Map<String,String>> result=new ArrayList<Map<String,String>>();
		try {
			c = db.query(sqlStr, new String[] { userID });
			if (c != null && c.getCount() > 0) {
				result=new ArrayList<Map<String,String>>();
				while (c.moveToNext()) {
					Map<String,String> map=new HashMap<String,String>();
					// Columns are read by position in the select list above: 0 code, 1 name, 2
					// sPersonPY, 3 department, 4 display text.
					map.put("personName", c.getString(1));
					map.put("personCode", c.getString(0));
					map.put("sPersonPY", c.getString(2));
					map.put("depName",  c.getString(3));
					map.put("text", c.getString(4));
					result.add(map);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getOftenPerson]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
    /**
     * @Title: mountNum
     * @Description: 标记应用到的次数，如果存在则累加否则插入
     * @param userID
     * @param personCode
     *
     */
	public void mountNum(String userID,String personCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// ifnull treats a NULL count as 0, so such a row becomes 1 on its first increment; a
		// stored 4 becomes 5.
		String sqlStr="select ifnull(lNum,0) from OftenPerson where sUserID=? and sPersonCode=?";
		Cursor c=null;
		try{
			c=db.query(sqlStr, new String[]{userID,personCode});
			if(c!=null){
				if(c.getCount()>0){
					c.moveToFirst();
					int num=c.getInt(0);
					num+=1;
					sqlStr="update OftenPerson set lNum=? where sUserID=? and sPersonCode=?";
					db.execSQL(sqlStr, new Object[]{num,userID,personCode});
				}else{
					// A new pair is inserted without lNum, so its count starts at whatever the
					// column default gives.
					sqlStr="insert into OftenPerson (sUserID, sPersonCode) values (?, ?)";
					db.execSQL(sqlStr, new Object[]{userID,personCode});
				}
			}
		}catch(Exception e){
			NDLog.e(TAG, "[mountNum]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
	}
	
    /**
     * @Title: getOftenOuPerson
     * @Description: 获取经常签到人员，本地没有时从服务器获取并保存
     * @param mainHandler
     *
     */
	public void getOftenOuPerson(final Handler mainHandler) {
		// Serves the local list if it has rows. Otherwise it fetches from the server on
		// NDApp.threadPool, stores the result, then sends it. Both paths post
		// TODOBIZ_OFTEN_PERSON (2009) with the list under "data".
		final BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sql=  "select distinct a.sPersonCode, b.sPersonName"
				  +" from OftenPerson a"
				  +" join Person b"
				  +" where a.sPersonCode=b.sPersonCode"
				  +" and a.sUserID=?"
				  	+" order by a.lNum desc limit 0, 10";
		// The query uses the logged-in user's ID from AuthBiz rather than a parameter.
		Cursor cursor=db.query(sql, new String[]{AuthBiz.getUserID()});
		int count = cursor.getCount();
		if (count > 0) {
			try {
				if (cursor != null && cursor.getCount() > 0) {
					List<EnOftenPerson> list = new ArrayList<EnOftenPerson>();
					while (cursor.moveToNext()) {
						EnOftenPerson peo = new EnOftenPerson();
						peo.setsUserID(AuthBiz.getUserID());
						peo.setsPersonCode(cursor.getString(0));
						peo.setsPersonName(cursor.getString(1));
						list.add(peo);
					}
					Message msg = mainHandler.obtainMessage(BizMessage.TODOBIZ_OFTEN_PERSON);
					Bundle bundle = new Bundle();
					// The list is stored as Serializable under "data", so receivers cast it back
					// to a list of EnOftenPerson.
					bundle.putSerializable("data", (Serializable) list);
					msg.setData(bundle);
					mainHandler.sendMessage(msg);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
			Map<String, Object> map = new HashMap<String, Object>();

			String url = SysContext.getServerURL("SysCommon") + "getOftenOuPersonCode";
			map.put("url", url);
			map.put("sPersonCode", AuthBiz.getUserID());

			// This branch makes a network request, so it runs on the pool rather than the calling
			// thread, and the Handler carries the result back.
			NDApp.threadPool.submit(new AsyncRunner(map) {
				@Override
				public void run() {
					try {
						HttpParams params = new HttpParams();
						params.add("userID", AuthBiz.getUserID());
						// The URL is read back from the map given to AsyncRunner, which run() sees
						// as data.
						List<EnOftenPerson> list = BizJSONRequest.sendForEntityList(data.get("url").toString(), params, EnOftenPerson.class);

						if (list != null && list.size() > 0) {
							String[] sqls = new String[list.size()];
							for (int i = 0, size = list.size(); i < size; i++) {
								EnOftenPerson peo = list.get(i);
								// Values are embedded as literals after quoteSql doubles any
								// single quote. Only sUserID and sPersonCode are written, so
								// fetched rows start without an lNum.
								String sql = "insert into OftenPerson("
										+ "sUserID, "
										+ "sPersonCode) "
										+ "values('" + quoteSql(AuthBiz.getUserID()) + "', '"
										+ quoteSql(peo.getsPersonCode()) + "')";

								sqls[i] = sql;
							}

							// All inserts are handed to execBatchSQL together as one batch.
							db.execBatchSQL(sqls, true);
						}

						// The message is posted even when the server list is null or empty, so the
						// receiver may find null or an empty list under "data".
						Message msg = mainHandler.obtainMessage(BizMessage.TODOBIZ_OFTEN_PERSON);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", (Serializable) list);
						msg.setData(bundle);
						mainHandler.sendMessage(msg);
					} catch (Exception e) {
						// On failure no message is posted, so the Handler receives nothing for
						// this request.
						NDLog.e(TAG, e.getStackTrace().toString());
					}
				}
			});
		}
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String quoteSql(Object value) {
		// For example O'Brien becomes O''Brien, and a null value becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}
}
