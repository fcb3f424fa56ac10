/*
 * Holds one consignee address record as a mutable bean whose every value is a String, and carries
 * the table name and column names used to address it. Each property pairs a private field with a
 * getter and a setter, and both carry a fastjson JSONField naming the same key. As a result,
 * serialized and parsed JSON use keys such as "UserId" or "errorNo" exactly as spelled, not names
 * derived from the accessor. No method validates or converts input, so a property that was never
 * set stays null.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 实体类，数据库表命： AddressInfo，收货人信息
 */
public class EnJIUAddressInfo {	

	/**
	 * Public and static but not final, so this table name and the column names below are shared by
	 * every user of the class and are not compile-time constants.
	 */
	public static String TableName = "AddressInfo";
	
	/**
	 * Maps each stored column to its name. ID, errorNo and errorContent have no entry here, so
	 * only the twelve listed properties have a column name available from this class.
	 */
	public static class ColumnNames{
		public static String DB_UserId = "UserId";
		public static String DB_Consignee = "Consignee";
		public static String DB_ProvinceId = "ProvinceId";
		public static String DB_CityId = "CityId";
		public static String DB_CountyId = "CountyId";
	    public static String DB_Address = "Address";
	    public static String DB_ProvinceName = "ProvinceName";
	    public static String DB_CityName = "CityName";
	    public static String DB_CountyName = "CountyName";
	    public static String DB_ZipCode = "ZipCode";
	    public static String DB_Tel = "Tel";
	    public static String DB_DefaultAddress = "DefaultAddress";
	}
	
	/**
	 * Both accessors of each property name the same JSON key, so a value read from JSON under
	 * "UserId" is written back under "UserId".
	 */
	private String UserId ;

	@JSONField(name = "UserId")
	public void setUserId(String UserId)
	{
		this.UserId = UserId;
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}
	
	private String ID ;

	@JSONField(name = "ID")
	public void setID(String ID)
	{
		this.ID = ID;
	}

	@JSONField(name = "ID")
	public String getID() {
		return ID;
	}
	
	private String Consignee ;

	@JSONField(name = "Consignee")
	public void setConsignee(String Consignee)
	{
		this.Consignee = Consignee;
	}

	@JSONField(name = "Consignee")
	public String getConsignee() {
		return Consignee;
	}
	
	private String ProvinceId ;

	@JSONField(name = "ProvinceId")
	public void setProvinceId(String ProvinceId)
	{
		this.ProvinceId = ProvinceId;
	}

	@JSONField(name = "ProvinceId")
	public String getProvinceId() {
		return ProvinceId;
	}
	
	private String CityId ;

	@JSONField(name = "CityId")
	public void setCityId(String CityId)
	{
		this.CityId = CityId;
	}

	@JSONField(name = "CityId")
	public String getCityId() {
		return CityId;
	}
	
	private String CountyId ;

	@JSONField(name = "CountyId")
	public void setCountyId(String CountyId)
	{
		this.CountyId = CountyId;
	}

	@JSONField(name = "CountyId")
	public String getCountyId() {
		return CountyId;
	}
	
	private String Address ;

	@JSONField(name = "Address")
	public void setAddress(String Address)
	{
		this.Address = Address;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}
	
	private String ProvinceName ;

	@JSONField(name = "ProvinceName")
	public void setProvinceName(String ProvinceName)
	{
		this.ProvinceName = ProvinceName;
	}

	@JSONField(name = "ProvinceName")
	public String getProvinceName() {
		return ProvinceName;
	}
	
	private String CityName ;

	@JSONField(name = "CityName")
	public void setCityName(String CityName)
	{
		this.CityName = CityName;
	}

	@JSONField(name = "CityName")
	public String getCityName() {
		return CityName;
	}
	
	private String CountyName ;

	@JSONField(name = "CountyName")
	public void setCountyName(String CountyName)
	{
		this.CountyName = CountyName;
	}

	@JSONField(name = "CountyName")
	public String getCountyName() {
		return CountyName;
	}
	
	private String ZipCode ;

	@JSONField(name = "ZipCode")
	public void setZipCode(String ZipCode)
	{
		this.ZipCode = ZipCode;
	}

	@JSONField(name = "ZipCode")
	public String getZipCode() {
		return ZipCode;
	}
	
	private String Tel ;

	@JSONField(name = "Tel")
	public void setTel(String Tel)
	{
		this.Tel = Tel;
	}

	@JSONField(name = "Tel")
	public String getTel() {
		return Tel;
	}
	
	/**
	 * DefaultAddress is a String like every other property, and nothing here parses it, so its
	 * accepted values are set by whoever fills it.
	 */
	private String DefaultAddress ;

	@JSONField(name = "DefaultAddress")
	public void setDefaultAddress(String DefaultAddress)
	{
		this.DefaultAddress = DefaultAddress;
	}

	@JSONField(name = "DefaultAddress")
	public String getDefaultAddress() {
		return DefaultAddress;
	}
	
	/**
	 * errorNo and errorContent travel in the same JSON object as the address data, and the setters
	 * store the value as given, null included.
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
