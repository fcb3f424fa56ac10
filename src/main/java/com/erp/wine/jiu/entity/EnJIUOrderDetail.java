/*
 * Holds one line of an order as Strings: the owning order ID, product identity and name, three
 * price values, a quantity, three image paths, store and discount data, and error fields. Each
 * getter and setter carries a fastjson JSONField with the field's own name. This keeps keys such
 * as "OPrice" and "PNo" intact when an EnJIUOrder serializes or parses its OrderDetailList. The
 * class computes nothing, and prices and quantity stay text, so any arithmetic on them needs the
 * caller to parse them first.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 实体类，数据库表命： JIUOrderDetail，订单详情
 */
public class EnJIUOrderDetail {	

	public static String TableName = "JIUOrderDetail";
	
	/**
	 * Lists fifteen column names, and errorNo and errorContent have none.
	 */
	public static class ColumnNames{
		public static String DB_ID = "ID";
		public static String DB_OrderId = "OrderId";
		public static String DB_ProductId = "ProductId";
		public static String DB_PNo = "PNo";
		public static String DB_ProductName = "ProductName";
		public static String DB_Price = "Price";
		public static String DB_AdvancePromotionPrice = "AdvancePromotionPrice";
		public static String DB_OPrice = "OPrice";
		public static String DB_Num = "Num";
		public static String DB_FilePath = "FilePath";
		public static String DB_FilePath1 = "FilePath1";
		public static String DB_FilePath2 = "FilePath2";
		public static String DB_StoreName = "StoreName";
		public static String DB_DiscountName = "DiscountName";
		public static String DB_DiscountID = "DiscountID";
	}
	
	private String ID ;
	/**
	* ID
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
	
	/**
	 * OrderId is a String, as is the ID of EnJIUOrder, so matching a line to its order is a string
	 * comparison.
	 */
	private String OrderId ;
	/**
	* 订单ID
	*/
	@JSONField(name = "OrderId")
	public void setOrderId(String OrderId)
	{
		this.OrderId = OrderId;
	}

	@JSONField(name = "OrderId")
	public String getOrderId() {
		return OrderId;
	}
	
	private String ProductId ;
	/**
	* 商品ID
	*/
	@JSONField(name = "ProductId")
	public void setProductId(String ProductId)
	{
		this.ProductId = ProductId;
	}

	@JSONField(name = "ProductId")
	public String getProductId() {
		return ProductId;
	}
	
	private String PNo ;
	/**
	* 商品编号
	*/
	@JSONField(name = "PNo")
	public void setPNo(String PNo)
	{
		this.PNo = PNo;
	}

	@JSONField(name = "PNo")
	public String getPNo() {
		return PNo;
	}
	
	private String ProductName ;
	/**
	* 商品名
	*/
	@JSONField(name = "ProductName")
	public void setProductName(String ProductName)
	{
		this.ProductName = ProductName;
	}

	@JSONField(name = "ProductName")
	public String getProductName() {
		return ProductName;
	}
	
	/**
	 * Price, AdvancePromotionPrice and OPrice are text. A caller must parse them before adding or
	 * comparing amounts, for example new BigDecimal("12.50") for a Price of "12.50", because as
	 * strings "9.00" sorts after "12.50".
	 */
	private String Price ;
	/**
	* 商品零售价
	*/
	@JSONField(name = "Price")
	public void setPrice(String Price)
	{
		this.Price = Price;
	}

	@JSONField(name = "Price")
	public String getPrice() {
		return Price;
	}
	
	private String AdvancePromotionPrice ;
	/**
	* 商品实际价格
	*/
	@JSONField(name = "AdvancePromotionPrice")
	public void setAdvancePromotionPrice(String AdvancePromotionPrice)
	{
		this.AdvancePromotionPrice = AdvancePromotionPrice;
	}

	@JSONField(name = "AdvancePromotionPrice")
	public String getAdvancePromotionPrice() {
		return AdvancePromotionPrice;
	}
	
	private String OPrice ;
	/**
	* 平台价格
	*/
	@JSONField(name = "OPrice")
	public void setOPrice(String OPrice)
	{
		this.OPrice = OPrice;
	}

	@JSONField(name = "OPrice")
	public String getOPrice() {
		return OPrice;
	}
	
	/**
	 * Num is text too. Integer.parseInt("3") yields 3, while a null, blank or decimal value such
	 * as "3.0" makes parseInt throw NumberFormatException.
	 */
	private String Num ;
	/**
	* 数量
	*/
	@JSONField(name = "Num")
	public void setNum(String Num)
	{
		this.Num = Num;
	}

	@JSONField(name = "Num")
	public String getNum() {
		return Num;
	}
	
	/**
	 * The three image paths are independent Strings, and setting one does not fill the others, so
	 * each may be null on its own.
	 */
	private String FilePath ;
	/**
	* 小图
	*/
	@JSONField(name = "FilePath")
	public void setFilePath(String FilePath)
	{
		this.FilePath = FilePath;
	}

	@JSONField(name = "FilePath")
	public String getFilePath() {
		return FilePath;
	}
	
	private String FilePath1 ;
	/**
	* 中图
	*/
	@JSONField(name = "FilePath1")
	public void setFilePath1(String FilePath1)
	{
		this.FilePath1 = FilePath1;
	}

	@JSONField(name = "FilePath1")
	public String getFilePath1() {
		return FilePath1;
	}
	
	private String FilePath2 ;
	/**
	* 原图
	*/
	@JSONField(name = "FilePath2")
	public void setFilePath2(String FilePath2)
	{
		this.FilePath2 = FilePath2;
	}

	@JSONField(name = "FilePath2")
	public String getFilePath2() {
		return FilePath2;
	}
	
	private String StoreName ;
	/**
	* 供应商名称
	*/
	@JSONField(name = "StoreName")
	public void setStoreName(String StoreName)
	{
		this.StoreName = StoreName;
	}

	@JSONField(name = "StoreName")
	public String getStoreName() {
		return StoreName;
	}
	
	private String DiscountName ;
	/**
	* 折扣名称
	*/
	@JSONField(name = "DiscountName")
	public void setDiscountName(String DiscountName)
	{
		this.DiscountName = DiscountName;
	}

	@JSONField(name = "DiscountName")
	public String getDiscountName() {
		return DiscountName;
	}
	
	/**
	 * DiscountID and DiscountName are set separately and are not checked against each other.
	 */
	private String DiscountID ;
	/**
	* 折扣
	*/
	@JSONField(name = "DiscountID")
	public void setDiscountID(String DiscountID)
	{
		this.DiscountID = DiscountID;
	}

	@JSONField(name = "DiscountID")
	public String getDiscountID() {
		return DiscountID;
	}
	
	/**
	 * Error properties are stored as given and default to null.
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
