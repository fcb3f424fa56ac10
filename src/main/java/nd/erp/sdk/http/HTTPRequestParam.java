/*
 * Bundles one request's method, URL, headers, query parameters and body, with setters returning
 * this so a request can be built in one chained expression after the two-argument constructor.
 */
package nd.erp.sdk.http;

import java.util.Map;

public class HTTPRequestParam {
	
	private HTTPMethod method;
	private String url;						
	private Map<String, String> headers;			//http文档头部信息
	private Map<String, String> params;			//http请求URL后需要拼接的参数
	private Map<String, String> keyPairData;	//key-value类型的数据主体
	private String bodyData;				    //JSON字符串类型数据主体
	
	public HTTPMethod getMethod() {
		return method;
	}
	
	public HTTPRequestParam setMethod(HTTPMethod method) {
		this.method = method;
		return this;
	}
	
	public String getUrl() {
		return url;
	}
	
	public HTTPRequestParam setUrl(String url) {
		this.url = url;
		return this;
	}
	
	public Map<String, String> getHeaders() {
		return headers;
	}
	
	public HTTPRequestParam setHeaders(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}
	
	public Map<String, String> getParams() {
		return params;
	}
	
	public HTTPRequestParam setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}
	
	public Map<String, String> getKeyPairData() {
		return keyPairData;
	}
	
	public HTTPRequestParam setKeyPairData(Map<String, String> keyPair) {
		this.keyPairData = keyPair;
		return this;
	}
	
	public String getBodyData() {
		return bodyData;
	}
	
	public HTTPRequestParam setBodyData(String bodyData) {
		this.bodyData = bodyData;
		return this;
	}
	
	/**
	 * Only method and URL are set here; the maps and body stay null until their setters run, and
	 * HttpRequest skips a null header map.
	 */
	public HTTPRequestParam(HTTPMethod method, String url) {
		this.method = method;
		this.url = url;
	}
}
