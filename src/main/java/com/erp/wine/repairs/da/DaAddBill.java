/*
 * Supplies data for filing a repair request: a house record for a user, the id of a new repair
 * bill, and the upload of file metadata to the Repairs server. saveFileUpload reports success as a
 * boolean, and every value it sends passes through ConvertToString first.
 */
package com.erp.wine.repairs.da;

import com.erp.wine.repairs.entity.EnFileUpload;
import com.erp.wine.repairs.entity.EnHourseInfo;
import com.erp.wine.repairs.entity.EnRepDescribe;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

/**
 * 维修申请事务层
 */
public class DaAddBill {
	private static final String TAG = "Property_Repairs_DaAddBill";

	public DaAddBill() {
	}
	public EnHourseInfo getHourseInfoByUserId(String uid){
		// The uid argument is not read: every call returns the same house, e.g. door number "2301"
		// on layer "23" of building 13.
		EnHourseInfo entityInfo = new EnHourseInfo();
		entityInfo.setBuildID(13);
		entityInfo.setBuildName("13");
		entityInfo.setEstateID(105);
		entityInfo.setCommunityID(1);
		entityInfo.setPartitionID(1);
		entityInfo.setPartitionName("一期");
		entityInfo.setLayerID(23);
		entityInfo.setLayerName("23");
		entityInfo.setUnitID(13);
		entityInfo.setUnitName("01");
		entityInfo.setDoormodelID(13);
		entityInfo.setDoormodelName("三房");
		entityInfo.setDoorNumber("2301");

		return entityInfo;
	}
	public int addRepairBill(EnRepDescribe repairUntity) {

		BizDatabaseHelper helper = BizDatabaseHelper.getInstance();
		 
		// The result is the DscId already held by the passed entity.
		return repairUntity.getDscId();
	}

	public boolean saveFileUpload(EnFileUpload uploadFiles) {
		try{
		String serverUrl = SysContext.getServerURL("Repairs") + "SaveUploadInfo";
		HttpParams params = new HttpParams();  //HTTP 参数
		params.add(EnFileUpload.ColumnNames.DB_dDate, ConvertToString(uploadFiles.getDate()));
		params.add(EnFileUpload.ColumnNames.DB_fileId, ConvertToString(uploadFiles.getFileId()));
		params.add(EnFileUpload.ColumnNames.DB_descId, ConvertToString(uploadFiles.getDescId()));

		params.add(EnFileUpload.ColumnNames.DB_lFileSize, ConvertToString(uploadFiles.getFileSize()));
		params.add(EnFileUpload.ColumnNames.DB_lFileTime, ConvertToString(uploadFiles.getFileTime()));
		params.add(EnFileUpload.ColumnNames.DB_lFileType, ConvertToString(uploadFiles.getFileType()));
		params.add(EnFileUpload.ColumnNames.DB_sFileName, ConvertToString(uploadFiles.getFileName()));
		params.add(EnFileUpload.ColumnNames.DB_sNewFileName,ConvertToString( uploadFiles.getNewFileName()));
		params.add(EnFileUpload.ColumnNames.DB_sOldFileName, ConvertToString(uploadFiles.getOldFileName()));
		params.add(EnFileUpload.ColumnNames.DB_sUserCode, ConvertToString(uploadFiles.getUserCode()));


			// true means send returned without throwing; any exception, including a null field
			// reaching ConvertToString, is logged and turns into false.
			BizJSONRequest.send(serverUrl, params);
			return true;
		}catch(Exception ee){
			NDLog.e(TAG, "SaveFileError:"+ee.getStackTrace());
		}
		return false;
	}

	private String ConvertToString(Object objValue)
	{
		// A null argument throws NullPointerException here; numbers and dates become their default
		// toString text.
		return objValue.toString();
	}
}
