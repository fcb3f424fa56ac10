/*
 * Holds one row of county-level area data (an ID, a parent FId and a name) as a String bean, plus
 * the table name and column names. Fastjson JSONField annotations pin each accessor to its exact
 * JSON key.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 实体类，数据库表命： JIUArea，区县
 */
public class EnJIUArea {	

	public static String TableName = "JIUArea";
	
	/**
	 * Unlike the address entity, this map also names errorNo and errorContent, so all five
	 * properties have a column name.
	 */
	public static class ColumnNames{
		public static String DB_ID = "ID";
		public static String DB_FId = "FId";
	    public static String DB_CountyName = "CountyName";
	    public static String DB_errorNo = "errorNo";
		public static String DB_errorContent = "errorContent";
	}
	
	private String ID ;
	/**
	* 区县ID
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
	* 地级市ID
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
	
	private String CountyName ;
	/**
	* 区县名称
	*/
	@JSONField(name = "CountyName")
	public void setCountyName(String CountyName)
	{
		this.CountyName = CountyName;
	}

	@JSONField(name = "CountyName")
	public String getCountyName() {
		return CountyName;
	}
	
	/**
	 * Setting errorNo or errorContent stores the String as passed, null included, and nothing ties
	 * these values to the other fields.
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
