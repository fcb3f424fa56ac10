/*
 * Integer codes shared across the app, for broadcast message callbacks and for reporting a
 * common-message request timeout.
 */
package com.erp.wine;

public class ConstID {

	// BroadMessage回调用
	public final static int NEWS_EVENT_CLICK_TODETAIL_10001 = 10001;
	// BroadMessage回调用
	public final static int NEWS_EVENT_OTHER_10002 = 10002;
	public final static int NEWS_EVENT_CLICK_TOLIST_10003 = 10003;
	// sendCommonMsg 请求超时
	public final static int COMMON_MSG_REQUEST_TIMEOUT_100 = 100;

}
