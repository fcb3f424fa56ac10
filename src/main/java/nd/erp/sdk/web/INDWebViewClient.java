package nd.erp.sdk.web;

import android.webkit.WebView;

/**
 * Hook of NDWebViewClient: sees each URL the page jumps to; true means the app handled it and the
 * WebView does not load it.
 */
public interface INDWebViewClient {
	boolean listeningURLJump(WebView view, String url);
}
