/*
 * Builds the whole multipart entity on the background thread, posts it through HttpURLConnection
 * while a counting stream turns bytes written into percent values, then reads the reply.
 * publishProgress hands each percent to onProgressUpdate, and the string returned goes to
 * onPostExecute; any exception or non-200 status ends in "0".
 */
package nd.erp.sdk.http;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import nd.erp.android.app.NDLog;

/**
 * Uploads files as one multipart/form-data POST: each file under fileFieldName, then the given
 * text parts. execute() runs it in the background; CallBack.update gets the percent sent (0-100)
 * and CallBackMsg.msg the server's reply text, or "0" when the upload fails. Both are called on
 * the main thread.
 */
public class HttpMultipartPost extends AsyncTask<Void, Integer, String> {
	private static final String TAG = "ERPMobile_HttpMultipartPost";
	/**
	 * Milliseconds, used for both the connect wait and each read wait.
	 */
	private static final int TIMEOUT = 30 * 1000;

	/** Upload progress in percent. */
	public interface CallBack {
		void update(Integer i);
	}

	/** The server's reply, "0" on failure. */
	public interface CallBackMsg {
		void msg(String msg);
	}

	private String url;
	private String charset;
	private String fileFieldName;
	private String[] filePaths;
	private FormBodyPart[] parts;
	private CallBack callBack;
	private CallBackMsg callBackMsg;

	public HttpMultipartPost(String url, String charset, String fileFieldName, String[] filePaths,
			FormBodyPart[] parts) {
		this.url = url;
		this.charset = charset;
		this.fileFieldName = fileFieldName;
		this.filePaths = filePaths;
		this.parts = parts;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setCallBackMsg(CallBackMsg callBackMsg) {
		this.callBackMsg = callBackMsg;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.setCharset(Charset.forName(charset));
			if (filePaths != null) {
				for (String path : filePaths) {
					// Every path becomes its own part under the same field name; a file that
					// cannot be read fails later in writeTo and the upload returns "0".
					builder.addPart(fileFieldName, new FileBody(new File(path)));
				}
			}
			if (parts != null) {
				for (FormBodyPart part : parts) {
					if (part != null)
						builder.addPart(part);
				}
			}
			HttpEntity entity = builder.build();
			// Total body bytes, or a negative value when the length is unknown.
			final long total = entity.getContentLength();

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			// With the length known the body is streamed as it is written rather than held whole
			// before sending; otherwise report below sends no progress.
			if (total >= 0)
				conn.setFixedLengthStreamingMode(total);

			OutputStream out = new FilterOutputStream(conn.getOutputStream()) {
				private long sent = 0;
				private int lastPercent = -1;

				// Both write forms are overridden because FilterOutputStream's array write would
				// otherwise call write(int) per byte; this way each byte is counted exactly once.
				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					sent += len;
					report();
				}

				@Override
				public void write(int b) throws IOException {
					out.write(b);
					sent++;
					report();
				}

				private void report() {
					if (total <= 0)
						return;
					// E.g. 50,000 of 200,000 bytes gives 25; publishing only on a change keeps
					// updates to at most 101.
					int percent = (int) (sent * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						publishProgress(percent);
					}
				}
			};
			entity.writeTo(out);
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as failure.
			if (code != HttpURLConnection.HTTP_OK) {
				NDLog.e(TAG, "upload " + url + " answered " + code);
				return "0";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				body.write(buffer, 0, len);
			}
			in.close();
			// The reply is decoded with the same charset as the text parts.
			return new String(body.toByteArray(), charset);
		} catch (Exception e) {
			NDLog.e(TAG, "upload " + url + " failed: " + e);
			return "0";
		} finally {
			// Runs on success, error and early return alike.
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (callBack != null)
			callBack.update(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		if (callBackMsg != null)
			callBackMsg.msg(result);
	}
}
