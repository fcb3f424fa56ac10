/*
 * Carries a result message as success and error code/content pairs, all Strings mapped to JSON
 * keys by @JSONField; the empty ColumnNames declares no table columns for it.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnJIUReturnMsg {
	public static String TableName = "ReturnMsg";
	public static class ColumnNames {
	}
	/**
	 * The success and error pairs are independent fields, so an instance may have both, either or
	 * neither set, and a reader must decide which pair to act on.
	 */
	private String successNo;
	@JSONField(name = "successNo")
	public void setsuccessNo(String ssuccessNo) {
		successNo = ssuccessNo;
	}
	@JSONField(name = "successNo")
	public String getsuccessNo() {
		return this.successNo;
	}
	private String successContent;
	@JSONField(name = "successContent")
	public void setsuccessContent(String ssuccessContent) {
		successContent = ssuccessContent;
	}
	@JSONField(name = "successContent")
	public String getsuccessContent() {
		return this.successContent;
	}

	private String errorNo;
	@JSONField(name = "errorNo")
	public void seterrorNo(String serrorNo) {
		errorNo = serrorNo;
	}
	@JSONField(name = "errorNo")
	public String geterrorNo() {
		return this.errorNo;
	}

	private String errorContent;
	@JSONField(name = "errorContent")
	public void seterrorContent(String serrorContent) {
		errorContent = serrorContent;
	}
	@JSONField(name = "errorContent")
	public String geterrorContent() {
		return this.errorContent;
	}


}
