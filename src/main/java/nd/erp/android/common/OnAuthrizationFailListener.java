/*
 * Callback that receives the HTTP client, request and failed response, and returns an
 * HttpResponse.
 */
package nd.erp.android.common;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public interface OnAuthrizationFailListener {
	public HttpResponse OnAuthrizationFail(HttpClient httpClient, HttpUriRequest request, HttpResponse response);
}
