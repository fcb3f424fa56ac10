/*
 * Sends GET and POST requests over HttpURLConnection and turns the text reply into entities. Each
 * public method goes through sendRequest, which picks doGetRequest or doPostRequest; these build
 * the URL and set timeouts and headers, then handleResponse checks the status and readResult reads
 * the body. The entity methods then unwrap a reply held in one XML element and deserialize the
 * JSON text with JSONHelper. A read timeout is rethrown to the caller, while other I/O errors are
 * printed and become an empty reply, which the entity methods turn into null.
 */
package nd.erp.sdk.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nd.erp.android.util.JSONHelper;
import nd.erp.sdk.util.StrHelper;

import org.w3c.dom.Document;

/**
 * 封装http传输文本数据 -- 适用于普通的get/post请求
 */
public class HttpRequest {

	private static final String TAG = HttpRequest.class.getSimpleName();
	/**
	 * In milliseconds, so 20000 gives 20 seconds to establish the connection.
	 */
	private static final int CONNECT_TIMEOUT = 20000;  //链接超时
	
	/**
	 * Static and read when each connection is opened, so setReadTimeout changes the limit for
	 * later requests from every instance, not for one already in progress.
	 */
	private static int read_timeout=20000;

	public static void setReadTimeout(int value){
		read_timeout=value;
	}
	
	/**
	 * 创建禁止DOCTYPE声明、不展开实体引用的解析工厂
	 * @return
	 */
	private static DocumentBuilderFactory newSafeFactory(){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try{
			// If the parser does not support this feature the exception is ignored, and only the
			// entity-reference setting below still applies.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}catch(ParserConfigurationException e){}
		dbf.setExpandEntityReferences(false);
		return dbf;
	}
	
	/**
	 * 发送get请求
	 * @param url
	 * @param params
	 * @param headers
	 * @param entityType
	 * @return 服务器端响应实体对象
	 */
	public <T> T sendRequestForEntity(String url, Map<String, String> params, Map<String, String> headers, Class<T> entityType) throws SocketTimeoutException{
		T result = null;
		String res = sendRequest(HTTPMethod.GET, url, params, null, headers);
		//若结果包在xml中，取出其中的文本
		try{
			// Tries to read the reply as XML: a reply like <string>{"a":1}</string> becomes
			// {"a":1}, the text value of the root's first child. Plain JSON fails to parse and the
			// swallowed exception leaves res unchanged.
			ByteArrayInputStream is = new ByteArrayInputStream(res.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = newSafeFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			// If the root has no children, item(0) gives null and the catch keeps the original
			// reply; if its first child is an element, getNodeValue gives null and the method
			// returns null.
			if(doc.getChildNodes().getLength()>0){
				res = doc.getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
			}
		}catch(Exception e){}
		
		// An empty reply, which I/O failures and non-200 statuses produce, returns null without
		// calling the deserializer.
		if(res != null && res.length() > 0)
			result = JSONHelper.deserialize(entityType, res);
		return result;
	}
	
	/**
	 * 发送get请求
	 * @param url
	 * @param params
	 * @param headers
	 * @param entityType
	 * @return 服务器端响应实体对象列表
	 */
	public <T> List<T> sendRequestForEntityList(String url, Map<String, String> params, Map<String, String> headers, Class<T> entityType) throws SocketTimeoutException{
		List<T> resList = null;
		// Same XML unwrapping as sendRequestForEntity, but the text is deserialized as a JSON
		// array into a list.
		String res = sendRequest(HTTPMethod.GET, url, params, null, headers);
		//若结果包在xml中，取出其中的文本
		try{
			ByteArrayInputStream is = new ByteArrayInputStream(res.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = newSafeFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			if(doc.getChildNodes().getLength()>0){
				res = doc.getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
			}
		}catch(Exception e){}
		
		if(res != null && res.length() > 0)
			resList = JSONHelper.deserializeArray(entityType, res);
		return resList;
	}
	
	/**
	 * 发送post请求
	 * @param url
	 * @param params
	 * @param datas
	 * @param entityType 实体类类型
	 * @return
	 */
	public <T> T sendPostRequestForEntity(String url, Map<String, String> params, Map<String,String> datas, Map<String,String> headers, Class<T> entityType) throws SocketTimeoutException{
		T result = null;
		
		// The map is sent as a JSON object body, so an entry a=1 becomes {"a":"1"}.
		String dataStr = JSON.toJSONString(datas);
		String res = sendRequest(HTTPMethod.POST, url, params, dataStr, headers);
		
		try{
			ByteArrayInputStream is = new ByteArrayInputStream(res.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = newSafeFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			if(doc.getChildNodes().getLength()>0){
				res = doc.getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
			}
		}catch(Exception e){}
		
		if(res != null && res.length() > 0)
			result = JSONHelper.deserialize(entityType, res);
		return result;
	}
	
	/**
	 * 发送post请求
	 * @param param 请求参数
	 * @param entityType 实体类类型
	 * @return
	 */
	public <T> T sendPostRequestForEntity(HTTPRequestParam param, Class<T> entityType) throws SocketTimeoutException{
		T result = null;
		// Always posts, whatever method param holds; its body string is sent as is, and its
		// headers replace defaults of the same name.
		String res = sendRequest(HTTPMethod.POST, param.getUrl(), param.getParams(), param.getBodyData(), param.getHeaders());		
		try{
			ByteArrayInputStream is = new ByteArrayInputStream(res.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = newSafeFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			if(doc.getChildNodes().getLength()>0){
				res = doc.getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
			}
		}catch(Exception e){}		
		if(res != null && res.length() > 0)
			result = JSONHelper.deserialize(entityType, res);
		return result;
	}
	
	
	/**
	 * 发送post请求
	 * @param url
	 * @param params
	 * @param datas
	 * @param entityType 实体类类型
	 * @return
	 */
	public <T> List<T> sendPostRequestForEntityList(String url, Map<String, String> params, Map<String,String> datas, Map<String,String> headers, Class<T> entityType) throws SocketTimeoutException{
		List<T> results=null;
		
		// Serializes datas to JSON as the single-entity overload does, then reads the unwrapped
		// reply as a JSON array.
		String dataStr = JSON.toJSONString(datas);
		String res = sendRequest(HTTPMethod.POST, url, params, dataStr, headers);		

		try{
			ByteArrayInputStream is = new ByteArrayInputStream(res.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = newSafeFactory();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			if(doc.getChildNodes().getLength()>0){
				res = doc.getChildNodes().item(0).getChildNodes().item(0).getNodeValue();
			}
		}catch(Exception e){}
		
		if(res != null && res.length() > 0)
			results = JSONHelper.deserializeArray(entityType, res);
		return results;
	}
	
	/**
	 * 按请求方式发送请求
	 * @param httpMethod
	 * @param url
	 * @param params
	 * @param datas
	 * @return
	 */
	public String sendRequest(HTTPMethod httpMethod, String url, Map<String, String> params, String datas, Map<String,String> headers) throws SocketTimeoutException{		
		String res = null;
		// A null httpMethod makes this switch throw NullPointerException before any request is
		// sent.
		switch (httpMethod) {
		case GET: {
			res = doGetRequest(url, params, headers);
		}
		break;
		case POST: {
			res = doPostRequest(url,params,datas, headers);
		}
		break;
		default:
			res = "";
			break;
		}
		return res;
	}
		
	/**
	 * GET请求
	 * @param url
	 * @param params
	 * @param headers
	 * @return
	 */
	private String doGetRequest(String url, Map<String, String> params, Map<String, String> headers) throws SocketTimeoutException{
		HttpURLConnection conn=null;
		try {
			StringBuilder sb=new StringBuilder(url);
			String pStr=StrHelper.encodeUrl(params);
			// Appends the encoded query: a?x=1 plus y=2 gives a?x=1&y=2, while a plus y=2 gives
			// a?y=2; an empty encoding adds nothing.
			if(pStr!=null&&pStr.length()>0){
				if(sb.indexOf("?")>-1)
					sb.append("&").append(pStr);
				else
					sb.append("?").append(pStr);
			}
			URL urlObj=new URL(sb.toString());
			conn=(HttpURLConnection) urlObj.openConnection();
			
			//默认已是GET请求
			conn.setRequestMethod("GET");
			
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(read_timeout);
			
			conn.setRequestProperty("Charset", "UTF-8");
			
			// Caller headers are set after Charset, so a header of the same name replaces it.
			if(headers!=null){
				for(String key:headers.keySet()){
					conn.setRequestProperty(key, headers.get(key));
				}
			}
			
			conn.connect();
			
			// readResult disconnects the connection itself; the finally block covers paths that
			// never reach it, such as a failing connect.
			return handleResponse(conn).toString();
		}catch (SocketTimeoutException e1){
			throw e1;
		}catch(IOException e2){
			e2.printStackTrace();
		}finally{
			if(conn!=null)
				conn.disconnect();
		}
		return "";		
	}
	
	/**
	 * POST请求 
	 * @param url
	 * @param params
	 * @param datas
	 * @param headers
	 * @return
	 */
	private String doPostRequest(String url, Map<String, String> params, String datas, Map<String, String> headers) throws SocketTimeoutException{
		HttpURLConnection conn=null;
		try {
			StringBuilder sb=new StringBuilder(url);
			// A separator is always added, even when there are no params.
			sb.append(sb.indexOf("?")>-1?"&":"?").append(StrHelper.encodeUrl(params));
			URL urlObj=new URL(sb.toString());
			conn=(HttpURLConnection) urlObj.openConnection();
			
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(read_timeout);
			
			conn.setRequestProperty("Charset", "UTF-8");
			// Set before the caller headers so a caller can override the JSON content type.
			conn.setRequestProperty("Content-type","application/json");
			
			if(headers!=null){
				for(String key:headers.keySet()){
					conn.setRequestProperty(key, headers.get(key));
				}
			}
			
			conn.connect();
			
			//输出数据
			DataOutputStream out=new DataOutputStream(conn.getOutputStream());
			// The body is written after connect with the platform default charset; a null body
			// sends no bytes but the stream is still flushed and closed.
			if(datas!=null)
				out.write(datas.getBytes());
			out.flush();
			out.close();
			
			// The response is read only after the output stream is closed, so the whole body has
			// been sent first.
			return handleResponse(conn).toString();
		}catch (SocketTimeoutException e1){
			throw e1;
		}catch(IOException e){
			e.printStackTrace();;
		}finally{
			if(conn!=null)
				conn.disconnect();
		}
		return "";
	}
	
	/**
	 * 处理服务器响应结果
	 * @param conn
	 * @return
	 */
	private String handleResponse(HttpURLConnection conn) throws SocketTimeoutException{
		// Stays 0 if the status cannot be read, which leads to the non-200 branch. A read
		// timeout goes on to the caller.
		int status=0;
		try{
			status=conn.getResponseCode();
		}catch(SocketTimeoutException e){
			throw e;
		}catch(IOException e){
			e.printStackTrace();
			conn.disconnect();
		}
		// Only status 200 returns the body; any other status, including other 2xx codes, logs what
		// readResult returns at warning level and yields an empty string.
		if(status==HttpURLConnection.HTTP_OK){
			return readResult(conn);
		}else{
			Log.w(TAG, readResult(conn));
		}
		return "";	
	}
	
	/**
	 * 读取服务器返回的结果
	 * @param conn
	 * @return
	 */
	private String readResult(HttpURLConnection conn){
		InputStream is=null;
		BufferedReader buffer=null;
		try{
	           is = conn.getInputStream();

	           // Only an exact gzip Content-Encoding is unzipped; any other encoding passes
	           // through as raw bytes.
	           String  Content_Encoding =conn.getContentEncoding();
	           if (Content_Encoding != null) {
	               if (Content_Encoding.equals("gzip")) {
	                   is = new GZIPInputStream(is);
	               }
	           }

	           // InputStreamReader decodes with the platform default charset, not the Charset
	           // header sent with the request.
	           buffer = new BufferedReader(new InputStreamReader(is));
	           String line = null;
	           StringBuilder sb = new StringBuilder();
	           // readLine strips line terminators, so a multi-line reply is joined into one line
	           // with no separators.
	           while ((line = buffer.readLine()) != null) {
	               sb.append(line);
	           }

	           String result = sb.toString();

	           return result;
	       } catch (IOException e) {
	           e.printStackTrace();
	           return "";
	       } finally {
	           if (is != null) {
	               try {
	                   is.close();
	               } catch (IOException e) {
	                   e.printStackTrace();
	               }
	           }
	           if (buffer != null) {
	               try {
	                   buffer.close();
	               } catch (IOException e) {
	                   e.printStackTrace();
	               }
	           }
	           // Disconnecting here ends the connection, so callers cannot read from conn after
	           // this returns.
	           if (conn != null) {
	               conn.disconnect();
	           }
	       }
	}
}
