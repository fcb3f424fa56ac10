/*
 * Holds one order header and its line items: buyer, store, payment, shipping and timing values as
 * Strings, plus a list of EnJIUOrderDetail records. Every getter and setter carries a fastjson
 * JSONField naming the same key, so the JSON keys keep the exact spelling of the fields, including
 * PayStauts. Fastjson builds the nested detail objects from an "OrderDetailList" array through the
 * setter's generic type. The class performs no conversion, so payment state, method and all time
 * values stay unparsed text. It also exposes the table name and column names, and a public
 * MessageNotice field with no accessor.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EnJIUOrder {

	public static String TableName = "JIUOrder";
	
	/**
	 * Names the seventeen stored columns. OrderDetailList, errorNo, errorContent and MessageNotice
	 * have no column name here.
	 */
	public static class ColumnNames {
		public static String DB_ID = "ID";
		public static String DB_SerialNumber = "SerialNumber";
		public static String DB_StoreName = "StoreName";
		public static String DB_PayStauts = "PayStauts";
		public static String DB_PayMethod = "PayMethod";
		public static String DB_PayTime = "PayTime";
		public static String DB_IsAware = "IsAware";
		public static String DB_StoreId = "StoreId";
		public static String DB_ConsumptionTime = "ConsumptionTime";
		public static String DB_UserId = "UserId";
		public static String DB_OrderNo = "OrderNo";
		public static String DB_Consignee = "Consignee";
		public static String DB_Address = "Address";
		public static String DB_Tel = "Tel";
		public static String DB_Remark = "Remark";
		public static String DB_ZipCode = "ZipCode";
		public static String DB_RegTime = "RegTime";
	}

	private String ID;

	@JSONField(name = "ID")
	public void setID(String ID) {
		this.ID = ID;
	}
	@JSONField(name = "ID")
	public String getID() {
		return ID;
	}
	
	private String SerialNumber;

	@JSONField(name = "SerialNumber")
	public void setSerialNumber(String SerialNumber) {
		this.SerialNumber = SerialNumber;
	}
	@JSONField(name = "SerialNumber")
	public String getSerialNumber() {
		return SerialNumber;
	}
	
	private String StoreName;

	@JSONField(name = "StoreName")
	public void setStoreName(String StoreName) {
		this.StoreName = StoreName;
	}
	@JSONField(name = "StoreName")
	public String getStoreName() {
		return StoreName;
	}
	
	/**
	 * The key is spelled PayStauts in the field, both JSONField annotations and the column map, so
	 * renaming any one of them breaks the match with the others.
	 */
	private String PayStauts;

	@JSONField(name = "PayStauts")
	public void setPayStauts(String PayStauts) {
		this.PayStauts = PayStauts;
	}
	@JSONField(name = "PayStauts")
	public String getPayStauts() {
		return PayStauts;
	}
	
	private String PayMethod;

	@JSONField(name = "PayMethod")
	public void setPayMethod(String PayMethod) {
		this.PayMethod = PayMethod;
	}
	@JSONField(name = "PayMethod")
	public String getPayMethod() {
		return PayMethod;
	}
	
	/**
	 * PayTime, ConsumptionTime and RegTime are plain Strings, so their format is whatever the
	 * source supplies and any comparison on them is textual.
	 */
	private String PayTime;

	@JSONField(name = "PayTime")
	public void setPayTime(String PayTime) {
		this.PayTime = PayTime;
	}
	@JSONField(name = "PayTime")
	public String getPayTime() {
		return PayTime;
	}
	
	private String IsAware;

	@JSONField(name = "IsAware")
	public void setIsAware(String IsAware) {
		this.IsAware = IsAware;
	}
	@JSONField(name = "IsAware")
	public String getIsAware() {
		return IsAware;
	}
	
	private String StoreId;

	@JSONField(name = "StoreId")
	public void setStoreId(String StoreId) {
		this.StoreId = StoreId;
	}
	@JSONField(name = "StoreId")
	public String getStoreId() {
		return StoreId;
	}
	
	private String ConsumptionTime;

	@JSONField(name = "ConsumptionTime")
	public void setConsumptionTime(String ConsumptionTime) {
		this.ConsumptionTime = ConsumptionTime;
	}
	@JSONField(name = "ConsumptionTime")
	public String getConsumptionTime() {
		return ConsumptionTime;
	}
	
	private String UserId;

	@JSONField(name = "UserId")
	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}
	
	private String OrderNo;

	@JSONField(name = "OrderNo")
	public void setOrderNo(String OrderNo) {
		this.OrderNo = OrderNo;
	}
	@JSONField(name = "OrderNo")
	public String getOrderNo() {
		return OrderNo;
	}
	
	private String Consignee;

	@JSONField(name = "Consignee")
	public void setConsignee(String Consignee) {
		this.Consignee = Consignee;
	}
	@JSONField(name = "Consignee")
	public String getConsignee() {
		return Consignee;
	}
	
	private String Address;

	@JSONField(name = "Address")
	public void setAddress(String Address) {
		this.Address = Address;
	}
	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}
	
	private String Tel;

	@JSONField(name = "Tel")
	public void setTel(String Tel) {
		this.Tel = Tel;
	}
	@JSONField(name = "Tel")
	public String getTel() {
		return Tel;
	}
	
	private String Remark;

	@JSONField(name = "Remark")
	public void setRemark(String Remark) {
		this.Remark = Remark;
	}
	@JSONField(name = "Remark")
	public String getRemark() {
		return Remark;
	}
	
	private String ZipCode;

	@JSONField(name = "ZipCode")
	public void setZipCode(String ZipCode) {
		this.ZipCode = ZipCode;
	}
	@JSONField(name = "ZipCode")
	public String getZipCode() {
		return ZipCode;
	}
	
	private String RegTime;

	@JSONField(name = "RegTime")
	public void setRegTime(String RegTime) {
		this.RegTime = RegTime;
	}
	@JSONField(name = "RegTime")
	public String getRegTime() {
		return RegTime;
	}
	
	/**
	 * The setter keeps the caller's list reference, so later changes to that list, or to the list
	 * returned by the getter, change this order's details. The value is null until set.
	 */
	private List<EnJIUOrderDetail> OrderDetailList;

	@JSONField(name = "OrderDetailList")
	public void setOrderDetailList(List<EnJIUOrderDetail> orderDetailList) {
		this.OrderDetailList = orderDetailList;
	}
	@JSONField(name = "OrderDetailList")
	public List<EnJIUOrderDetail> getOrderDetailList() {
		return OrderDetailList;
	}

	/**
	 * Error properties share the JSON object with the order data and are stored as given.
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
	
	/**
	 * Public and starts null, with no JSONField or accessor, so code reads and writes it directly.
	 */
	public EnJIUReturnMsg MessageNotice=null;
}
