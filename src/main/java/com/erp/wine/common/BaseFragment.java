/*
 * Base fragment offering the same two HTTP helpers as the activity base, without connectivity
 * tracking. Each helper puts default headers into param when absent, calls HttpRequest according
 * to the HTTP method, and turns a socket timeout into a message on msgHandler, which shows a short
 * toast on the hosting activity while the caller receives null.
 */
package com.erp.wine.common;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;

import java.net.SocketTimeoutException;
import java.util.List;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;
import nd.erp.sdk.http.HttpRequest;

public class BaseFragment extends Fragment{
	
	/**
	 * 消息定向器*/
	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ConstID.COMMON_MSG_REQUEST_TIMEOUT_100:
				// getActivity() is read when the message is handled, not when the timeout was
				// caught.
				ToastHelper.displayToastShort(getActivity(), "请求超时，请重新再试");
				break;
			}
		}
	};
	
	/**
	 * 发送http请求
	 * @param param 请求信息
	 * @param entityType 响应的对象类型
	 * */
	protected <T> T sendRequest(HTTPRequestParam param, Class<T> entityType) {
		HttpRequest request = new HttpRequest();
		// Headers set here stay in param, so later requests with the same object skip this lookup.
		if (param.getHeaders() == null)
			param.setHeaders(AppVariable.INSTANCE.getReqHeader());

		try {
			if (param.getMethod() == HTTPMethod.GET) {
				return request.sendRequestForEntity(param.getUrl(),
						param.getParams(), param.getHeaders(), entityType);
			} else if (param.getMethod() == HTTPMethod.POST) {
				// Methods other than GET and POST fall through and return null.
				return request.sendPostRequestForEntity(param, entityType);
			}
		} catch (SocketTimeoutException e) {
			// The timeout is swallowed after queueing the toast; the caller sees null.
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
	protected <T> List<T> sendRequestForList(HTTPRequestParam param,
			Class<T> entityType) {
		HttpRequest request = new HttpRequest();
		if (param.getHeaders() == null)
			param.setHeaders(AppVariable.INSTANCE.getReqHeader());

		try {
			if (param.getMethod() == HTTPMethod.GET) {
				return request.sendRequestForEntityList(param.getUrl(),
						param.getParams(), param.getHeaders(), entityType);
			} else if (param.getMethod() == HTTPMethod.POST) {
				return request.sendPostRequestForEntityList(param.getUrl(),
						param.getParams(), param.getKeyPairData(),
						param.getHeaders(), entityType);
			}
		} catch (SocketTimeoutException e) {
			Message msg = msgHandler.obtainMessage(ConstID.COMMON_MSG_REQUEST_TIMEOUT_100);
			msgHandler.sendMessage(msg);
		}

		return null;
	}
}
