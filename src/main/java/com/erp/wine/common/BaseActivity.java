/*
 * Base activity that watches network connectivity changes while it is alive and gives subclasses
 * HTTP helpers that return one parsed entity or a list. onCreate registers a
 * NetStatusChangeReceiver for connectivity broadcasts and onDestroy unregisters it, so subclasses
 * that override either must call super. Both helpers fill in default headers, dispatch to
 * HttpRequest by HTTP method, and on a socket timeout post a message to msgHandler that shows a
 * short toast while the caller gets null.
 */
package com.erp.wine.common;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;

import java.net.SocketTimeoutException;
import java.util.List;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;
import nd.erp.sdk.http.HttpRequest;
import nd.erp.sdk.net.NetStatusChangeReceiver;

public class BaseActivity extends Activity {
	private NetStatusChangeReceiver netReceiver;

	/**
	 * 消息定向器*/
	protected Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handler() with no arguments binds to the Looper of the thread that builds the
			// activity, so a timeout caught on another thread still shows its toast there; other
			// message codes are ignored.
			switch (msg.what) {
			case ConstID.COMMON_MSG_REQUEST_TIMEOUT_100:
				ToastHelper.displayToastShort(BaseActivity.this, "请求超时，请重新再试");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// The same receiver object is kept in netReceiver because onDestroy must unregister
		// exactly that instance.
		netReceiver = new NetStatusChangeReceiver(this);
		this.registerReceiver(netReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(netReceiver);
		super.onDestroy();
	}

	/**
	 * 发送http请求
	 * @param param 请求信息
	 * @param entityType 响应的对象类型
	 * */
	protected <T> T sendRequest(HTTPRequestParam param, Class<T> entityType){
		HttpRequest request = new HttpRequest();
		// Missing headers are replaced with the app-wide request headers; param itself is changed,
		// so a reused param keeps them.
		if (param.getHeaders() == null)
			param.setHeaders(AppVariable.INSTANCE.getReqHeader());
		
		try{
			// GET passes URL, query params and headers separately, while POST hands the whole
			// param to the library; any other method falls through to return null.
			if(param.getMethod() == HTTPMethod.GET){
				return request.sendRequestForEntity(param.getUrl(), param.getParams(), param.getHeaders(), entityType);
			}
			else if(param.getMethod() == HTTPMethod.POST){
				return request.sendPostRequestForEntity(param, entityType);
			}
		}
		catch(SocketTimeoutException e){
			// The timeout is not rethrown: the toast is queued and the method returns null below.
			Message msg = msgHandler.obtainMessage(ConstID.COMMON_MSG_REQUEST_TIMEOUT_100);
			msgHandler.sendMessage(msg);
		}
		
		return null;
	}
	
	/**
	 * 发送http请求
	 * @param param 请求信息
	 * @param entityType 响应的对象类型
	 * */
	protected <T> List<T> sendRequestForList(HTTPRequestParam param, Class<T> entityType){
		HttpRequest request = new HttpRequest();
		if (param.getHeaders() == null)
			param.setHeaders(AppVariable.INSTANCE.getReqHeader());
		
		try{
			if(param.getMethod() == HTTPMethod.GET){
				return request.sendRequestForEntityList(param.getUrl(), param.getParams(), param.getHeaders(), entityType);
			}
			else if(param.getMethod() == HTTPMethod.POST){
				// Unlike sendRequest, the list POST also passes param's key-pair data explicitly.
				return request.sendPostRequestForEntityList(param.getUrl(), param.getParams(), param.getKeyPairData(), 
						param.getHeaders(), entityType);
			}
		}
		catch(SocketTimeoutException e){
			Message msg = msgHandler.obtainMessage(ConstID.COMMON_MSG_REQUEST_TIMEOUT_100);
			msgHandler.sendMessage(msg);
		}
		
		return null;
	}
}
