/*
 * Serializes request objects to JSON with JSONHelper, sends them through the inherited send
 * method, and turns the text of the reply into a typed object, a typed list, a JSONObject or a
 * JSONArray. getStringEntity builds the UTF-8 JSON body for sendForEntity and sendForEntityList,
 * while the two JSON-tree methods build plain string bodies themselves. upload wraps the inherited
 * upload and reads the reply text as a number, with -1 standing for failure.
 */
package nd.erp.android.util.net;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.util.JSONHelper;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class NDJSONRequest extends NDHttpRequest implements IEntityRequest{

	private static final String TAG = "NDHttpRequest";
	
	public NDJSONRequest(Map<String, String> defaultHeader) {
		super(defaultHeader);
	}
	
	public NDJSONRequest(Map<String, String> defaultHeader,HttpClient httpClient) {
		super(defaultHeader,httpClient);
	}
	
	public NDJSONRequest(Map<String, String> defaultHeader,HttpClient httpClient,String encoding) {
		super(defaultHeader,httpClient,encoding);
	}
	
	/**
	 * Returns null for a null entity, so send gets no body; an unsupported charset is printed and
	 * also yields null. The serialized JSON is logged at info level before it is wrapped.
	 */
	public StringEntity getStringEntity(Object entity)
	{
		StringEntity stringEntity = null;
		if(entity != null)
		{
			try {
				String str = JSONHelper.serialize(entity);
				NDLog.i(TAG, str);
				stringEntity = new StringEntity(str,"UTF-8");
				stringEntity.setContentEncoding("UTF-8");
			    stringEntity.setContentType("application/json");
			} catch (java.nio.charset.UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return stringEntity;
	}
	
	@Override
	public <T> T sendForEntity(String url, List<NameValuePair> headerParams,Object entity,String method,Class<T> classOfT) throws Exception
	{
		// Calling toString on the result of send is what reads the reply body as text.
		String result = send(url, headerParams, method,getStringEntity(entity)).toString();
		// TextUtils.isEmpty is also true for null, so an empty or unreadable body gives null
		// instead of a deserialization error.
		return TextUtils.isEmpty(result) ? null : JSONHelper.deserialize(classOfT, result);
	}

	@Override
	public <T> List<T> sendForEntityList(String url, List<NameValuePair> headerParams,Object entity,String method,Class<T> classOfT) throws Exception
	{
		String result = send(url, headerParams, method,getStringEntity(entity)).toString();
		return TextUtils.isEmpty(result) ? null : JSONHelper.deserializeArray(classOfT, result);
	}

	public JSONObject sendForJSONObject(String url, List<NameValuePair> headerParams, Object entity,String method) throws Exception
	{
		HttpEntity stringEntity = null;
		if(entity != null)
		{
			// Built directly rather than through getStringEntity, so no JSON
			// content type is set on this body.
			stringEntity = new StringEntity(JSONHelper.serialize(entity), "UTF-8");
		}
		// Unlike sendForEntity there is no empty check, so an empty body makes the JSONObject
		// constructor throw a JSONException to the caller.
		return new JSONObject(send(url, headerParams, method,stringEntity).toString());
	}
	
	public JSONArray sendForJSONArray(String url, List<NameValuePair> headerParams, Object entity,String method) throws Exception
	{
		HttpEntity stringEntity = null;
		if(entity != null)
		{
			stringEntity = new StringEntity(JSONHelper.serialize(entity), "UTF-8");
		}
		// An empty body throws a JSONException here in the same way.
		return new JSONArray(send(url, headerParams, method,stringEntity).toString());
	}	
	
	/***
	 * 上传文件
	 * @param url URL
	 * @param headerParams 请求参数头
	 * @param file 上传文件
	 * @param startPosition 开始位置
	 * @param listener 上传进度监听器
	 * @return 服务端返回的长度，失败返回-1
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AuthenticationException
	 */
	public long upload(String url, HttpParams headerParams, File file,long startPosition, UploadProgressListener listener)
			throws ClientProtocolException, IOException, AuthenticationException {
		long fileLength = -1;
		try{
			// The reply must be a plain decimal number, for example "20480". Any exception,
			// including the declared IO and authentication ones, is caught below, so callers only
			// ever see -1.
			fileLength = Long.parseLong(upload(url, headerParams.toNameValuePairs(), file,startPosition,listener).toString());
		}catch(Exception e){
			NDLog.e("NDHttpRequest", e.getStackTrace().toString());
			e.printStackTrace();
		}
		
		return fileLength;
	}
}
