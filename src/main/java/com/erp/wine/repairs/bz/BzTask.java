/*
 * Wraps the server's task endpoints for repair bills: aborting a bill, reading one task or a
 * filtered task list, transferring a task, listing handler persons, reporting progress and
 * delaying a task. Most methods build the endpoint URL, fill HttpParams with string values, send
 * through BizJSONRequest and map the JSON reply to an entity. Request exceptions are caught and
 * logged under one TAG, so callers see a default instead. The defaults differ: the
 * notice-returning calls give a fresh EnMessageNotice, getRepTaskInfo gives null and
 * getRepTaskList an empty list. getTaskPeoList builds on getHandlePersonList by merging its
 * per-group person lists into one flat list.
 */
package com.erp.wine.repairs.bz;

import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnTask;
import com.erp.wine.repairs.entity.EnTaskPeo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BzTask {
	private static String TAG = "Repairs_BzTask";


	public EnMessageNotice abortRepairBill(int billID, String comId){
		// Starts as an empty notice so a request that throws still returns a non-null object.
		EnMessageNotice retObject = new EnMessageNotice();
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MAbortRepairBill");
		try {
			HttpParams params = new HttpParams();
			params.add("DscId", String.valueOf(billID));
			// The company id travels as a parameter named Nd-CompanyId, alongside the bill id as
			// DscId.
			params.add("Nd-CompanyId", comId);
			retObject = BizJSONRequest.sendForEntity(url, params, EnMessageNotice.class);
		} catch (Exception ex) {
			NDLog.e(TAG, "abortRepairBill:" + ex.getStackTrace());
		}

		return retObject;
	}

	public EnTask getRepTaskInfo(int dscId, int taskId){
		EnTask retObject = null;
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MGetRepTaskInfo");
		try {
			HttpParams params = new HttpParams();
			params.add("DscId", String.valueOf(dscId));
			params.add("TaskId", String.valueOf(taskId));
			retObject = BizJSONRequest.sendForEntity(url, params, EnTask.class);
		} catch (Exception ex) {
			NDLog.e(TAG, "abortRepairBill:" + ex.getStackTrace());
		}

		// Null here means the request threw, so callers must check before use.
		return retObject;
	}

	public List<EnTask> getRepTaskList(int TimeArea, int state, String UnitId,String uid)
	{

		List<EnTask> listReturn = new ArrayList<EnTask>();

		String serverUrl = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MGetRepairTaskList");


		HttpParams params = new HttpParams();
		// String.valueOf turns a null UnitId into the text "null", which is what the server then
		// receives; Type is always sent as 0.
		params.add("UnitId", String.valueOf(UnitId));
		params.add("Uid", uid);
		params.add("Type","0");
		params.add("State", String.valueOf(state));
		params.add("TimeArea", String.valueOf(TimeArea));

		try{
			// If the request throws, the empty list created above is returned, so an empty result
			// can mean no tasks or a failed call.
			listReturn =BizJSONRequest.sendForEntityList(serverUrl, params, EnTask.class);
		}catch(Exception ex){
			NDLog.e(TAG,"getRepTaskList:"+ex.getStackTrace());
		}

		return listReturn;

	}

	/**
	 * 转移任务
	 * @param decId
	 * @param taskId
	 * @param tUid
	 * @return
	 */
	public EnMessageNotice transferTask(int decId, int taskId, int tUid){
		EnMessageNotice retObject = new EnMessageNotice();
		// Unlike the other calls, this URL is SysContext's "Repair" server base plus the method
		// name, not GlobalApp.getAPIUrl.
		String url  = SysContext.getServerURL("Repair") +"MTransferTask";
		try {
			HttpParams params = new HttpParams(); //HTTP 参数
			params.add("DscId", String.valueOf(decId));
			params.add("TaskId", String.valueOf(taskId));
			params.add("TUid", String.valueOf(tUid));
			retObject = BizJSONRequest.sendForEntity(url, params, EnMessageNotice.class);
		}catch(Exception ee){
			NDLog.e(TAG, "SaveFileError:"+ee.getStackTrace());
		}
		return retObject;
	}

	/**
	 * Returns an empty list when the request fails.
	 */
	public List<EnTaskPeo> getTaskPeoList(String comId,String uid, int mType,String key){
		List<EnTaskPeo> taskpeos = null;
		String url  = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MGetHandlePersonList");
		try {
			HttpParams params = new HttpParams(); //HTTP 参数
			params.add("ComId", comId);
			params.add("Uid", uid);
			params.add("MType ", String.valueOf(mType));
			params.add("Key", key);

			// The same method answers persons by group (see getHandlePersonList): all groups' persons.
			taskpeos = new ArrayList<EnTaskPeo>();
			// A null from getHandlePersonList (failed or empty reply) makes this loop throw, which
			// the catch below absorbs, leaving the list empty; each group's PersonList holds
			// EnTaskPeo objects, so the unchecked cast holds.
			for (Map<String, ?> group : getHandlePersonList(comId, uid, mType, key))
				taskpeos.addAll((List<EnTaskPeo>) group.get("PersonList"));
		}catch(Exception ee) {
			NDLog.e(TAG, "SaveFileError:" + ee.getStackTrace());
		}
		return taskpeos;
	}

	public List<Map<String, ?>> getHandlePersonList(String comId,String uid, int mType, String key) throws JSONException {
		// Stays null when the request throws or returns an empty array, so callers get null rather
		// than an empty list.
		List<Map<String, ?>> mapListReturn = null;
		String url  = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MGetHandlePersonList");
		JSONArray jsonArray = null;

		try {
			HttpParams params = new HttpParams(); //HTTP 参数
			params.add("ComId", comId);
			params.add("Uid", uid);
			params.add("MType", String.valueOf(mType));
			params.add("Key", key);

			jsonArray = BizJSONRequest.sendForJSONArray(url,  params);
		}catch(Exception ee) {
			NDLog.e(TAG, "SaveFileError:" + ee.getStackTrace());
		}

		if (jsonArray != null && jsonArray.length()>0){
            JSONObject obj = null;
            String sGroupName = "";
            ArrayList<EnTaskPeo> listTaskPeo ;
			mapListReturn= new ArrayList<Map<String, ?>>();

            // Each array element is one group; for example
            // [{"GroupName":"A","PersonList":[{"Count":"2","ImageUrl":"","Uid":"2001","UserName":"B"}]}]
            // yields one map with GroupName "A" and a one-item list whose person has count 2 and
            // user code "2001".
            for (int i=0 ; i != jsonArray.length(); i++ ){
                obj = jsonArray.getJSONObject(i);
                if (obj !=null){
                    sGroupName = obj.getString("GroupName");

                    listTaskPeo= new ArrayList<EnTaskPeo>();


					// getJSONArray and getString throw JSONException when a key is missing, and it
					// escapes this method because parsing sits outside the try; a group with an
					// empty PersonList is still added with an empty list.
					JSONArray arrPeolist = obj.getJSONArray("PersonList");
                    if(arrPeolist.length()>0){
                        for (int j=0; j!=arrPeolist.length(); j++){
                            EnTaskPeo peo = new EnTaskPeo();
                            JSONObject objPerson = arrPeolist.getJSONObject(j);
                            // Count arrives as a string and is parsed, so a non-numeric value
                            // throws NumberFormatException; Uid is stored as the user code.
                            peo.setCount(Integer.valueOf(objPerson.getString("Count")));
                            peo.setImageUrl(objPerson.getString("ImageUrl"));
                            peo.setUserCode(objPerson.getString("Uid"));
                            peo.setUserName(objPerson.getString("UserName"));

                            listTaskPeo.add(peo);

                        }
                    }

					// one map per group
					Map<String, Object> listReturn = new HashMap<String, Object>();
					listReturn.put("GroupName", sGroupName);
					listReturn.put("PersonList", listTaskPeo);

					mapListReturn.add(listReturn);
                }
            }
        }

		return mapListReturn;
	}



	/**
	 * 汇报任务进程
	 * @param dscId
	 * @param taskId
	 * @param process
	 * @param mFee
	 * @param uFee
	 * @return
	 */
	public EnMessageNotice reportTaskProcess(int dscId,
			int taskId, int process, float mFee, float uFee){
		EnMessageNotice retObject = new EnMessageNotice();
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MReportProcess");
		try{
			HttpParams params = new HttpParams();
			params.add("DscId", String.valueOf(dscId));
			params.add("TaskId", String.valueOf(taskId));
			params.add("Process", String.valueOf(process));
			// Fees are sent as float text, e.g. 12.5f becomes "12.5" and 10f becomes "10.0".
			params.add("MFee", String.valueOf(mFee));
			params.add("UFee", String.valueOf(uFee));
			retObject = BizJSONRequest.sendForEntity(url, params, EnMessageNotice.class);
		}catch(Exception ex){
			NDLog.e(TAG, "reportTaskProcess:" + ex.getStackTrace());
		}
		return retObject;
	}

	/**
	 * 任务暂停或延时
	 * @param dscId
	 * @param taskId
	 * @param delayDate
	 * @param memo
	 * @return
	 */
	public EnMessageNotice delayTask(int dscId,
			int taskId, String delayDate, String memo){
		EnMessageNotice retObject = new EnMessageNotice();
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"TaskAPI","MDelayTask");
		try{
			HttpParams params  = new HttpParams();
			params.add("DscId", String.valueOf(dscId));
			params.add("TaskId", String.valueOf(taskId));
			// delayDate and memo are sent as given, so their format is up to the caller.
			params.add("DelayDate", delayDate);
			params.add("Memo", memo);
			retObject = BizJSONRequest.sendForEntity(url, params, EnMessageNotice.class);
		}catch(Exception ex){
			NDLog.e(TAG, "delayTask:" + ex.getStackTrace());
		}

		return retObject;
	}
}
