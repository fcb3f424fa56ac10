package nd.erp.android.util.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 收到Response侦听
 *
 */
public interface OnResponsedListener {

	/**
	 * 收到Response事件, 可返回新的Response来替换原始Response
	 * @param httpClient
	 * @param httpUri
	 * @param httpResponse
	 * @return 如果返回有效, 则替换原始httpResponse
	 */
	public HttpResponse onResponsed(HttpClient httpClient, HttpUriRequest httpUri, HttpResponse httpResponse);
	
}
