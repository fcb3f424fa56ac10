/*
 * Wraps an optional second WebChromeClient and hands file-chooser requests to it only when that
 * client is also an NDWebChromeClient, answering null otherwise. Console messages are logged under
 * TAG with their line and source.
 */
package nd.erp.sdk.web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class NDWebChromeClient extends WebChromeClient {
    private Context context = null;
    private WebChromeClient client = null;
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final String TAG = "NDWebViewLog";
    
    public NDWebChromeClient(Context context){
    	this.context = context;
    }
    
    public NDWebChromeClient(Context context, WebChromeClient client) {
        this.context = context;
        this.client = client;
    }
        
    // 文件选择交给包装的客户端处理
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Only a wrapped NDWebChromeClient receives the call; any other client, or none, gets the
        // callback completed with null, so the page's pending upload gets no file.
        if (this.client instanceof NDWebChromeClient) {
            ((NDWebChromeClient)this.client).openFileChooser(uploadMsg);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }
    
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The two-argument form reuses the three-argument path with an empty capture value.
        openFileChooser(uploadMsg, acceptType, "");
    }
    
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (this.client instanceof NDWebChromeClient) {
            ((NDWebChromeClient)this.client).openFileChooser(uploadMsg, acceptType, capture);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }
    
    @Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID)
	{
		// The message is not passed to the wrapped client; it is only logged.
		super.onConsoleMessage(message, lineNumber, sourceID);
		Log.d(TAG, message + " -- from line:" + lineNumber + " of " + sourceID);
	}
}
