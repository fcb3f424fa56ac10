package com.erp.wine.common;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import nd.erp.sdk.net.NetStatusChangeReceiver;

/**
 * FragmentActivity counterpart of BaseActivity, for screens that host support Fragments: watches
 * connectivity changes for the screen's whole lifetime.
 */
public class BaseFragmentActivity extends FragmentActivity {
	private NetStatusChangeReceiver netReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		netReceiver = new NetStatusChangeReceiver(this);
		this.registerReceiver(netReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(netReceiver);
		super.onDestroy();
	}
}
