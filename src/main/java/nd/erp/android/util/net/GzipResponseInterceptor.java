/*
 * Swaps a gzip-encoded response entity for one that inflates as it is read, and leaves responses
 * with no entity, no Content-Encoding or another coding untouched.
 */
package nd.erp.android.util.net;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Unpacks a reply sent with Content-Encoding: gzip, so readers get the plain body.
 */
public class GzipResponseInterceptor implements HttpResponseInterceptor {
	@Override
	public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
		HttpEntity entity = response.getEntity();
		if (entity == null)
			return;
		Header encoding = entity.getContentEncoding();
		if (encoding == null)
			return;
		// Content-Encoding may list several codings; the first element named gzip, in any case,
		// wraps the entity once and stops the loop.
		for (HeaderElement element : encoding.getElements()) {
			if ("gzip".equalsIgnoreCase(element.getName())) {
				response.setEntity(new GzipDecompressingEntity(entity));
				return;
			}
		}
	}
}
