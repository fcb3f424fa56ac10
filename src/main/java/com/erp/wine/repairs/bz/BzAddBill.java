/*
 * Client-side logic for creating and following repair bills. Synchronous methods ask the server
 * for similar bills, a single bill, attachment lists and building configuration, and return null
 * or an empty entity when a request throws. The two addRepairBill overloads run on
 * NDApp.threadPool and report through a Message posted to the Handler they are given. Both
 * overloads share the static currentFuture and mainHandler, so a new submission cancels the one
 * still pending and replaces the handler, and abortSubmitForm cancels whatever is pending. Helper
 * methods map between numeric type codes, RepairType values and display strings, and
 * getBuildingConfig caches building data in local tables.
 */
package com.erp.wine.repairs.bz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.da.DaEstBuilding;
import com.erp.wine.da.DaEstInfo;
import com.erp.wine.da.DaEstLayer;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnEstBuilding;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum.RepairType;
import com.erp.wine.repairs.da.DaAddBill;
import com.erp.wine.repairs.entity.EnBuildingConfig;
import com.erp.wine.repairs.entity.EnFileUpload;
import com.erp.wine.repairs.entity.EnHourseInfo;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnRepDescribe;
import com.erp.wine.repairs.entity.EnRepDescribeWithFile;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Future;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.UploadResult;
import nd.erp.android.util.net.HttpParams;
import nd.erp.android.util.net.UploadProgressListener;

/**
 * 报修业务管理逻辑
 *
 */
public class BzAddBill {
	/**
	 * Log tag for every NDLog.e call in this class.
	 */
	private static String TAG = "Repair_BzAddBill";
	/**
	 * Data-access object that serves the local house lookup.
	 */
	private DaAddBill daAddbillEntity = new DaAddBill();
	public BzAddBill() {}
	
	/**
	 * 获取房间信息
	 * @param uid-用户ID
	 * @return 返回房间信息
	 */
	public EnHourseInfo getHourseInfoById(String uid){
		return daAddbillEntity.getHourseInfoByUserId("");
	}
	
	/**
	 * Sends the numeric code of repairType together with the unit id and returns the server's
	 * notice. The result is null if the request throws.
	 */
	public EnMessageNotice getSamilarRepairs(RepairType repairType, String unitId){
		EnMessageNotice notice = null;
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MGetSameTypeBillMessage");
		try {
			HttpParams params = new HttpParams();
			// The type goes to the server as its code, so NoWater is sent as "3" and Other as
			// "10".
			params.add("TypeCode", String.valueOf(getRepairCodeByType(repairType)));
			params.add("UnitId", unitId);
			notice = BizJSONRequest.sendForEntity(url, params, EnMessageNotice.class);
		} catch (Exception e) {
			NDLog.e(TAG, "getSamilarRepairs:" + e.getStackTrace());
		}
		return notice;
	}
	
	/**
	 * 获取报修受理后的提示语
	 * @return 固定的提示字符串
	 */
	public String getWelComeString( EnRepDescribe enRepaireInfo){
		return "您好，您报修的10#2304的门禁故障已经受理，你可以中止任务或者跟踪报修进度。";
	}
	
	public String getDefaultWelComeString(String sUserName){
		return sUserName + "您好，请您选择报修地点并填写相应内容提交，我们会在12小时之内安排处理。";
	}
	
	/**
	 * 获取单个报修单据
	 * @param billID  单据ID
	 * @return 
	 */
	public EnRepDescribe getRepairUntity(int billID)
	{
		// If the request throws, the caller gets null, as with abortRepairBill.
		EnRepDescribe enUntity = null;
		
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MGetRepairBillInfo");
		try {
			HttpParams params = new HttpParams();
			params.add("DscId", String.valueOf(billID));
			enUntity = BizJSONRequest.sendForEntity(url, params, EnRepDescribe.class);
		} catch (Exception e) {
			NDLog.e(TAG, "getRepairUntity:" + e.getStackTrace());
		}
		
		return enUntity;
	}
	/**
	 * 获取数据库实例并返回单据ID
	 * @param repairUntity
	 * @return
	 */
	public int updateRepairBill(EnRepDescribe repairUntity)
	{
		// The helper instance is fetched and then discarded; the value returned is simply the
		// DscId already held by the entity.
		BizDatabaseHelper.getInstance();
		
		return repairUntity.getDscId();
	}

	/**
	 * 中止保修单请求
	 * @param billID
	 * @return
	 */
	public EnMessageNotice abortRepairBill(int billID)
	{
		// Uses the "RepairApi" base URL with the action appended, unlike most methods here, which
		// use GlobalApp.getAPIUrl. The result is null if the request throws.
		String url = SysContext.getServerURL("RepairApi") + "MAbortRepairBill";
		EnMessageNotice updateResult = null;
		try {
			HttpParams params = new HttpParams();
			params.add("DscId", String.valueOf(billID));
			updateResult = BizJSONRequest.sendForEntity(url, params,  EnMessageNotice.class);
		} catch (Exception e) {
			NDLog.e(TAG, "SaveFileError:" + e.getStackTrace());
		}
	    
		return updateResult;
	}
	
    /**
     * 获取服务器上的图片 
     * @param imageUrl
     * @return
     */
    private Bitmap downloadBitmap(String imageUrl){
 
    	// Returns null when the URL, the connection or the decoding fails, because the exception
    	// is only printed.
    	Bitmap bitmap = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL(imageUrl);
            con = (HttpURLConnection) url.openConnection();
            // The connect wait is capped at 5 seconds and each read at 10 seconds, so a server
            // that stalls yields a null bitmap.
            con.setConnectTimeout(5000);
            con.setReadTimeout(10000);
            con.setDoInput(true);
            con.setDoOutput(true);
            bitmap = BitmapFactory.decodeStream(con.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                // Disconnects in finally, so the connection is released on both success and
                // failure.
                con.disconnect();
            }
        }
        return bitmap;
    }
    
    /**
     * Static, so it is shared by every instance. It holds the most recent submission so that the
     * next addRepairBill call or abortSubmitForm can cancel it.
     */
    private static Future currentFuture = null;
    
    //静态变量-handle对象
    public  static Handler mainHandler = null;
    
    /**
     * cancel(true) may interrupt a task that is running. A task that has already finished is not
     * affected, and nothing happens when nothing has been submitted.
     */
    public void abortSubmitForm(){
		if(currentFuture != null)
			currentFuture.cancel(true);
	}
    
    /****
     * 异步保存单据信息以及文件信息
     * @param repEntity
     * @param handle
     */
    public void addRepairBill(final EnRepDescribeWithFile repEntity, final Handler handle) {
    	// The task reads the static mainHandler when it posts, not the handle argument. If another
    	// submission replaces the handler first, this task's message goes to the newer handler.
    	mainHandler = handle;
    	// Cancels the previous submission before starting a new one, so at most one submission is
    	// tracked at a time.
    	if(currentFuture != null)
			currentFuture.cancel(true);
    	currentFuture = NDApp.threadPool.submit(new AsyncRunner(null) {
    		@Override
			public void run() {
    			EnMessageNotice result = null;
    			String saveBillWithFileUrlInfo = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MSaveRepairBillInfoWithFile");
		    	try {
		    		// Every outcome posts one message carrying StatusCode and
		    		// Message strings. StatusCode "0" marks failure.
		    		Message msg = mainHandler.obtainMessage(BaseConst.HANDLEMSG_REPAIR_SUBMITBILL);
					Bundle msgData = new Bundle();
					// Posts the whole entity, with its file data, as the request body in one call,
					// and no query parameters.
					result =  BizJSONRequest.sendForEntity(saveBillWithFileUrlInfo, null,repEntity, EnMessageNotice.class);
					// Any status other than 1 is reported as status "0" with a fixed error text,
					// and the server's own message is dropped.
					if(result.getStatusCode()!=1){
						msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(0));
						msgData.putString(EnMessageNotice.Field.Message, "保存单据时发生错误");
						msg.setData(msgData);
						mainHandler.sendMessage(msg);
						return ;
					}
					// On success the server's status and message are passed through unchanged.
					msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(result.getStatusCode()));
					msgData.putString(EnMessageNotice.Field.Message, result.getMessage());
					msg.setData(msgData);
					mainHandler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					NDLog.e(TAG, "savebillerror:" + e.getStackTrace());
					Message msg = mainHandler.obtainMessage(BaseConst.HANDLEMSG_REPAIR_SUBMITBILL);
					Bundle msgData = new Bundle();
					msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(0));
					msgData.putString(EnMessageNotice.Field.Message, "保存单据时发生错误");
					msg.setData(msgData);
					mainHandler.sendMessage(msg);
					return;
				}
    		}
    	});
    	
    }
    /****
     * 异步保存单据信息以及文件信息
     * @param repairUntity
     * @param fileUploads
     * @param handle
     */
    public void addRepairBill(final EnRepDescribe repairUntity, final List<EnFileUpload> fileUploads, final Handler handle) {
    	mainHandler = handle;
    	if(currentFuture != null)
			currentFuture.cancel(true);
    	currentFuture = NDApp.threadPool.submit(new AsyncRunner(null) {
			public void run() {
				EnMessageNotice result = null;
				// The bill is saved first and its attachments second, through two separate
				// endpoints.
				String saveBillUrlInfo = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MAddRepairBillInfo");
				String saveBillFilenfo = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MSaveRepairFiles");
		    	try {
		    		Message msg = mainHandler.obtainMessage(BaseConst.HANDLEMSG_REPAIR_SUBMITBILL);
					Bundle msgData = new Bundle();
					// First call: saves the bill alone. A status other than 1 stops the task
					// before any files are sent.
					result =  BizJSONRequest.sendForEntity(saveBillUrlInfo, null,repairUntity, EnMessageNotice.class);
					if(result.getStatusCode()!=1){
						msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(0));
						msgData.putString(EnMessageNotice.Field.Message, "保存单据时发生错误");
						msg.setData(msgData);
						mainHandler.sendMessage(msg);
						return ;
					}
					// On success the server's message carries the new bill id, and it is stamped
					// on every attachment. For example, a message of "1024" sets DescId to 1024L.
					// A non-numeric message throws, and the catch below reports it as a failed
					// save.
					String dscId = result.getMessage();
					if(dscId !=null && dscId.length() > 0 && fileUploads != null && fileUploads.size() > 0){
						for (EnFileUpload fileUpload : fileUploads) {
							fileUpload.setDescId(Long.valueOf(dscId));
						}
					}
					// Runs only when there are attachments. Otherwise result is still the
					// successful bill response, and the success branch posts its message, which is
					// the new bill id.
					if(result.getStatusCode() == 1 && fileUploads != null && fileUploads.size()>0){
						result =  BizJSONRequest.sendForEntity(saveBillFilenfo, null, fileUploads, EnMessageNotice.class);
					}
					// Reached when the bill was saved but the attachment save failed. It still
					// posts status "0", with text saying that the bill succeeded and the
					// attachments failed.
					if(result.getStatusCode() != 1){
						msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(0));
						msgData.putString(EnMessageNotice.Field.Message, "保存单据成功，保存附件信息发生错误");
						msg.setData(msgData);
						mainHandler.sendMessage(msg);
						return ;
					}
					msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(result.getStatusCode()));
					msgData.putString(EnMessageNotice.Field.Message, result.getMessage());
					msg.setData(msgData);
					mainHandler.sendMessage(msg);
					
				} catch (Exception e) {
					NDLog.e(TAG, "savebillerror:" + e.getStackTrace());
					Message msg = mainHandler.obtainMessage(BaseConst.HANDLEMSG_REPAIR_SUBMITBILL);
					Bundle msgData = new Bundle();
					msgData.putString(EnMessageNotice.Field.StatusCode, String.valueOf(0));
					msgData.putString(EnMessageNotice.Field.Message, "保存单据时发生错误");
					msg.setData(msgData);
					mainHandler.sendMessage(msg);
					return;
				}
			}
		});
    	return;
    }
    
    
    
    /**
     * 上传报修附件并保存附件信息
     * @param uploadFiles  上传附件信息列表
     * @param uploadProgressListener  上传进度条
     * @return 批量上传附件信息返回
     */
    public EnMessageNotice uploadRecordFileInfo(List<EnFileUpload> uploadFiles, UploadProgressListener uploadProgressListener){
		// Files go to the "Upload" service one by one. Their details are then saved once through
		// "RepairApi".
		String uploadUrl = SysContext.getServerURL("Upload") + "UploadRepairFile";
		String saveUploadInfo = SysContext.getServerURL("RepairApi") + "MSaveUploadInfo";
	    EnMessageNotice result = null;
	    try{
	        // Files upload one at a time. If an upload returns null, or an exception occurs, the
	        // loop stops, the info save is skipped and null is returned.
	        for(EnFileUpload fileUpload : uploadFiles){
	        	// The entry's old file name is used as a local file path.
	        	File fileInfo = new File(fileUpload.getOldFileName());

	    	    UploadResult updateResult = BizJSONRequest.upload(uploadUrl, fileInfo,null,25, uploadProgressListener);
	    	    if(updateResult != null)
	    	    {
	    	    	// Records the server path and the uploaded size on the entry, so the final
	    	    	// info save sends them to the server.
	    	    	fileUpload.setNewFileName(updateResult.getNewFilePath());
	    	    	fileUpload.setFileSize(updateResult.getUploadSize());
	    	    }
	    	    else
	    	    	return null;
	        }
	        // Sends the whole list in one request, and only after every file has uploaded.
	        result =  BizJSONRequest.sendForEntity(saveUploadInfo, null,uploadFiles, EnMessageNotice.class);
	    } catch (Exception e) {
			NDLog.e(TAG, "SaveFileError:" + e.getStackTrace());
		}
	    return result;
	}
    
    /**
	 * 根据一个保修单ID来获取到附件或者图片的具体路径
	 * @param repairBillID-报修单ID
	 * @return List<EnFileUpload>  -相关的附件信息
	 */
	public List<EnFileUpload> getUploadFiles(int repairBillID){
		// Stays null if the request throws.
		List<EnFileUpload> listFlowNode = null;
		String serverUrl = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MGetUploadFiles");
		HttpParams params = new HttpParams();
		params.add("DscId", String.valueOf(repairBillID));
		// Every request carries a fixed menu code and the company id of the current user.
		params.add("MenuCode", "18600B");
		params.add("Nd-CompanyId", AppVariable.INSTANCE.getCurrentUser().getComID());
		try {
			listFlowNode = BizJSONRequest.sendForEntityList(serverUrl, params, EnFileUpload.class);
		} catch (Exception e) {
			NDLog.e(TAG, "getUploadFiles:" + e.getStackTrace());
		}
		return listFlowNode;
	}
    
    
    /**
     * Codes 1 to 8 map to their own types, and every other code, including 10, maps to
     * Other. So getRepairTypeByCode(getRepairCodeByType(SubmitNews)) gives SubmitNews.
     */
    public  RepairType getRepairTypeByCode(int codeId)
	{
		// Other is the starting value, so any code missing from the switch, including 0 and 10,
		// ends as Other.
		RepairType type = RepairType.Other;
		switch(codeId)
		{
		  case 1:
			  type = RepairType.LampBad ;
		      break;
		  case 2:
			  type = RepairType.MenJinBad;
			  break;
		  case 3:
			  type = RepairType.NoWater;
			  break;
		  case 4:
			  type = RepairType.NoElectricity;
			  break;
		  case 5:
			  type =  RepairType.ElevatorBad;
			  break;
		  case 6:
			  type = RepairType.CarportOccupied;
			  break;
		  case 7:
			  type = RepairType.Suggest;
			  break;
		  case 8:
			  type = RepairType.SubmitNews;
			  break;
		  default:
			  type = RepairType.Other;
		}
		
		return type;
	}
    
    /**
	 * 根据类型获取到文字描述信息
	 * @param code
	 * @return
	 */
	public  String getRepairStringByCode(int code)
	{
		// Chains code to type to text. For example, 5 becomes ElevatorBad and then the
		// elevator-fault text, and an unknown code gets the Other text.
		String returnString = "";
		RepairType repaireType = getRepairTypeByCode(code);
		returnString = getRepairStringByType(repaireType);
		return returnString;
	}
    
	public  String getRepairStringByType(RepairType repType)
	{
		// Compares with equals on repType, so a null type throws NullPointerException. Any type
		// not listed falls through to the Other text.
		String retString = "";
		 if(repType.equals(RepairType.CarportOccupied))
			 retString = "车位被占";
		 else if( repType.equals(RepairType.ElevatorBad))
			 retString =  "电梯故障";
		 else if( repType.equals(RepairType.LampBad))
			 retString =  "灯泡损坏";
		 else if( repType.equals(RepairType.MenJinBad))
			 retString =  "门禁报修";
		 else if( repType.equals(RepairType.NoElectricity))
			 retString =  "停电报修";
		 else if( repType.equals(RepairType.NoWater))
			 retString =  "停水报修";
		 else if( repType.equals(RepairType.Suggest))
			 retString =  "投诉建议";
		 else if( repType.equals(RepairType.SubmitNews))
			 retString = "新闻上报";
		 else
			 retString =  "其他报修";
		
		 return retString;
	}
    
    /**
	 *  根据保修单类型获取到类型的Code代码编号
	 * @param type
	 * @return
	 */
	public  int getRepairCodeByType(RepairType type)
	{
		// This is the inverse of getRepairTypeByCode, with SubmitNews as 8 and Other as
		// 10. A type not listed yields 0.
		int iReturn = 0;
		switch(type)
		{
		   case CarportOccupied:
			   iReturn = 6;
			   break;
		   case LampBad:
			   iReturn = 1;
			   break;
		   case MenJinBad:
			   iReturn = 2;
			   break;
		   case NoElectricity:
			   iReturn = 4;
			   break;
		   case NoWater:
			   iReturn = 3;
			   break;
		   case ElevatorBad:
			   iReturn= 5;
			   break;
		   case Suggest:
			   iReturn = 7;
			   break;
		   case SubmitNews:
			   iReturn = 8;
			  break;
		   case Other:
			   iReturn = 10;
			   break;
		   default:
			   break;
		}
		
		return iReturn;
	}
	
	
	/**
	 * 获取标记配名称
	 * @param unitId 一键报修公司ID
	 * @return
	 */
	public EnBuildingConfig getBuildingConfig(String unitId){
		// Local tables come first. If none hold buildings for the unit, the configuration is
		// fetched from the server and stored. If some do, the entity is rebuilt from the tables
		// and from the stored MaxTagLength.
		DaKeyPairConfig config = new DaKeyPairConfig();
	  	EnBuildingConfig entity = new EnBuildingConfig();
	  	int maxTaglength = 0;
  	    List<EnEstBuilding> buildings = DaEstBuilding.getEstBuilding(unitId);
  	    if (buildings == null || buildings.size() == 0) {
  	      String serverUrl = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "RepairAPI", "MGetBuildingConfig");
  	      HttpParams params = new HttpParams();
  	      params.add("UnitId", String.valueOf(unitId));
  	      try {
  	    	  // If this request throws, the empty entity created above is returned. If a later
  	    	  // store call throws, the entity already received from the server is still returned.
  	    	  entity =  BizJSONRequest.sendForEntity(serverUrl, params, EnBuildingConfig.class);
  	    	  // Buildings, layers and estate info are saved locally, so the next call for this
  	    	  // unit takes the cached branch.
  	    	  DaEstBuilding.addEstBuilding(entity.getEstBuilding());
  	    	  DaEstLayer.addEstLayer(entity.getEstLayer());
  	    	  DaEstInfo.addEstInfo(entity.getEstInfo());
  	    	  // MaxTagLength is saved as a key-pair setting under the current user's id, because
  	    	  // the cached branch reads it back from there.
  	    	  config.setKeyPairConfig(new EnKeyPairConfig("MaxTagLength", String.valueOf(entity.getMaxTagLength()), AppVariable.INSTANCE.getCurrentUser().getUserID()));
  	      }catch (Exception e) {
  	    	NDLog.e(TAG, "getBuildingConfig:" + e.getStackTrace());
  	      }
  	    } else {
  	      String iMaxTagLength = config.getKeyPairConfig(AppVariable.INSTANCE.getCurrentUser().getUserID(),"MaxTagLength");
  	      // A missing or empty stored value counts as "0", so the cached entity gets a
  	      // MaxTagLength of 0.
  	      if (iMaxTagLength == null || iMaxTagLength.length() == 0) {
  	    	  iMaxTagLength = "0";
  	      }
  	      maxTaglength = Integer.valueOf(iMaxTagLength);
  	      entity.setMaxTagLength(maxTaglength);
  	      // Re-reads the buildings from the local table instead of reusing the list loaded above.
  	      // Layers and info are read for the same unit id.
  	      entity.setEstBuilding(DaEstBuilding.getEstBuilding(unitId));
  	      entity.setEstLayer(DaEstLayer.getEstLayer(unitId));
  	      entity.setEstInfo(DaEstInfo.getEstInfo(unitId));
  	    }
  	    return entity;
	}
}
