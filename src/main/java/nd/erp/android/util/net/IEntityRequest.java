package nd.erp.android.util.net;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 实体请求的常用接口
 * 
 */
public interface IEntityRequest {
	/**
	 * 发送请求,返回反序列化并解码后的对象
	 * 
	 * @param url
	 *           请求路径，如http://localhost/service.svc/call
	 * @param params
	 *            QueryString参数
	 * @param data
	 *            如果是"GET"方法，则该值为null,如果是POST方法，则为要发送的对象
	 * @param requestMethod
	 *            "GET"或者"POST"
	 * @param returnType
	 * 			     返回值类型
	 * @return
	 * HTTP请求响应的内容
	 */
	public <T> T sendForEntity(String url, List<NameValuePair> params, Object data, String requestMethod,Class<T> returnType) throws Exception ;
	/**
	 * Same arguments as sendForEntity. The response is decoded as a list whose elements are of
	 * returnType.
	 */
	public <T> List<T> sendForEntityList(String url, List<NameValuePair> params, Object data, String requestMethod,Class<T> returnType) throws Exception ;
}
