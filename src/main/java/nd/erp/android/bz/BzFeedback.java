/*
 * Stores user feedback locally through DaFeedback and later uploads pending entries in batches to
 * the server's PostFeedbackList endpoint. New entries are saved with the uploaded flag off. When
 * the server answers "1", the batch is marked uploaded. Uploaded rows are purged only when
 * IsCleanData is set.
 */
package nd.erp.android.bz;

import java.util.Date;
import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.da.DaFeedback;
import nd.erp.android.entity.EnFeedback;
import nd.erp.android.handler.AuthBiz;
import nd.erp.android.util.net.HttpParams;

/**
 * 功能：处理用户反馈
 * **/
public class BzFeedback {

	private static DaFeedback dal_UserFeedback = new DaFeedback();
	/**
	 * Stays false here, so the purge after a successful upload is skipped.
	 */
	private static boolean IsCleanData = false;
	/**
	 * Batch size handed to DaFeedback when fetching the entries to upload.
	 */
	private static int oneTimeUploadSize=20;
	
	public static boolean addNewUserFeedback(String userID,Date date,String memo,String versionCode){
		EnFeedback feedback = new EnFeedback();
		feedback.setsUserID(userID);
		feedback.setdDate(date);
		feedback.setMemo(memo);
		feedback.setIsupload(false);
		feedback.setsVersion(versionCode);
		boolean result = dal_UserFeedback.addNewFeedback(feedback);
		return result;
	}
	
	/**
	 * 获取一次上传的反馈信息
	 * **/
	public static List<EnFeedback> getUnUpLoadFeedbacks(){
		return dal_UserFeedback.getUnUpLoadFeedbacks(oneTimeUploadSize);
	}
	
	/**
	 * 提交未上传的用户反馈到服务器
	 * **/
	public static boolean PostUnLoadFeedbacksToServer() {
		String serverURL = SysContext.getServerURL("ToDo")
				+ "PostFeedbackList";
		HttpParams httpParams = new HttpParams();
		httpParams.add("userID", AuthBiz.getUserID());

		boolean result = false;
		List<EnFeedback> feedbacks = getUnUpLoadFeedbacks();
		if (feedbacks != null && feedbacks.size() > 0) {
			// The empty default means an exception during send leaves the trimmed response unequal
			// to "1", so the method returns false.
			String serverResponse = "";
			try {
				serverResponse = BizJSONRequest.send(serverURL, httpParams,
						feedbacks);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (serverResponse.trim().equals("1")) {
				// 成功，标记为已上传
				result = true;
				dal_UserFeedback.setHasUpload(feedbacks);
			}
			
			//清空已上传成功的数据
			if(result&&IsCleanData){
				dal_UserFeedback.cleanHasUpLoadData();
			}
		}
		return result;
	}
}
