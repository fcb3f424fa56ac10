/*
 * Holds one city-level area row (an ID, a name stored under the CountyName key and a parent Fid)
 * as a String bean, plus the table name and column names. Fastjson JSONField keys are fixed on
 * each accessor.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 实体类，数据库表命： AreaInfo，地级市
 */
public class EnJIUAreaInfo {	

	public static String TableName = "AreaInfo";
	
	/**
	 * Names three columns, and the error fields have none here. The key is spelled Fid, unlike the
	 * FId used by the county and city entities, so JSON and column lookups must use the lowercase
	 * d.
	 */
	public static class ColumnNames{
		public static String DB_ID = "ID";
		public static String DB_CountyName = "CountyName";
		public static String DB_Fid = "Fid";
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
	
	private String CountyName ;
	/**
	* 地级市名称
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
	
	private String Fid ;
	/**
	* 省份ID
	*/
	@JSONField(name = "Fid")
	public void setFid(String Fid)
	{
		this.Fid = Fid;
	}

	@JSONField(name = "Fid")
	public String getFid() {
		return Fid;
	}
	
	/**
	 * Error properties default to null and are only set through these setters or by JSON parsing.
	 */
	private String errorNo;

	@JSONField(name = "errorNo")
	public void seterrorNo(String serrorNo) {
		this.errorNo = serrorNo;
	}

	@JSONField(name = "errorNo")
	public String geterrorNo() {
		return this.errorNo;
	}

	private String errorContent;

	@JSONField(name = "errorContent")
	public void seterrorContent(String serrorContent) {
		this.errorContent = serrorContent;
	}

	@JSONField(name = "errorContent")
	public String geterrorContent() {
		return this.errorContent;
	}
}
