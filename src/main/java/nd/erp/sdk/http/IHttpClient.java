package nd.erp.sdk.http;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Setters return the same client so calls can be chained before a send method.
 */
public interface IHttpClient
{
    IHttpClient setAppendUrl(String appendUrl);

    IHttpClient setFullUrl(String fullUrl);

    IHttpClient setFullUrl(Uri uri);

    IHttpClient setServerUrlPrefix(String url);

    IHttpClient setHttpMethod(HTTPMethod httpMethod);

    IHttpClient setHeaders(Map<String, String> headers);

    IHttpClient setHeader(String headerName, String headerValue);

    IHttpClient setQueryStrings(Map<String, String> keyValuePairs);

    IHttpClient setQueryStrings(List<NameValuePair> keyValuePairs);

    IHttpClient setQueryString(String key, String value);

    IHttpClient setReadTimeout(int millisecond);

    IHttpClient setBodyString(String bodyString);

    IHttpClient setConnectTimeout(int millisecond);

    IHttpClient setJsonBody(Object entity);

    /**
     * Base URI with the accumulated query pairs appended.
     */
    Uri getUriWithQueryString();

    /**
     * Fetch a json string and deserialize it with given entity type
     * @param <T1> Entity Type
     * @return T1 Entity Object
     */
    <T1> T1 send(Class<T1> entityType) throws IOException;

    /**
     * Fetch a json string for a entity array and deserialize it with given entity type
     */
    <T1> List<T1> sendForList(Class<T1> entityType) throws IOException;

    /**
     * Returns without reading the body. The caller must read it and disconnect.
     */
    IResponseInfo send() throws IOException;

    /**
     * Returns the body as one string and disconnects afterwards.
     */
    String sendForString() throws IOException;
}
