/*
 * Builds and sends one HTTP request over HttpURLConnection through fluent setters that only record
 * state (URL parts, method, headers, query pairs, body, timeouts) until a send method runs. Every
 * send path goes through sendForHttpURLConnection, which assembles the final URL via getUri and
 * getUriWithQueryString, applies headers and timeouts, and writes a body for POST. sendForString
 * checks the status and reads the text through readResult. send(Class) and sendForList hand that
 * text to JSONHelper, while send() wraps the open connection in a response info object instead.
 * Headers and query pairs accumulate, so one instance carries all earlier settings into each send.
 */
package nd.erp.sdk.http;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import nd.erp.android.app.NDLog;
import nd.erp.android.util.JSONHelper;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpURLConnectionClient implements IHttpClient
{
    /**
     * Starts empty rather than null so the first append, and the concatenation in getUri, do not
     * insert the text "null".
     */
    private String appendUrl = "";
    private String serverUrl;
    private Uri fullUri;
    private HTTPMethod httpMethod = HTTPMethod.GET;
    private Map<String, String> headers = new HashMap<String, String>();
    private List<NameValuePair> queryStrings = new ArrayList<NameValuePair>();
    private Object entity;
    private String bodyString;
    /**
     * Both timeouts default to 0, which HttpURLConnection treats as no timeout at all.
     */
    private int connectTimeout;
    private int readTimeout;

    public IHttpClient setHttpMethod(HTTPMethod httpMethod)
    {
        this.httpMethod = httpMethod;
        return this;
    }

    public IHttpClient setServerUrlPrefix(String url)
    {
        this.serverUrl = url;
        return this;
    }

    public IHttpClient setAppendUrl(String appendUrl)
    {
        // Appends rather than replaces: calling with "/api" then "/users" yields "/api/users".
        this.appendUrl += appendUrl;
        return this;
    }

    public IHttpClient setFullUrl(String fullUrl)
    {
        this.fullUri = Uri.parse(fullUrl);
        return this;
    }

    public IHttpClient setFullUrl(Uri uri)
    {
        this.fullUri = uri;
        return this;
    }

    public IHttpClient setHeaders(Map<String, String> headers)
    {
        // A later value replaces an earlier one for the same header name, since headers is a map.
        this.headers.putAll(headers);
        return this;
    }

    public IHttpClient setHeader(String headerName, String headerValue)
    {
        this.headers.put(headerName, headerValue);
        return this;
    }

    public IHttpClient setQueryStrings(Map<String, String> keyValuePairs)
    {
        for (String key : keyValuePairs.keySet())
        {
            // Query pairs are only ever added, so setting the same key twice puts the parameter in
            // the URL twice.
            this.queryStrings.add(new BasicNameValuePair(key, keyValuePairs.get(key)));
        }

        return this;
    }

    public IHttpClient setQueryStrings(List<NameValuePair> keyValuePairs)
    {
        this.queryStrings.addAll(keyValuePairs);
        return this;
    }

    public IHttpClient setQueryString(String key, String value)
    {
        this.queryStrings.add(new BasicNameValuePair(key, value));
        return this;
    }

    public IHttpClient setReadTimeout(int millisecond)
    {
        this.readTimeout = millisecond;
        return this;
    }

    public IHttpClient setBodyString(String bodyString)
    {
        this.bodyString = bodyString;
        return this;
    }

    public IHttpClient setConnectTimeout(int millisecond)
    {
        this.connectTimeout = millisecond;
        return this;
    }

    public IHttpClient setJsonBody(Object entity)
    {
        this.entity = entity;
        return this;
    }

    /**
     * An error status (400 and above) raises.
     */
    public <T> T send(Class<T> entityType) throws IOException
    {
        String result = this.sendForString();
        return JSONHelper.deserialize(entityType, result);
    }

    /**
     * Same as send(Class), but the body must be a JSON array, each element deserialized to
     * entityType.
     */
    public <T> List<T> sendForList(Class<T> entityType) throws IOException
    {
        String result = this.sendForString();
        return JSONHelper.deserializeArray(entityType, result);
    }

    public IResponseInfo send() throws IOException
    {
        // Unlike sendForString, no status check is made and the connection is not disconnected
        // here; the response info keeps it open for the caller to read and close.
        IResponseInfo responseInfo = new HttpUrlConnectionResponseInfo(this.sendForHttpURLConnection());
        return responseInfo;
    }

    public String sendForString() throws IOException
    {
        HttpURLConnection conn = null;

        try
        {
            conn = this.sendForHttpURLConnection();

            // Any status of 400 or more becomes an IOException whose message includes the error
            // body read through readResult.
            if (conn.getResponseCode() >= HttpStatus.SC_BAD_REQUEST)
            {
                throw new IOException(String.format("ResponseCode:%d,ResponseMessage:%s,content:%s",
                        conn.getResponseCode(), conn.getResponseMessage(), this.readResult(conn)));
            }

            return readResult(conn);
        } catch (IOException e)
        {
            // The stack trace is printed and the same exception rethrown, so callers still see the
            // failure.
            e.printStackTrace();
            throw e;
        } finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    protected String getMethod()
    {
        // Any method other than POST is sent as GET.
        return this.httpMethod.equals(HTTPMethod.POST) ? "POST" : "GET";
    }

    protected Uri getUri()
    {
        // A full URL set with setFullUrl takes precedence; otherwise the server prefix and the
        // appended path are joined as plain text.
        if (this.fullUri == null)
        {
            return Uri.parse(this.serverUrl + this.appendUrl);
        } else
        {
            return this.fullUri;
        }
    }

    public Uri getUriWithQueryString()
    {
        Uri.Builder uriBuilder = new Uri.Builder();
        Uri uri = this.getUri();
        // Only scheme, authority, path and existing query are copied, so a fragment in the base
        // URL is dropped; the encoded forms are copied so they are not encoded a second time.
        uriBuilder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority()).encodedPath(uri.getEncodedPath())
                .encodedQuery(uri.getEncodedQuery());

        for (NameValuePair pair : this.queryStrings)
        {
            uriBuilder.appendQueryParameter(pair.getName(), pair.getValue());
        }

        return uriBuilder.build();
    }

    private String readResult(HttpURLConnection conn)
    {
        InputStream is = null;
        BufferedReader buffer = null;

        try
        {
            // An error status's body comes from the error stream; getInputStream throws for it.
            InputStream error = conn.getErrorStream();
            is = error != null ? error : conn.getInputStream();

            // Only a Content-Encoding of exactly "gzip" is unwrapped; other encodings are read as
            // they are.
            String encode = conn.getContentEncoding();
            if (encode != null && encode.equals("gzip"))
            {
                is = new GZIPInputStream(is);
            }

            // Decoded with the platform default charset, and lines are joined without separators,
            // so "a\nb" is returned as "ab".
            buffer = new BufferedReader(new InputStreamReader(is));
            StringBuilder strBuilder = new StringBuilder();

            String line = null;
            while ((line = buffer.readLine()) != null)
            {
                strBuilder.append(line);
            }
            return strBuilder.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (buffer != null)
            {
                try
                {
                    buffer.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (conn != null)
            {
                conn.disconnect();
            }
        }

        // Reached only when reading threw; the failure is printed and an empty string is returned
        // instead of an exception.
        return "";
    }

    protected HttpURLConnection sendForHttpURLConnection() throws IOException
    {
        String url = this.getUriWithQueryString().toString();
        NDLog.v(this.getClass().toString(), url);

        URL urlObj = null;
        HttpURLConnection conn = null;
        urlObj = new URL(url);
        conn = (HttpURLConnection) urlObj.openConnection();
        conn.setRequestMethod(this.getMethod());
        conn.setConnectTimeout(this.connectTimeout);
        conn.setReadTimeout(this.readTimeout);
        conn.setRequestProperty("Charset", "UTF-8");

        // Request properties must be set before the output stream is opened below, since opening
        // it starts the connection.
        if (this.headers != null)
        {
            for (String key : this.headers.keySet())
            {
                conn.setRequestProperty(key, this.headers.get(key));
            }
        }

        // A POST carries the JSON body, or else the body string.
        String body = this.entity != null ? JSONHelper.serialize(this.entity) : this.bodyString;
        // A body is written only for POST; a GET ignores both the JSON entity and the body string.
        if (body != null && this.httpMethod == HTTPMethod.POST)
        {
            // A caller-supplied Content-Type is kept; the JSON default is added only for a
            // serialized entity.
            if (this.entity != null && conn.getRequestProperty("Content-Type") == null)
            {
                conn.setRequestProperty("Content-Type", "application/json");
            }
            // setDoOutput must come before getOutputStream, or opening the output stream fails.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }

        // For a POST the connection is already open from getOutputStream and connect has no
        // effect; for a GET it opens here.
        conn.connect();
        return conn;
    }
}
