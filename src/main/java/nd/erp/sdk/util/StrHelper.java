package nd.erp.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StrHelper {

	/**
	 * Query string "k1=v1&k2=v2" with names and values URL-encoded as UTF-8, in the map's order; a
	 * null value is sent as empty. A null or empty map gives "".
	 */
	public static String encodeUrl(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null)
			return "";
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				if (entry.getValue() != null)
					sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
