/*
 * Maps one user record from the server's JSON onto Java fields through fastjson, including the
 * nested estate the user lives in.
 */
package com.erp.wine.owner.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.erp.wine.entity.EnEstateInfo;

public class UsrInfoPage {
	
	private int userId;
	/**
	 * The String fields start empty, so a record missing those keys yields "" rather than null
	 * when copied into display maps.
	 */
	private String sUserName = "";
	private String sMobileNo = "";
	private String sPhoto = "";
	private EnEstateInfo liveEstInfo;
	
	/**
	 * Getter and setter carry the same name so that parsing and serializing both use the
	 * capitalized JSON key.
	 */
	@JSONField(name="UserId")
	public int getUserId() {
		return userId;
	}
	@JSONField(name="UserId")
	public void setUserId(int value) {
		this.userId = value;
	}
	@JSONField(name="SUserName")
	public String getSUserName() {
		return sUserName;
	}
	@JSONField(name="SUserName")
	public void setSUserName(String value) {
		this.sUserName = value;
	}
	@JSONField(name="SMobileNo")
	public String getSMobileNo() {
		return sMobileNo;
	}
	@JSONField(name="SMobileNo")
	public void setSMobileNo(String value) {
		this.sMobileNo = value;
	}
	@JSONField(name="SPhoto")
	public String getSPhoto() {
		return sPhoto;
	}
	@JSONField(name="SPhoto")
	public void setSPhoto(String value) {
		this.sPhoto = value;
	}
	
	/**
	 * Stays null when the JSON has no LiveEstInfo; FamilyManageActivity checks for that before
	 * copying estate fields.
	 */
	@JSONField(name="LiveEstInfo")
	public EnEstateInfo getLiveEstInfo() {
		return liveEstInfo;
	}
	@JSONField(name="LiveEstInfo")
	public void setLiveEstInfo(EnEstateInfo value) {
		this.liveEstInfo = value;
	}
	
}
