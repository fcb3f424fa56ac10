package com.erp.wine.repairs.base;

/**
 * 定义固定的参数信息
 */
public class BaseConst {
	/********************************************变量共用名**************************************************/
	//空字符串
	public static final String COMMON_STRING_EMPTY = "";
	//空格
	public static final String COMMON_STRING_BLANK_CHAR = " ";
	//返回成功
	public static final int RESPONSE_RESULT_OK = 1;
	//返回失败
	public static final int RESPONSE_RESULT_FAILUE = 0;
	//缓存图片URL
	public static final String COMMON_STRING_CACHE_URL = "NDProperty/Repairs/Cache/";
	
	//（公司编号）
	public static final String PARAMS_COMMON_COMPANYID = "ComId";
	//（受理方式）
	public static final String PARAMS_COMMON_ACCEPTTYPE = "AcceptType";
	//（维修方式）
	public static final String PARAMS_COMMON_REPAIRTYPE = "RepairType";
	//（账单编号）
	public static final String PARAMS_COMMON_BILLID = "BillID";
	//（任务编号）
	public static final String PARAMS_COMMON_TASKID = "TaskID";
	//（角色类型）
	public static final String PARAMS_COMMON_ROLETYPE= "RoleType";
	//（类型变量名）
	public static final String PARAMS_COMMON_REPAIRMODEL = "RepairModel";
	//报修API
	public static final String COMMON_REPAIR_API = "RepairAPI";
	//任务API
	public static final String COMMON_TASK_API = "TaskAPI";
	
	
	/********************************************操作返回Code**************************************************/
	//（返回多个文件）
	public static final int RETURN_RESULT_GETPHOTO = 6001;
	//（删除图片）
	public static final int RETURN_RESULT_DELETEPHOTO = 6002;
	//（选择单个日期）
	public static final int RETURN_SELECT_DATE = 6003;
	//（选择日期范围）
	public static final int RETURN_SELECT_DOUBLE_DATE = 6004;
	//（刷新列表）
	public static final int RETURN_REFRESH_LIST = 6005;
	//（选择报修类型）
	public static final int RETURN_REPAIR_TYPE = 6006;
	
	
	/********************************************HandlerMsgType**************************************************/
	//Success
	//（报修提交线程）
	public static final int HANDLEMSG_REPAIR_SUBMITBILL = 5000;
	//（上传文件线程）
	public static final int HANDLEMSG_REPAIR_UPLOADFILE = 5001;
	//（加载账单数据）
	public static final int HANDLEMSG_LOADBILLINFO_COMPLETE = 5002;
	//（下载照片）
	public static final int HANDLEMSG_DOWNLOADFILE_PERSONIMG = 5003;
	//（更新本地数据库成功）
	public static final int HANDLEMSG_UPDATEDATABASE_SUCESS = 5004;
	
	//Failue
	//（更新本地数据库失败）
	public static final int HANDLEMSG_UPDATEDATABASE_FAILUE = 5005;
	//（上传失败）
	public static final int HANDLEMSG_REPAIR_UPLOADFILE_FAILUE = 5006;
	//（上传成功）
	public static final int HANDLEMSG_REPAIR_UPLOADFILE_OK = 5007;
	
	//（压缩图片）
	public static final int HANDLEMSG_COMPRESS_IMAGE = 5008;
	//（压缩图片失败）
	public static final int HANDLEMSG_COMPRESS_IMAGE_ERROR = 5009;
	//（提交中。。。）
	public static final int HANDLEMSG_UPLOADING = 5010;
	

	/********************************************维修状态**************************************************/
	//（提交）
	public static final int REPAIR_BILL_STATE_SUBMIT = 0x01;
	//（接单）
	public static final int REPAIR_BILL_STATE_HANDLING = 0x02;
	//（完成）
	public static final int REPAIR_BILL_STATE_FINISH = 0x03;
	//（放弃）
	public static final int REPAIR_BILL_STATE_ABORT = 0x04;
	//（超时）
	public static final int REPAIR_BILL_STATE_OVERTIME = 0x05;
	//延迟
	public static final int REPAIR_BILL_STATE_DELAY= 0x06;
	//（未点赞）
	public static final int REPAIR_BILL_STATE_UNPRAISE = 0x07;
}
