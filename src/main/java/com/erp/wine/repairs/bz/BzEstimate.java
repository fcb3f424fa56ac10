/*
 * Calls the repair API's fee and praise endpoints for a repair bill and turns each reply into a
 * Java object, logging any exception and falling back to a default result.
 */
package com.erp.wine.repairs.bz;

import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.repairs.entity.EnEstimate;
import com.erp.wine.repairs.entity.EnMessageNotice;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

public class BzEstimate {
	private static String TAG = "Repairs_bzEstimate";
	/*获取所有维修费用信息
    * */
	public String[] getRepairFee(String repairBillId){
		// Three "0" strings are the fallback returned whenever the request throws, so callers get
		// three entries even on failure.
		String [] StrRet={"0","0","0"};
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"RepairAPI","MGetRepairFee");
		try{
			HttpParams params = new HttpParams(); //HTTP 参数
			params.add("DscId",   String.valueOf(repairBillId) );
			StrRet =BizJSONRequest.sendForEntity(url, params, String[].class);
		}catch (Exception ex){
			NDLog.e(TAG,"getRepairFee:"+ex.getStackTrace());
		}

		return StrRet;
	}
	
	public EnMessageNotice addRepairPraise(EnEstimate estimateInfo){
		EnMessageNotice response = null;
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
				"RepairAPI","MAddRepairPraise");
		try{
			// The estimate entity is handed to sendForEntity with null params; a null response
			// means the call threw.
			response = BizJSONRequest.sendForEntity(url, null, estimateInfo,EnMessageNotice.class );
		}catch(Exception ex){
			NDLog.e(TAG,"addRepairPraise:"+ex.getStackTrace());
		}
		return response;
		
	}
}
