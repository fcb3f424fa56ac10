/*
 * Wraps Apache HttpClient to send GET, POST and file-upload requests. Query parameters are
 * URL-encoded with the instance encoding and appended by joinUrlParams. The routing send then
 * picks get or post, and both end in the protected send(HttpUriRequest, Map). That method sets
 * headers, executes the request, lets an optional OnResponsedListener replace the response, and
 * wraps it in a ResponsedResult that callers such as HttpDownloader close. By default, instances
 * share one static client built lazily by getClient, with a pooled thread-safe connection manager
 * and gzip interceptors.
 */
package nd.erp.android.util.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.util.FileHelper;
import nd.erp.android.util.StrHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NDHttpRequest {
	// ~ Static fields/initializers
	// =============================================

	/** Default User-Agent value. */
	private static final String USER_AGENT = "Mozilla/4.5";

	private static final String TAG = "NDHttpRequest";

	/**
	 * Read only when getClient first builds the shared client. Changing it afterwards does not
	 * affect a client already built.
	 */
	public static int CONNECTION_TIMEOUT = 30 * 1000;// 连接超时，单位ms
	/**
	 * 10 * 60 * 1000 = 600000 ms, the longest wait for data on an open socket. Like the connection
	 * timeout, it is read only when the shared client is built.
	 */
	public static int SOCKET_TIMEOUT = 10 * 60 * 1000;// 会话超时，单位ms
	/***连接池总连接数*/
	public static final int MAX_TOTAL_CONNECTION=40;
	/***连接池中每条连接路线最大连接数，主机和端口一样的认为是同一条路线*/
	public static final int MAX_CONNECTIONS_PER_ROUTE=40;

	/**
	 * Null until the first getClient call, then reused by every NDHttpRequest built without an
	 * explicit client.
	 */
	public static AbstractHttpClient httpClient = null;

	/**
	 * Returns the cached client if there is one. Otherwise it registers http on port 80 and https
	 * on 443, applies the timeouts, and caps the pool at 40 connections in total and 40 per route,
	 * so a single host may use the whole pool. It also adds gzip request and response
	 * interceptors.
	 */
	public static HttpClient getClient() {
		if (httpClient != null) {
			return httpClient;
		}
		BasicHttpParams params = new BasicHttpParams();
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTION);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, params);
		httpClient.addRequestInterceptor(new GzipRequestInterceptor());
		httpClient.addResponseInterceptor(new GzipResponseInterceptor());
		return httpClient;
	}

	// ~ Instance fields
	// ================================================================
	protected String encoding;

	/**
	 * Holds the map passed to the constructor, not a copy, so setDefaultHeader also changes the
	 * caller's map.
	 */
	protected Map<String, String> defaultHeader;

	/**
	 * Optional hook. When set, it sees every response and may return a replacement.
	 */
	private OnResponsedListener responseListener;
	
	protected HttpClient client;

	public void setResponseListener(OnResponsedListener responseListener) {
		this.responseListener = responseListener;
	}

	/**
	 * Merges the given headers into the default map, so a value already there is overwritten when
	 * the same name is given.
	 */
	public void setDefaultHeader(Map<String, String> header) {
		this.defaultHeader.putAll(header);
	}

	public NDHttpRequest(Map<String, String> pDefaultHeader) {
		this(pDefaultHeader, getClient());
	}

	public NDHttpRequest(Map<String, String> pDefaultHeader,
			HttpClient pHttpClient) {
		this(pDefaultHeader, pHttpClient, "UTF-8");
	}

	public NDHttpRequest(Map<String, String> pDefaultHeader,
			HttpClient pHttpClient, String pEncoding) {
		defaultHeader = pDefaultHeader;
		client = pHttpClient;
		// A null encoding falls back to UTF-8. The chosen encoding is used when URL-encoding query
		// parameters.
		encoding = pEncoding == "" || pEncoding == null ? "UTF-8" : pEncoding;
	}

	// ~ Methods
	// ================================================================

	/**
	 * 将headers中的各项设为请求头
	 * 
	 * @param httpMethod
	 * @param headers
	 * @return
	 */
	protected HttpUriRequest setHeaders(HttpUriRequest httpMethod,
			Map<String, String> headers) {
		// setHeader replaces any header of the same name, so an entry in this map overrides the
		// User-Agent set just before in send.
		for (Map.Entry<String,String> header:headers.entrySet()) {
			httpMethod.setHeader(header.getKey(),header.getValue());

		}
		return httpMethod;
	}

	

	/**
	 * 发送GET或者POST请求(参数会进行URL编码并添加到URL上)
	 * 
	 * @param url
	 * @param queryString
	 * @param requestMethod
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws InvalidParameterException
	 * @throws AuthenticationException
	 */
	public ResponsedResult send(String url, String queryString,
			 String requestMethod) throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		HttpEntity data = null;
		if (requestMethod == "POST") {
			data = new UrlEncodedFormEntity(null);
		}
		// The raw query string is turned into pairs by StrHelper, then re-encoded in
		// joinUrlParams.
		return send(url, StrHelper.toNameValuePairList(queryString), defaultHeader, requestMethod, data);
	}

	/**
	 * 发送GET或者POST请求(参数会进行URL编码并添加到URL上)
	 * 
	 * @param url
	 * @param queryString
	 * @param data
	 * @param requestMethod
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws InvalidParameterException
	 * @throws AuthenticationException
	 */
	public ResponsedResult send(String url, String queryString,
			 String requestMethod, HttpEntity data)
			throws ClientProtocolException, IOException, InvalidParameterException, AuthenticationException {
		return send(url, StrHelper.toNameValuePairList(queryString),
				defaultHeader,  requestMethod, data);
	}

	public ResponsedResult send(String url,
			List<NameValuePair> queryStringParameters,
			 String requestMethod, HttpEntity data)
			throws ClientProtocolException, IOException, InvalidParameterException, AuthenticationException {
		// Uses the instance's default headers.
		return send(url, queryStringParameters, defaultHeader, requestMethod, data);
	}

	/**
	 * 将参数做URL编码并添加到URL上
	 */
	private String joinUrlParams(String url, List<NameValuePair> queryStringParameters) {
		String queryString = URLEncodedUtils.format(queryStringParameters, encoding);
		if (url.contains("?")) {
			url= url + "&" + queryString;
		}else{
			url= url + "?" + queryString;
		}
		// With no parameters the query string is empty, so the bare "?" added above is removed
		// again.
		if(url.endsWith("?")){
			url=url.substring(0, url.length()-1);
		}
		return url;
	}
	/**
	 * 发送GET或者POST请求(参数会进行URL编码并添加到URL上)
	 * 
	 * @param url
	 * @param queryStringParameters
	 * @param headers
	 * @param data
	 *            POST时要传输的实体
	 * @param requestMethod
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws InvalidParameterException
	 * @throws AuthenticationException
	 */
	public ResponsedResult send(String url,
			List<NameValuePair> queryStringParameters,
			Map<String, String> headers, String requestMethod, HttpEntity data)
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		url = joinUrlParams(url, queryStringParameters);
		ResponsedResult result = null;
		NDLog.v(TAG,"GET:"+url);
		// The method name is compared ignoring case. Anything other than GET or POST throws
		// InvalidParameterException before any request is made.
		if (requestMethod.equalsIgnoreCase("GET")) {
			result = this.get(url, headers);
		}else if (requestMethod.equalsIgnoreCase("POST")) {
			result = this.post(url, data, headers);
		} else {
			throw new InvalidParameterException(
					"The requestMethod must be POST or GET");
		}

		return result;
	}

	/**
	 * 发送GET请求
	 * 
	 * @param url
	 * @param headers
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AuthenticationException
	 * 
	 */
	public ResponsedResult get(String url, Map<String, String> headers)
			throws ClientProtocolException, IOException, AuthenticationException {
		HttpGet getMethod = new HttpGet(url);
		return send(getMethod, headers);
	}

	/**
	 * 发送post请求
	 * 
	 * @param data
	 *            提交的实体
	 * @param headers
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AuthenticationException
	 * 
	 */
	public ResponsedResult post(String url, HttpEntity data,Map<String, String> headers)
			throws ClientProtocolException, IOException, AuthenticationException {

		// data must not be null here, because the log line below calls toString on it.
		HttpPost postMethod = new HttpPost(url);
		postMethod.setHeader("User-Agent", USER_AGENT);

		// 添加Entity实体
		postMethod.setEntity(data);
		
		NDLog.v(TAG,"POST:"+url +" data:" + data.toString());
		
		return send(postMethod, headers);
	}

	/**
	 * 上传文件
	 * 
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AuthenticationException
	 */
	public ResponsedResult upload(String url, List<NameValuePair> queryStringParameters,
			File file, long startPosition, UploadProgressListener listener)
			throws ClientProtocolException, IOException, AuthenticationException {
		// Parameters go on the URL. The file travels as the POST body typed "binary/octet-stream",
		// and it is sent with the default headers.
		url = joinUrlParams(url, queryStringParameters);
		File sendFile=file;
		// For a resumed upload, FileHelper.trancStart builds a separate send file at the path with
		// ".tmp" appended. It is given the remaining length, file.length() - startPosition.
		// Example: a 10000-byte file with startPosition 4000 passes 6000.
		if(startPosition!=0){
			sendFile=FileHelper.trancStart(file.getPath()+".tmp", new FileInputStream(file), file.length()-startPosition, startPosition);
		}
		FileEntity data =new NdFileEntity(sendFile, "binary/octet-stream", startPosition,listener);
		return post(url, data, defaultHeader);
	}

	/**
	 * 发送指定httpMethod请求
	 * 
	 * @param httpMethod
	 * @param headers
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws AuthenticationException
	 */
	protected ResponsedResult send(HttpUriRequest httpMethod,
			Map<String, String> headers) throws ClientProtocolException,
			IOException, AuthenticationException {
		// Set before the caller's headers so that a User-Agent in the header map wins.
		httpMethod.setHeader("User-Agent", USER_AGENT);
		NDLog.d(TAG, "headers:" + headers.toString());
		setHeaders(httpMethod, headers);
		HttpResponse httpResponse = null;
		try {

			httpResponse = client.execute(httpMethod);
			if (this.responseListener != null) {
				HttpResponse tempResponse = this.responseListener.onResponsed(
						this.client, httpMethod,httpResponse);
				// A null return from the listener keeps the original response.
				if (tempResponse != null) {
					httpResponse = tempResponse;
				}
			}
			// The status is only logged. Any status code, including errors, is wrapped and
			// returned to the caller.
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			String statusDescription = httpResponse.getStatusLine().getReasonPhrase();
		    NDLog.d(TAG,  "statuscode = " + statuscode + ",statusDescription=" + statusDescription);

			return new ResponsedResult(httpResponse, httpMethod);

		} catch (ClientProtocolException ex) {
			NDLog.e(TAG, ex.toString());
			throw ex;
		} catch (IOException ex) {
			NDLog.e(TAG, ex.toString());
			throw ex;
		}
	}

	
}
