/*
 * Syncs one local table with the Repair server. updateDataBaseData reads the largest key in the
 * local table under the given condition. On NDApp.threadPool it then posts table name, date field
 * and condition to UpdateTableData. Each returned JSON row becomes an INSERT if its key exceeds
 * that local maximum, otherwise an UPDATE matched on the key. The statements run through the
 * shared BizDatabaseHelper, then the handler gets a success or failure message.
 */
package com.erp.wine.repairs.base;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基础数据维护
 */
public class BaseDataHelper {
	private final static String TAG = "Property_Repairs_BaseDataHelper";
	private BizDatabaseHelper databaseHelper = BizDatabaseHelper.getInstance();

	//更新表数据
	public void updateDataBaseData(final String sTableName,final String sDateFieldName,final String sMainKey,final String sUpadateCondition,final Handler handler)
	{
		// The condition follows "where 1 = 1", so it must start with a connector such as " and
		// ..."; an empty condition matches every row.
		String sql = "Select " + sDateFieldName + " from " + sTableName + " where 1 = 1 " + sUpadateCondition + ";";
		String sqlMax = "Select Max(" + sMainKey +") from " + sTableName + "  where 1 = 1 " + sUpadateCondition + ";";

		// Stays 0 when the query fails or returns no row, so every server row is then treated as
		// new.
		int iMaxId = 0;
		Cursor cur = null;
        try{

        	cur = databaseHelper.query(sql);
        	if(cur != null && cur.moveToFirst())
        	{
        		cur.getString(0);
        	}
        	if(cur != null)
        	{
        		cur.close();
        	}

        	// The cursor variable is reused; the finally block closes this second cursor.
        	cur = databaseHelper.query(sqlMax);
        	if(cur != null && cur.moveToFirst())
        	{
        		iMaxId = cur.getInt(0);
        	}

        }catch(Exception e)
        {

        }finally{
        	if(cur != null)
        	{
        		cur.close();
        	}
        }

        //从服务端获取更新数据
        final String updateCondition = sUpadateCondition;
        final String tableName = sTableName;
        final String dateFieldName = sDateFieldName;
        final String mainKey = sMainKey;
        // Copied into finals so the runnable below can capture them.
        final int maxId = iMaxId;
        final Handler mainHandler = handler;
        
        NDApp.threadPool.submit(new Runnable(){

			@Override
			public void run() {
				List<String> execSqlList = new ArrayList<String>();
				String url = SysContext.getServerURL("Repair") + "UpdateTableData";
	    		JSONArray arrayReturn = null;
	    		JSONObject objectReturn = null;
	    		
	    		try{
		    		HttpParams params = new HttpParams();
		    		params.add("TableName", tableName);
		    		params.add("DateField", dateFieldName);
		    		params.add("Condition", updateCondition);

		    		arrayReturn = BizJSONRequest.sendForJSONArray(url, params);
		    		if(arrayReturn != null)
		    		{
		    			for(int i = 0; i < arrayReturn.length() ; i++)
		    			{
		    				objectReturn = arrayReturn.getJSONObject(i);
		    				// Every object must hold mainKey as an int, or getInt throws and the
		    				// whole batch is dropped, because no statement has run yet.
		    				int lineId = objectReturn.getInt(mainKey);
		    				String execSql = "";
		    				//新记录插入，已有记录更新
		    				if(lineId > maxId)
		    				{
		    					execSql = " insert into " + tableName + "(%s) values(%s) ";
		    					String fieldStrings = BaseConst.COMMON_STRING_EMPTY;
		    					String valueStrings = BaseConst.COMMON_STRING_EMPTY;
		    					Iterator<String> it = objectReturn.keys();
		    				    while(it.hasNext()){
		    				        String key = it.next();
		    				        // Doubling single quotes keeps each value inside its SQL
		    				        // literal; every value is written as text.
		    				        String value = objectReturn.getString(key).replace("'", "''");
		    				        fieldStrings = fieldStrings + quoteIdentifier(key) + ",";
		    				        valueStrings = valueStrings + "'" + value + "',";
		    				    }
		    				    
		    				    // Drops the trailing comma, e.g. "\"A\",\"B\"," becomes
		    				    // "\"A\",\"B\"". An object with no keys leaves both lists empty.
		    				    if(fieldStrings.indexOf(',') > 0)
		    				    {
		    				    	fieldStrings = fieldStrings.substring(0,fieldStrings.length() -1);
		    				    }
		    				    
		    				    if(valueStrings.indexOf(',') > 0)
		    				    {
		    				    	valueStrings = valueStrings.substring(0,valueStrings.length() -1);
		    				    }
		    				    
		    				    execSql = String.format(execSql, fieldStrings,valueStrings);
		    					execSqlList.add(execSql);
		    				}else
		    				{
		    					execSql = " update " + tableName + " set %s where %s ";
		    					String updateFields = BaseConst.COMMON_STRING_EMPTY;
		    					String whereStrings = BaseConst.COMMON_STRING_EMPTY;
		    					Iterator<String> it = objectReturn.keys();
		    				    while(it.hasNext()){
		    				        String key = it.next();
		    				        String value = objectReturn.getString(key).replace("'", "''");
		    				        if(key.equals(mainKey))
		    				        {
		    				        	// The key column supplies the WHERE match; every other
		    				        	// column goes into the SET list.
		    				        	whereStrings = quoteIdentifier(key) + "='" + value + "'";
		    				        }else
		    				        {
		    				        	updateFields = updateFields + quoteIdentifier(key) + "='" + value +"',";
		    				        }
		    				    }
		    				    
		    				    if(updateFields.indexOf(',') > 0 )
		    				    {
		    				    	updateFields = updateFields.substring(0, updateFields.length() - 1);
		    				    }
		    				    
		    				    execSql = String.format(execSql, updateFields,whereStrings);
		    					execSqlList.add(execSql);
		    				}
		    			}
		    		}
		    		// Statements run one by one after all are built; if one throws, the earlier
		    		// ones stay applied and the handler gets the failure message.
		    		if(execSqlList.size() > 0)
		    		{
		    			for(String sqlUpdate : execSqlList)
		    			{
		    				databaseHelper.execSQL(sqlUpdate);
		    			}
		    		}
		    		
		    		// Also sent when the server returns null, in which case nothing was changed.
		    		Message msg = new Message();
		    		msg.what = BaseConst.HANDLEMSG_UPDATEDATABASE_SUCESS;
		    		mainHandler.sendMessage(msg);
	    		}catch(Exception e)
				{
	    			NDLog.e(TAG, "UpdateFailue:" + e.getStackTrace());
	    			//更新失败
	    			Message msg = new Message();
	    			msg.what = BaseConst.HANDLEMSG_UPDATEDATABASE_FAILUE;
	    			mainHandler.sendMessage(msg);
				}
			}
    		
    	});
	}

	//字段名加引号
	private static String quoteIdentifier(String name)
	{
		// Wraps a name in double quotes and doubles any inner ones, e.g. my"col becomes "my""col".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
}
