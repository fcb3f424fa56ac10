/*
 * Read-only view of an HTTP response's status, message, encoding and body stream.
 */
package nd.erp.sdk.http;

import java.io.InputStream;

public interface IResponseInfo
{
    String getEncoding();
    int getStatusCode();
    String getResponseMessage();
    InputStream getInputStream();
}
