/*
 * Holds one shopping-cart line of the ShopCar table: a user and a computer identifier, store and
 * product references, prices, quantity and a discount reference, all as Strings mapped to JSON
 * keys through @JSONField. ColumnNames lists ten columns whose strings match the JSON keys; ID,
 * StoreName and the error fields are extra properties with no constant. No method converts or
 * validates values.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnJIUShopCar {
	public static String TableName = "ShopCar";
	/**
	 * The constant strings double as the JSON keys of the properties below, so a rename must be
	 * made in both places.
	 */
	public static class ColumnNames {
		/**
		 * UserId 用户名
		 * LS char(64)
		 * 
		 */
		public static String DB_UserId = "UserId";

		/**
		 * ComputerId 电脑号
		 * LS char(64)
		 * 
		 */
		public static String DB_ComputerId = "ComputerId";

		/**
		 * StoreId 门店ID
		 * LS char(64)
		 * 
		 */
		public static String DB_StoreId = "StoreId";

		/**
		 * ProductId 商品ID
		 * LS char(64)
		 * 
		 */
		public static String DB_ProductId = "ProductId";

		/**
		 * PNo 商品编号
		 * LS char(32)
		 * 
		 */
		public static String DB_PNo = "PNo";

		/**
		 * ProductName 商品名称
		 * LS char(255)
		 * 
		 */
		public static String DB_ProductName = "ProductName";

		/**
		 * Price 价格
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_Price = "Price";

		/**
		 * OPrice 原价
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_OPrice = "OPrice";

		/**
		 * Num 数量
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_Num = "Num";

		/**
		 * DiscountID 优惠券ID
		 * LS char(64)
		 * 
		 */
		public static String DB_DiscountID = "DiscountID";


	}

	private String UserId;
	@JSONField(name = "UserId")
	public void setUserId(String userid) {
		UserId = userid;
	}
	@JSONField(name = "UserId")
	public String getUserId() {
		return this.UserId;
	}

	/**
	 * Separate from UserId; neither is set from the other, so one can be null while the other is
	 * set.
	 */
	private String ComputerId;
	@JSONField(name = "ComputerId")
	public void setComputerId(String computerid) {
		ComputerId = computerid;
	}
	@JSONField(name = "ComputerId")
	public String getComputerId() {
		return this.ComputerId;
	}

	private String StoreId;
	@JSONField(name = "StoreId")
	public void setStoreId(String storeid) {
		StoreId = storeid;
	}
	@JSONField(name = "StoreId")
	public String getStoreId() {
		return this.StoreId;
	}

	private String ProductId;
	@JSONField(name = "ProductId")
	public void setProductId(String productid) {
		ProductId = productid;
	}
	@JSONField(name = "ProductId")
	public String getProductId() {
		return this.ProductId;
	}

	private String PNo;
	@JSONField(name = "PNo")
	public void setPNo(String pno) {
		PNo = pno;
	}
	@JSONField(name = "PNo")
	public String getPNo() {
		return this.PNo;
	}

	private String ProductName;
	@JSONField(name = "ProductName")
	public void setProductName(String productname) {
		ProductName = productname;
	}
	@JSONField(name = "ProductName")
	public String getProductName() {
		return this.ProductName;
	}

	/**
	 * Price and OPrice are independent; a markdown such as 80.00 against 100.00 is not computed
	 * here, and comparing them means parsing both from text.
	 */
	private String Price;
	@JSONField(name = "Price")
	public void setPrice(String price) {
		Price = price;
	}
	@JSONField(name = "Price")
	public String getPrice() {
		return this.Price;
	}

	private String OPrice;
	@JSONField(name = "OPrice")
	public void setOPrice(String oprice) {
		OPrice = oprice;
	}
	@JSONField(name = "OPrice")
	public String getOPrice() {
		return this.OPrice;
	}

	/**
	 * Num maps a decimal(18,2) column, so a quantity like "1.50" fits; it is kept as text and not
	 * checked for zero or negative values.
	 */
	private String Num;
	@JSONField(name = "Num")
	public void setNum(String num) {
		Num = num;
	}
	@JSONField(name = "Num")
	public String getNum() {
		return this.Num;
	}

	/**
	 * DiscountID only references a discount; nothing here applies it to Price.
	 */
	private String DiscountID;
	@JSONField(name = "DiscountID")
	public void setDiscountID(String discountid) {
		DiscountID = discountid;
	}
	@JSONField(name = "DiscountID")
	public String getDiscountID() {
		return this.DiscountID;
	}

	private String ID;
	@JSONField(name = "ID")
	public void setID(String sID) {
		ID = sID;
	}
	@JSONField(name = "ID")
	public String getID() {
		return this.ID;
	}
	private String StoreName;
	@JSONField(name = "StoreName")
	public void setStoreName(String sStoreName) {
		StoreName = sStoreName;
	}
	@JSONField(name = "StoreName")
	public String getStoreName() {
		return this.StoreName;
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
