/*
 * Shows a long toast with the network-disconnected string when a broadcast arrives and both the
 * mobile and Wi-Fi networks are reported as not connected.
 */
package nd.erp.sdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.common.R;

public class NetStatusChangeReceiver extends BroadcastReceiver {
	 private Context context;
	 public NetStatusChangeReceiver(Context aContext)
	 {
		 context = aContext;
	 }

	 @Override
	 public void onReceive(Context context, Intent intent) {
		       
		  ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		       				
		  // Without the connectivity service there is nothing to check, so the broadcast is
		  // ignored.
		  if (connectivityManager == null) return ;  
		       			
		  NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		  NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		       		   		
		  // Both infos must be non-null and disconnected; if either network type yields null, no
		  // toast appears.
		  if (mobNetInfo != null && !mobNetInfo.isConnected()
		             			&& wifiNetInfo != null && !wifiNetInfo.isConnected())
		  {
		   ToastHelper.displayToastLong(context, context.getResources().getString(R.string.network_disconnected));
		  }
		
	}
}
