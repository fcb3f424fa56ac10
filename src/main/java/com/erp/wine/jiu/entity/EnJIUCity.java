/*
 * Holds one city row (its ID, parent FId and CityName) as a String bean, plus the table name and
 * column names. Its getters and setters carry fastjson JSONField keys that match the field names.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 实体类，数据库表命： JIUCity，地级市
 */
public class EnJIUCity {	

	public static String TableName = "JIUCity";
	
	/**
	 * Lists every property, including errorNo and errorContent, with the same layout as the county
	 * entity's map.
	 */
	public static class ColumnNames{
		public static String DB_ID = "ID";
		public static String DB_FId = "FId";
	    public static String DB_CityName = "CityName";
	    public static String DB_errorNo = "errorNo";
		public static String DB_errorContent = "errorContent";
	}
	
	private String ID ;
	/**
	* 地级市ID
	*/
	@JSONField(name = "ID")
	public void setID(String ID)
	{
		this.ID = ID;
	}

	@JSONField(name = "ID")
	public String getID() {
		return ID;
	}
	
	private String FId ;
	/**
	* 省份ID
	*/
	@JSONField(name = "FId")
	public void setFId(String FId)
	{
		this.FId = FId;
	}

	@JSONField(name = "FId")
	public String getFId() {
		return FId;
	}
	
	private String CityName ;
	/**
	* 地级市名称
	*/
	@JSONField(name = "CityName")
	public void setCityName(String CityName)
	{
		this.CityName = CityName;
	}

	@JSONField(name = "CityName")
	public String getCityName() {
		return CityName;
	}
	
	/**
	 * Error values are stored as given with no check. An unset error stays null in the bean, and
	 * fastjson by default omits null properties when it serializes.
	 */
	private String errorNo;

	@JSONField(name = "errorNo")
	public void seterrorNo(String errorno) {
		this.errorNo = errorno;
	}

	@JSONField(name = "errorNo")
	public String geterrorNo() {
		return this.errorNo;
	}

	private String errorContent;

	@JSONField(name = "errorContent")
	public void seterrorContent(String errorcontent) {
		this.errorContent = errorcontent;
	}

	@JSONField(name = "errorContent")
	public String geterrorContent() {
		return this.errorContent;
	}
}
