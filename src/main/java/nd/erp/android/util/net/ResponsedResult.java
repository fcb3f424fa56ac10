/*
 * Works like ResponsedJSONResult but also keeps the request that produced the response, so the
 * connection can be released with abort. toString reads the body as UTF-8 text and always aborts
 * afterwards. close aborts without reading. getInputStream hands out the raw stream for large
 * content and leaves the request open, so close is how a caller releases it after reading.
 */
package nd.erp.android.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import nd.erp.android.app.NDLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class ResponsedResult
{
	private final static String TAG = "ResponsedResult";
	protected HttpResponse httpResponse;
	protected HttpUriRequest httpUriRequest;
	
	
	public ResponsedResult(HttpResponse httpResponse, HttpUriRequest httpUriRequest)
	{
		this.httpResponse = httpResponse;
		this.httpUriRequest = httpUriRequest;
	}


	public HttpResponse getHttpResponse()
	{
		return httpResponse;
	}
	
	public void close()
	{
		// The request may be null, and then there is nothing to abort.
		if (httpUriRequest != null) {
			httpUriRequest.abort();
		}
	}
	
	
	@Override
	public String toString()
	{
		String result = "";
		try
		{
			// toString reads the entity, so it can yield the text only once. After the abort in
			// the finally block, later reads of the entity are not expected to work.
			result = retrieveInputStream(httpResponse.getEntity());
			NDLog.d(TAG, "response:" + result);
		}
		finally
		{
			if (httpUriRequest != null) {
				// The abort runs even if reading throws, so the connection is released on both
				// paths and the exception still reaches the caller.
				httpUriRequest.abort();
			}
		}
		return result;
	}
	
	/**
	 * 目前只针对小容量的json获取，大容量的文件以及图像使用getInputStream返回
	 * @return 响应内容输入流
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IllegalStateException, IOException
	{
		return httpResponse.getEntity().getContent();
	}
	
	protected String retrieveInputStream(HttpEntity httpEntity)
	{
		// The length handling matches ResponsedJSONResult: an unknown length becomes a
		// 10000-character buffer, and a zero length skips reading.
		int length = (int)httpEntity.getContentLength();
		//the number of bytes of the content, or a negative number if unknown. If the content length is known but exceeds Long.MAX_VALUE, a negative number is returned.
		length = (length < 0) ? 10000 : length; 
		StringBuffer stringBuffer = new StringBuffer(length);
		try
		{
			InputStreamReader inputStreamReader = new InputStreamReader(httpEntity.getContent(), "UTF-8");
			char[] buffer = new char[length];
			int count;
			// 健壮读取流
			if (0 <length)
			{
				while ((count = inputStreamReader.read(buffer, 0, length)) > 0)
				{
					stringBuffer.append(buffer, 0, count);
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			NDLog.e(TAG, e.getMessage());
		}
		catch (IllegalStateException e)
		{
			NDLog.e(TAG, e.getMessage());
		}
		catch (IOException e)
		{
			NDLog.e(TAG, e.getMessage());
			// Unlike ResponsedJSONResult, which returns null here, an IOException is rethrown
			// unchecked. It passes through the finally block in toString, after the request has
			// been aborted.
			throw new RuntimeException(e);
		}
		return stringBuffer.toString();
	}
}
