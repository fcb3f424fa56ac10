package nd.erp.android.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class StrHelper {

	/**
	 * SHA-1 of the UTF-8 text as lower-case hex (the form FileHelper.getFileSha1 gives).
	 */
	public static String getStringSHA(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Pinyin initials of a name, e.g. "张三" gives "zs"; characters that are not Chinese are kept.
	 */
	public static String getPYHeader(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String py = PinyinHelper.toPinyin(String.valueOf(c));
			sb.append(py.length() > 0 ? py.charAt(0) : c);
		}
		return sb.toString();
	}

	/**
	 * Splits a query string "a=1&b=2" into decoded name/value pairs (UTF-8).
	 */
	public static List<NameValuePair> toNameValuePairList(String queryString) {
		return URLEncodedUtils.parse(queryString == null ? "" : queryString, Charset.forName("UTF-8"));
	}
}
