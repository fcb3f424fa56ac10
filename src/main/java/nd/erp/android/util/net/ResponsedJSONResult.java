/*
 * Wraps an HttpResponse and reads its entity as UTF-8 text whenever toString is called, logging
 * the text at debug level.
 */
package nd.erp.android.util.net;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import nd.erp.android.app.NDLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ResponsedJSONResult
{
	private final static String TAG = "ResponsedResult";
	protected HttpResponse httpResponse;
	
	
	public ResponsedJSONResult(HttpResponse httpResponse)
	{
		this.httpResponse = httpResponse;
	}


	public HttpResponse getHttpResponse()
	{
		return httpResponse;
	}
	
	
	@Override
	public String toString()
	{
		String result = retrieveInputStream(httpResponse.getEntity());
		NDLog.d(TAG, "response:" + result);
		return result;
	}
	
	protected String retrieveInputStream(HttpEntity httpEntity)
	{
		// The long content length is cast to int. An unknown length, which is negative, becomes a
		// 10000-character buffer.
		int length = (int)httpEntity.getContentLength();
		//the number of bytes of the content, or a negative number if unknown. If the content length is known but exceeds Long.MAX_VALUE, a negative number is returned.
		length = (length < 0) ? 10000 : length; 
		StringBuffer stringBuffer = new StringBuffer(length);
		try
		{
			InputStreamReader inputStreamReader = new InputStreamReader(httpEntity.getContent(), "UTF-8");
			// This one buffer is reused for every read. The loop runs until the reader reports the
			// end, so the buffer size only sets the chunk size, not the result length.
			char[] buffer = new char[length];
			int count;
			// 健壮读取流
			if (0 < length)
			{
				// A declared length of 0 skips the loop, so an empty body yields "".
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
			// An IOException returns null, and toString then logs "response:null". Encoding and
			// state errors fall through and return whatever text was appended, which may be "".
			return null;
		}
		return stringBuffer.toString();
	}
}
