/*
 * Plain string constants for the GET and POST method names.
 */
package nd.erp.android.util.net;

/**
 * 
 * <p>Title: 请求方法</p>
 */
public class RequestMethod {
	
	public static final String GET  = "GET";
	public static final String POST = "POST";
}
