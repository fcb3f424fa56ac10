/*
 * Records login events as local usage-log rows and pushes unsent rows to the server in batches.
 * addOneTimeLoginInfo writes a row marked not uploaded. PostUnLoadListToServer reads up to
 * oneTimeUploadSize of those rows and posts them; on success it marks them uploaded and then
 * deletes uploaded rows.
 */
package nd.erp.android.bz;

import android.os.Build;

import java.util.Date;
import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.da.DaUsingLog;
import nd.erp.android.entity.EnUsingLog;
import nd.erp.android.handler.AuthBiz;
import nd.erp.android.util.net.HttpParams;

public class BzUsingLog {
	private static int oneTimeUploadSize = 20; 				///每次上传最大条数
	private static boolean IsCleanData = true; 				//是否上传完清除
	private static DaUsingLog dal_UserLoginInfo = new DaUsingLog();
	
	/**
	 * 添加一次登录的信息
	 * */
	public static boolean addOneTimeLoginInfo(String sVersion) {
		boolean isSucc = false;

		// Nothing is written when no user is logged in, and the method then returns false.
		if (AuthBiz.getUserID() != null&& !AuthBiz.getUserID().trim().equals("")) {
			EnUsingLog loginInfo = new EnUsingLog();
			loginInfo.setIsUpLoad(false);
			loginInfo.setdDate(new Date());
			loginInfo.setsVersion(sVersion.trim());
			loginInfo.setsSDK(Build.VERSION.RELEASE);
			loginInfo.setsUserID(AuthBiz.getUserID());
			loginInfo.setlType(1);		//1代表 登录
			loginInfo.setMemo("用户ID：" + AuthBiz.getUserID() + " 登录了");
			isSucc = dal_UserLoginInfo.addLoginInfo(loginInfo);
		}
		return isSucc;
	}
	
	/**
	 * 获取未上传的使用日志
	 * */
	public static List<EnUsingLog> getUnUploadUsingLogs() {
		return dal_UserLoginInfo.getUnLoadInfos(oneTimeUploadSize);
	}

	/**
	 * 上传未上传的数据集合list，根据服务器API
	 */
	public static boolean PostUnLoadListToServer() {
		String postUrl = SysContext.getServerURL("ToDo") + "PostUsingLogList";
		HttpParams params = new HttpParams();
		params.add("userID", AuthBiz.getUserID());
		boolean isSucc = false;
		List<EnUsingLog> infoList = getUnUploadUsingLogs();
		// An empty batch counts as failure, so callers cannot tell "nothing to send" from a failed
		// post.
		if (infoList == null || infoList.size() <= 0) {	//无法上传为空
			isSucc = false;
		} else {
			String postLog = "";
			try {
				// If send throws, postLog stays "" and the batch is neither marked nor cleaned, so
				// the next call picks it up again.
				postLog = BizJSONRequest.send(postUrl, params, infoList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only a body that is exactly "1" after trimming counts as success.
			if (postLog.trim().equals("1")) {
				isSucc = true;
				dal_UserLoginInfo.setHasUpload(infoList);
			}

			if (isSucc && IsCleanData) {
				dal_UserLoginInfo.cleanHasUpLoadData();
			}
		}
		return isSucc;
	}
}
