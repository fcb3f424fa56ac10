package nd.erp.sdk.web;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NDWebViewClient extends WebViewClient
{
	public Context context = null;
	public INDWebViewClient intf = null;
	public static final String TAG = "NDWebViewLog";
	
	public NDWebViewClient(Context context)
	{
		this.context = context;
	}
	
	/**
	 * With intf set, its answer decides whether WebView skips the URL. Otherwise the URL is loaded
	 * into this same view and true is returned.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean ret = false;
        
        if (intf != null)
        	ret = intf.listeningURLJump(view, url);
        else
        {
        	view.loadUrl(url);
        	ret = true;
        }
        
        return ret;
    }
	
	/**
     * 页面载入完成后调用，恢复加载网络图片。
     */
	@Override
    public void onPageFinished(WebView view, String url)
    {
		super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
        Log.d(TAG, "onPageFinished");
    }
}
