/*
 * Wraps the repair-bill server calls for accepting a bill, listing the areas an administrator
 * covers, reading a bill's flow nodes, listing bills and listing repair classes. Most methods
 * build an HttpParams set, send it through BizJSONRequest and, if the call throws, log the error
 * and return the value they started with. getRepDescribes and getRepClass also filter the server's
 * list on the client by a numeric type before returning it. The methods share no state except the
 * log tag, so they can be called in any order.
 */
package com.erp.wine.repairs.bz;

import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.repairs.entity.EnFlowNode;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnRepClass;
import com.erp.wine.repairs.entity.EnRepDescribe;
import com.erp.wine.repairs.entity.EnSimpleAreaInfo;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

/**
 * @Bz管理类，处理相关问题
 *
 */
public class BzAcceptBill {
	/**
	 * Log tag passed to every NDLog.e call in this class.
	 */
	private static String TAG = "Repairs_BzAcceptBill";
	
	/**
	 * 受理保修单，返回重要消息通知实体
	 * @param repairBillId
	 * @param uid
	 * @param typeCode
	 * @param classCode
	 * @param lUid
	 * @return
	 */
	public EnMessageNotice acceptRepairBill(int repairBillId, String uid, String  typeCode, 
			String classCode, String lUid){
		// Starts as an empty notice, so a request that throws still hands the caller a non-null
		// object, unlike the other lookups here, which start from null.
		EnMessageNotice returnObject = new EnMessageNotice();
		// The endpoint is the "Repairs" service base URL with the action name appended, while the
		// later methods use "RepairApi" or GlobalApp.getAPIUrl.
		String serverUrl = SysContext.getServerURL("Repairs") + "AcceptRepairBill";
		HttpParams params = new HttpParams();
		
		// uid is already a String, so String.valueOf only turns a null uid into the text "null".
		params.add("Uid", String.valueOf(uid));
		params.add("DscId", String.valueOf(repairBillId));
		params.add("MType", typeCode);
		params.add("ClsCode", classCode);
		params.add("LUid", lUid);
		try {
			returnObject = BizJSONRequest.sendForEntity(serverUrl, params, EnMessageNotice.class);
		} catch (Exception e) {
			NDLog.e(TAG, "AcceptRepairBill:" + e.getStackTrace());
		}
		return returnObject;
	}
	/**
	 * 获取一个保修单的详细描述
	 * @param DescID-保修单ID
	 * @return
	 */
	public EnRepDescribe getRepDescirbe(int  DescID)
	{
		return new EnRepDescribe();
	}
	
	/**
	 * 获取管理员管辖的物业范围
	 * @param Uid
	 * @return
	 */
	public List<EnSimpleAreaInfo> GetChargeAreaList(int Uid){
		String serverUrl = SysContext.getServerURL("RepairApi") + "MGetChargeAreaList";
		HttpParams params = new HttpParams();
		params.add("Uid", String.valueOf(Uid));
		// Stays null if the request throws, so callers must check for null before iterating.
		List<EnSimpleAreaInfo> listReturn = null;
		try {
			listReturn = BizJSONRequest.sendForEntityList(serverUrl, params, EnSimpleAreaInfo.class);
		} catch (Exception e) {
			NDLog.e(TAG, "SaveFileError:" + e.getStackTrace());
		}
		return listReturn;
	}
	
	/**
	 * 根据一个保修单ID来获取到保修单的流程节点列表
	 * @param repairBillID-报修单ID
	 * @return
	 */
	public List<EnFlowNode> getRepairFlowNodes(int repairBillID){
		List<EnFlowNode> listFlowNode = null;
		String serverUrl = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "TaskAPI", "MGetRepairBillFlowInfo");
		HttpParams params = new HttpParams();
		params.add("DscId", String.valueOf(repairBillID));
		try {
			listFlowNode = BizJSONRequest.sendForEntityList(serverUrl, params, EnFlowNode.class);
		} catch (Exception e) {
			NDLog.e(TAG, "SaveFileError:" + e.getStackTrace());
		}
		return listFlowNode;
	}
	
	/**
	 * 获取一个保修单的列表
	 * @param repaireType-保修单的类型  （1-排除类型7和10的单据，其他-只取类型7的单据）
	 * @param UnitId-单位
	 * @return
	 */
	public List<EnRepDescribe> getRepDescribes(int repaireType, int TimeArea, int state, String UnitId, String uid){
		// The server list replaces this empty list. repaireType is never sent to the server; only
		// UnitId, Uid, State and TimeArea are.
		List<EnRepDescribe> listReturn = new ArrayList<EnRepDescribe>();
		String serverUrl = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MGetRepairBillList");
		HttpParams params = new HttpParams();
		params.add("UnitId", String.valueOf(UnitId));
		params.add("Uid", uid);
		params.add("State", String.valueOf(state));
		params.add("TimeArea", String.valueOf(TimeArea));
		try {
			listReturn = BizJSONRequest.sendForEntityList(serverUrl, params, EnRepDescribe.class);
		} catch (Exception e) {
			NDLog.e(TAG, "SaveFileError:" + e.getStackTrace());
		}
		
		// With repaireType 1, bills whose MType is neither 7 nor 10 are kept; with any other value
		// only MType 7 is kept. For example, MTypes [1, 7, 10, 3] give [1, 3] for type 1 and [7]
		// for type 2.
		List<EnRepDescribe> listNewReturn = new ArrayList<EnRepDescribe>();
        
		if(repaireType == 1)
		{
		    for(EnRepDescribe desc : listReturn)
		    {
		    	  if(desc.getMType() != 7 && desc.getMType() != 10)
		    		  listNewReturn.add(desc);
		    }
		}
		else
		{
			for(EnRepDescribe desc : listReturn)
		    {
		    	  if(desc.getMType() == 7 )
		    		  listNewReturn.add(desc);
		    }
		}
		
		return listNewReturn;
	}
	
	
	/**
	 * 获取类型列表
	 * @param acceptType--受理方式是1的时候，只显示类型为0、30、40的分类
	 * @return
	 */
	public List<EnRepClass> getRepClass(String comId, int acceptType){
		List<EnRepClass> listRepClass = new ArrayList<EnRepClass>();
		
		String serverUrl = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MGetRepClassDetail");
		HttpParams params = new HttpParams();
		params.add("ComId", comId);
		params.add("LastDate", "");
		
		try {
			listRepClass = BizJSONRequest.sendForEntityList(serverUrl, params, EnRepClass.class);
		} catch (Exception e) {
			NDLog.e(TAG, "getRepClass:" + e.getStackTrace());
		}
		
		
		// With acceptType 1, only classes of type 0, 30 or 40 are kept, so types [0, 10, 30] give
		// [0, 30]. Any other acceptType returns the server's list object itself, not a copy.
		List<EnRepClass> listFlow = new ArrayList<EnRepClass>();
		if(acceptType == 1)
		{
			for(EnRepClass repclass : listRepClass)
			{
				if(repclass.getType() == 0 || repclass.getType() == 30 || repclass.getType() == 40)
					listFlow.add(repclass);
			}
		}
		else
		{
			listFlow = listRepClass;
		}
		
		return listFlow;
	}
}
