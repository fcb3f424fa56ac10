/*
 * Carries sign-up data between registration screens; being Serializable lets Register2Activity
 * receive it from an Intent extra and forward it to the next step.
 */
package com.erp.wine.owner.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UsrRegister implements Serializable {

	private String sPassword = "";
	/**
	 * An Integer rather than int, so it stays null until Register2Activity stores the code the
	 * server accepted.
	 */
	private Integer idenCode;
	private String sMobileNo = "";
	
	@JSONField(name="SPassword")
	public String getSPassword() {
		return sPassword;
	}
	@JSONField(name="SPassword")
	public void setSPassword(String value) {
		this.sPassword = value;
	}
	
	@JSONField(name="IdenCode")
	public Integer getIdenCode() {
		return idenCode;
	}
	@JSONField(name="IdenCode")
	public void setIdenCode(Integer value) {
		this.idenCode = value;
	}
	
	@JSONField(name="SMobileNo")
	public String getSMobileNo() {
		return sMobileNo;
	}
	@JSONField(name="SMobileNo")
	public void setSMobileNo(String value) {
		this.sMobileNo = value;
	}
	
}
