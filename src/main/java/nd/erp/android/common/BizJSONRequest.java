/*
 * Wraps one NDJSONRequest shared by the whole app and carrying default headers. Static GET and
 * POST calls return a string, entities, JSON, or upload results. The header map is built once at
 * class load from saved login data. setHeaderByUserInfo edits that map in place, and every setter
 * rebuilds the request so new headers and the 401/405 handling take effect. GET calls use
 * requestMethod, calls with an entity always use POST, and null params become an empty HttpParams.
 */
package nd.erp.android.common;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.data.SharedPreferencesHelper;
import nd.erp.android.entity.UploadResult;
import nd.erp.android.handler.VersionBiz;
import nd.erp.android.util.JSONHelper;
import nd.erp.android.util.net.HttpParams;
import nd.erp.android.util.net.NDHttpRequest;
import nd.erp.android.util.net.NDJSONRequest;
import nd.erp.android.util.net.OnResponsedListener;
import nd.erp.android.util.net.UploadProgressListener;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json请求工具类，相关封装都由NDJSONRequest完成
 * 此类封装了默认的头部信息
 */
public class BizJSONRequest {
	private static final String TAG = "BizJSONRequest";
	
	/**
	 * Must be declared before request: static fields initialise in order, and request is built
	 * from this map.
	 */
	private static Map<String, String> defaultHeader = initialHeader();
	/**
	 * This first instance has no response listener. The 401/405 check exists only after
	 * setAuthrizationFailListener, setHeaderByUserInfo or clearHeader replaces it.
	 */
	private static NDJSONRequest request = new NDJSONRequest(defaultHeader);
	private static String requestMethod = "GET";
	private static OnAuthrizationFailListener onAuthrizationFailListener;
	
	public static void setAuthrizationFailListener(OnAuthrizationFailListener event) {
		onAuthrizationFailListener = event;
		request = intialNDJSONRequest();
	}
	
	/**
	 * 初始化默认请求头，眼下包括如下字段：
	 * OSTYPE：操作系统类型
	 * USERID：用户id
	 * USERGUID：用户GUID
	 * VersionCode：APP的版本号
	 * DEVICEUUID：设备UUID
	 * */
	private static Map<String, String> initialHeader() {
		Map<String, String> retMap = new HashMap<String, String>();
		retMap.put("OSTYPE", "android");

		SharedPreferencesHelper userLoginSP = NDApp.userLoginSP;
		// Keys are put in order, so an exception partway through leaves only the keys added before
		// it, always at least OSTYPE. An empty or missing userID is sent as "0".
		try {
			String userID = userLoginSP.getStringValue("userID");
			if (userID == null || userID.length() == 0)
				userID = "0";
			retMap.put("USERID", userID);
			retMap.put("USERGUID", userLoginSP.getStringValue("GUID"));
			retMap.put("VersionCode", "" + VersionBiz.getVerCode(NDApp.context)); // APP的版本号
			retMap.put("DEVICEUUID", NDApp.getDeviceUUIDSHA());
		} catch (Exception ex) {
			NDLog.w(TAG,ex.getMessage());			
		}
		return retMap;
	}

	protected static NDJSONRequest intialNDJSONRequest() {
		// Built from the current defaultHeader map, so header edits made before this call are
		// included.
		NDJSONRequest tempRequest = new NDJSONRequest(defaultHeader);
		
		tempRequest.setResponseListener(new OnResponsedListener(){
			
			@Override
			public HttpResponse onResponsed(HttpClient client,HttpUriRequest request,
					HttpResponse response) {
				HttpResponse retResponse = response;
				//此处检查服务器授权情况
				int statusCode = response.getStatusLine().getStatusCode();
				response.getStatusLine().getReasonPhrase();
				// On 401 or 405 the listener's returned response replaces the original. Without a
				// listener the original is returned after a warning.
				if(statusCode == 405 || statusCode == 401){
					if(onAuthrizationFailListener != null)
						retResponse = onAuthrizationFailListener.OnAuthrizationFail(client,request,response);
					else
						NDLog.w(TAG,"onAuthrizationFailListener 验证失败操作为null");
				}
				return retResponse;
			}});
		return tempRequest;
	}
	
	//设置默认的header头
	public static void setHeaderByUserInfo(String newUserID, String newGUID) {
		newUserID = (newUserID == null || newUserID.length() == 0) ? "0" : newUserID;		//解决匿名提交数据无用户id的问题
		defaultHeader.put("USERID", newUserID);
		defaultHeader.put("USERGUID", newGUID);
		// The map is changed in place before the rebuild; a null or empty user ID becomes "0",
		// while a null GUID is put as given.
		request = intialNDJSONRequest();
	}
	
	//清除header设置(还原)
	public static void clearHeader(){
		// Only rebuilds the request from the current defaultHeader; header values set earlier stay
		// in place.
		request = intialNDJSONRequest();
	}
	
	/**
	 * 供GET方式非实体发送参数使用
	 * */
	public static String send(String api, HttpParams params) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request
				.send(api, params.toNameValuePairs(), requestMethod, null)
				.toString();
	}
	
	/**
	 * 供POST方式带实体发送参数使用
	 * */
	public static String send(String api, HttpParams params, Object entity) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		// getStringEntity turns the entity into the request body, which is always sent as POST
		// whatever requestMethod holds.
		return request
				.send(api, params.toNameValuePairs(), "POST", request.getStringEntity(entity))
				.toString();
	}
	
	/**
	 * 发送请求，接收一个对象
	 * */
	public static <T> T sendForEntity(String api, HttpParams params, Class<T> type) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request.sendForEntity(api, params.toNameValuePairs(), null, requestMethod, type);
	}
	
	/**
	 * 发送请求，接收一个对象, 带有实体发送
	 * */
	public static <T> T sendForEntity(String api, HttpParams params, Object entity, Class <T> type) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request.sendForEntity(api, params.toNameValuePairs(), entity, "POST", type);
	}
	
	/**
	 * 发送请求，接收一个实体对象集合（常规请求）
	 * */
	public static <T> List<T> sendForEntityList(String api, HttpParams params, Class<T> type) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request.sendForEntityList(api, params.toNameValuePairs(), null, requestMethod, type);
	}
	
	/**
	 * 发送请求，接收一个实体对象集合(有Body)
	 * */
	public static <T> List<T> sendForEntityList(String api, HttpParams params, Object entity, Class<T> type) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request.sendForEntityList(api, params.toNameValuePairs(), entity, "POST", type);
	}
	
	/**
	 * 发送请求，接收一个Json对象
	 * */
	public static JSONObject sendForJSONObject(String api, HttpParams params) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request.sendForJSONObject(api, params.toNameValuePairs(), null, requestMethod);
	}
	
	/**
	 * 发送请求，接收一个Json数组
	 * @throws Exception 
	 * */
	public static JSONArray sendForJSONArray(String api, HttpParams params) throws Exception {
		params = (params == null) ? new HttpParams() : params;
		return request.sendForJSONArray(api, params.toNameValuePairs(), null, requestMethod);
	}
	
	public static NDHttpRequest getCurrentHttpRequest(){
		return request;
	}
	
	/**上传文件
	 * @return 上传结果，出错时为 null
	 * @throws AuthenticationException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public static UploadResult upload(String api, HttpParams params,
			File fullFile, long startPosition, UploadProgressListener event) throws ClientProtocolException, IOException, AuthenticationException {
		try {
			// Any exception, including one from null params, is logged and turned into null, so
			// callers see every failure as a null result.
			return JSONHelper.deserialize(UploadResult.class, request
					.upload(api, params.toNameValuePairs(), fullFile,
							startPosition, event)
					.toString());
		} catch (Exception e) {
			NDLog.e(TAG,e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 上传数据，自动续传
	 * @param lastTimeResult 上次上传结果
	 * @param tryTimes 尝试次数
	 * @throws AuthenticationException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public static UploadResult upload(String api, File fullFile,
			UploadResult lastTimeResult, int tryTimes,
			UploadProgressListener event) throws ClientProtocolException, IOException, AuthenticationException {
		HttpParams params = new HttpParams().add(
				"fileName", fullFile.getAbsolutePath());
		
		// 上传相关设置
		long startPosition = 0;
		// A previous result supplies the resume point. Its uploadSize becomes startPosition, and
		// its newFilePath names the partial server file to continue.
		if(lastTimeResult != null){
			startPosition = lastTimeResult.getUploadSize();
			String serverFileName = lastTimeResult.getNewFilePath();
			params.add("newFilePath",serverFileName).add(
					"startPosition", Long.toString(startPosition));
		}		
		
		UploadResult result = upload(api, params, fullFile, startPosition,event);
		// tryTimes counts total attempts: with 3, a failing upload is tried at most three times.
		// Each retry passes the failed result on, so it resumes where that attempt stopped, or
		// from 0 when the attempt returned null. A value of 1 or less means a single attempt.
		if ((result == null || !result.isIsSuccess()) && tryTimes > 1)
			result = upload(api, fullFile, result, tryTimes - 1,
					event);
		
		return result;
	}
}
