/*
 * Captures the status, message, content encoding and body stream of an already-sent connection
 * once, at construction, and exposes them read-only, with the connection itself still reachable
 * for closing.
 */
package nd.erp.sdk.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpUrlConnectionResponseInfo implements IResponseInfo {
    private String encoding;
    private int statusCode;
    private String responseMessage;
    private InputStream inputStream;
    private HttpURLConnection conn;

    public HttpUrlConnectionResponseInfo(HttpURLConnection conn)
    {
        this.conn = conn;
        try {
            this.statusCode = conn.getResponseCode();
            this.responseMessage = conn.getResponseMessage();
            this.encoding = conn.getContentEncoding();
            this.inputStream = conn.getInputStream();
        } catch (IOException e) {
            // Reached when any call above throws, such as getInputStream on an error status; the
            // body then comes from the error stream, and fields not yet set keep defaults such as
            // status 0.
            this.inputStream = conn.getErrorStream();
        }
    }

    public String getEncoding()
    {
        return encoding;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getResponseMessage()
    {
        return responseMessage;
    }

    public InputStream getInputStream()
    {
        return inputStream;
    }

    public HttpURLConnection getHttpURLConnection()
    {
        return this.conn;
    }
}
