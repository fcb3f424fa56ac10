/*
 * Carries one product row of the ProductInfo table, with every value held as a String behind a
 * paired getter and setter. Each property's JSON key is fixed by @JSONField on both accessors, so
 * fastjson reads and writes the exact capitalized names. ColumnNames has one constant per table
 * column, and each constant's text equals the JSON key of the matching property, so one spelling
 * serves as both column name and key. The properties from Distance onward, such as names,
 * distance, file paths, phone and the error fields, have no ColumnNames entry. No method parses,
 * converts or checks a value.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnJIUProductInfo {
	/**
	 * Name of the table whose columns ColumnNames lists.
	 */
	public static String TableName = "ProductInfo";
	public static class ColumnNames {
		/**
		 * StoreId 门店ID
		 * LS char(64)
		 * 
		 */
		public static String DB_StoreId = "StoreId";

		/**
		 * StoresMenuId 门店菜单ID
		 * LS char(64)
		 * 
		 */
		public static String DB_StoresMenuId = "StoresMenuId";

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
		 * ProductSize 规格
		 * LS char(100)
		 * 
		 */
		public static String DB_ProductSize = "ProductSize";

		/**
		 * Price 商品价格
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_Price = "Price";

		/**
		 * MarketPrice 市场价格
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_MarketPrice = "MarketPrice";

		/**
		 * PrepaidAmount 运费预付金额
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_PrepaidAmount = "PrepaidAmount";

		/**
		 * Distribution 能否配送
		 * LS bit
		 * 
		 */
		public static String DB_Distribution = "Distribution";

		/**
		 * ProductDetails 产品详情
		 * LS text
		 * 
		 */
		public static String DB_ProductDetails = "ProductDetails";

		/**
		 * Inventory 商品库存
		 * LS int
		 * 
		 */
		public static String DB_Inventory = "Inventory";

		/**
		 * Promotion 是否推广
		 * LS bit
		 * 
		 */
		public static String DB_Promotion = "Promotion";

		/**
		 * PromotionPrice 推广价格
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_PromotionPrice = "PromotionPrice";

		/**
		 * PromotionId 推广人
		 * LS char(64)
		 * 
		 */
		public static String DB_PromotionId = "PromotionId";

		/**
		 * Freight 运费
		 * LS decimal(18,2)
		 * 
		 */
		public static String DB_Freight = "Freight";

		/**
		 * TCtype 商品类型
		 * LS tinyint
		 * 
		 */
		public static String DB_TCtype = "TCtype";

		/**
		 * Attribute 商品属性
		 * LS int
		 * 
		 */
		public static String DB_Attribute = "Attribute";

		/**
		 * BrandId 品牌ID
		 * LS char(64)
		 * 
		 */
		public static String DB_BrandId = "BrandId";

		/**
		 * PlaceId 产地ID
		 * LS char(64)
		 * 
		 */
		public static String DB_PlaceId = "PlaceId";

		/**
		 * FlavorId 香型ID
		 * LS char(64)
		 * 
		 */
		public static String DB_FlavorId = "FlavorId";

		/**
		 * ParticularYear 年份
		 * LS smallint
		 * 
		 */
		public static String DB_ParticularYear = "ParticularYear";

		/**
		 * IsTop 是否置顶
		 * LS bit
		 * 
		 */
		public static String DB_IsTop = "IsTop";

		/**
		 * IsExtension 是否推广
		 * LS bit
		 * 
		 */
		public static String DB_IsExtension = "IsExtension";

		/**
		 * IsRecommend 是否推荐
		 * LS bit
		 * 
		 */
		public static String DB_IsRecommend = "IsRecommend";

		/**
		 * ClickNum 点击数
		 * LS int
		 * 
		 */
		public static String DB_ClickNum = "ClickNum";

		/**
		 * ID 主键
		 * LS char(64)
		 * 
		 */
		public static String DB_ID = "ID";


	}

	/**
	 * Every property in this class is a String even where the column comment gives a numeric or
	 * bit type; a setter stores its argument as given, including null, and a getter returns it
	 * unchanged.
	 */
	private String StoreId;
	/**
	 * Both accessors name the key explicitly because fastjson would otherwise derive it from the
	 * method name, whose casing can differ from the column name; getter and setter must carry the
	 * same name or a JSON round trip loses the value.
	 */
	@JSONField(name = "StoreId")
	public void setStoreId(String storeid) {
		StoreId = storeid;
	}
	@JSONField(name = "StoreId")
	public String getStoreId() {
		return this.StoreId;
	}

	private String StoresMenuId;
	@JSONField(name = "StoresMenuId")
	public void setStoresMenuId(String storesmenuid) {
		StoresMenuId = storesmenuid;
	}
	@JSONField(name = "StoresMenuId")
	public String getStoresMenuId() {
		return this.StoresMenuId;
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

	private String ProductSize;
	@JSONField(name = "ProductSize")
	public void setProductSize(String productsize) {
		ProductSize = productsize;
	}
	@JSONField(name = "ProductSize")
	public String getProductSize() {
		return this.ProductSize;
	}

	/**
	 * Price, like the other decimal(18,2) columns, is held as text such as "12.50"; nothing here
	 * parses or rounds it, so arithmetic needs a conversion first and must handle null or
	 * non-numeric text.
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

	private String MarketPrice;
	@JSONField(name = "MarketPrice")
	public void setMarketPrice(String marketprice) {
		MarketPrice = marketprice;
	}
	@JSONField(name = "MarketPrice")
	public String getMarketPrice() {
		return this.MarketPrice;
	}

	private String PrepaidAmount;
	@JSONField(name = "PrepaidAmount")
	public void setPrepaidAmount(String prepaidamount) {
		PrepaidAmount = prepaidamount;
	}
	@JSONField(name = "PrepaidAmount")
	public String getPrepaidAmount() {
		return this.PrepaidAmount;
	}

	/**
	 * Distribution maps a bit column but is kept as text, and no conversion happens here, so how
	 * true and false are spelled depends on whatever set the value.
	 */
	private String Distribution;
	@JSONField(name = "Distribution")
	public void setDistribution(String distribution) {
		Distribution = distribution;
	}
	@JSONField(name = "Distribution")
	public String getDistribution() {
		return this.Distribution;
	}

	private String ProductDetails;
	@JSONField(name = "ProductDetails")
	public void setProductDetails(String productdetails) {
		ProductDetails = productdetails;
	}
	@JSONField(name = "ProductDetails")
	public String getProductDetails() {
		return this.ProductDetails;
	}

	/**
	 * Inventory maps an int column but is a String, so a stock step such as 5 minus 2 needs both
	 * values parsed first; OldInventory further down is a separate quantity with no column of its
	 * own.
	 */
	private String Inventory;
	@JSONField(name = "Inventory")
	public void setInventory(String inventory) {
		Inventory = inventory;
	}
	@JSONField(name = "Inventory")
	public String getInventory() {
		return this.Inventory;
	}

	/**
	 * Promotion and IsExtension are separate columns with separate properties; setting one leaves
	 * the other untouched.
	 */
	private String Promotion;
	@JSONField(name = "Promotion")
	public void setPromotion(String promotion) {
		Promotion = promotion;
	}
	@JSONField(name = "Promotion")
	public String getPromotion() {
		return this.Promotion;
	}

	private String PromotionPrice;
	@JSONField(name = "PromotionPrice")
	public void setPromotionPrice(String promotionprice) {
		PromotionPrice = promotionprice;
	}
	@JSONField(name = "PromotionPrice")
	public String getPromotionPrice() {
		return this.PromotionPrice;
	}

	private String PromotionId;
	@JSONField(name = "PromotionId")
	public void setPromotionId(String promotionid) {
		PromotionId = promotionid;
	}
	@JSONField(name = "PromotionId")
	public String getPromotionId() {
		return this.PromotionId;
	}

	private String Freight;
	@JSONField(name = "Freight")
	public void setFreight(String freight) {
		Freight = freight;
	}
	@JSONField(name = "Freight")
	public String getFreight() {
		return this.Freight;
	}

	/**
	 * TCtype maps a tinyint column, but any string is accepted here, including one outside that
	 * range.
	 */
	private String TCtype;
	@JSONField(name = "TCtype")
	public void setTCtype(String tctype) {
		TCtype = tctype;
	}
	@JSONField(name = "TCtype")
	public String getTCtype() {
		return this.TCtype;
	}

	private String Attribute;
	@JSONField(name = "Attribute")
	public void setAttribute(String attribute) {
		Attribute = attribute;
	}
	@JSONField(name = "Attribute")
	public String getAttribute() {
		return this.Attribute;
	}

	/**
	 * BrandId, PlaceId and FlavorId hold identifiers only; BrandName, PlaceName and FlavorName
	 * below are separate fields with no column constant, and this class does not fill them from
	 * these IDs.
	 */
	private String BrandId;
	@JSONField(name = "BrandId")
	public void setBrandId(String brandid) {
		BrandId = brandid;
	}
	@JSONField(name = "BrandId")
	public String getBrandId() {
		return this.BrandId;
	}

	private String PlaceId;
	@JSONField(name = "PlaceId")
	public void setPlaceId(String placeid) {
		PlaceId = placeid;
	}
	@JSONField(name = "PlaceId")
	public String getPlaceId() {
		return this.PlaceId;
	}

	private String FlavorId;
	@JSONField(name = "FlavorId")
	public void setFlavorId(String flavorid) {
		FlavorId = flavorid;
	}
	@JSONField(name = "FlavorId")
	public String getFlavorId() {
		return this.FlavorId;
	}

	/**
	 * A smallint year held as text, for example "2015", with no range check.
	 */
	private String ParticularYear;
	@JSONField(name = "ParticularYear")
	public void setParticularYear(String particularyear) {
		ParticularYear = particularyear;
	}
	@JSONField(name = "ParticularYear")
	public String getParticularYear() {
		return this.ParticularYear;
	}

	private String IsTop;
	@JSONField(name = "IsTop")
	public void setIsTop(String istop) {
		IsTop = istop;
	}
	@JSONField(name = "IsTop")
	public String getIsTop() {
		return this.IsTop;
	}

	private String IsExtension;
	@JSONField(name = "IsExtension")
	public void setIsExtension(String isextension) {
		IsExtension = isextension;
	}
	@JSONField(name = "IsExtension")
	public String getIsExtension() {
		return this.IsExtension;
	}

	private String IsRecommend;
	@JSONField(name = "IsRecommend")
	public void setIsRecommend(String isrecommend) {
		IsRecommend = isrecommend;
	}
	@JSONField(name = "IsRecommend")
	public String getIsRecommend() {
		return this.IsRecommend;
	}

	private String ClickNum;
	@JSONField(name = "ClickNum")
	public void setClickNum(String clicknum) {
		ClickNum = clicknum;
	}
	@JSONField(name = "ClickNum")
	public String getClickNum() {
		return this.ClickNum;
	}

	/**
	 * ID is the primary key column and the last property with a ColumnNames constant.
	 */
	private String ID;
	@JSONField(name = "ID")
	public void setID(String id) {
		ID = id;
	}
	@JSONField(name = "ID")
	public String getID() {
		return this.ID;
	}
	//距离
	private String Distance;
	/**
	 * Distance and every property after it have no ColumnNames constant, so this class ties them
	 * only to JSON keys.
	 */
	@JSONField(name = "Distance")
	public void setDistance(String distance) {
		Distance = distance;
	}
	@JSONField(name = "Distance")
	public String getDistance() {
		return this.Distance;
	}
	//使用数量
	private String OldInventory;
	/**
	 * Kept apart from Inventory; setting either leaves the other as it was.
	 */
	@JSONField(name = "OldInventory")
	public void setOldInventory(String oldInventory) {
		OldInventory = oldInventory;
	}
	@JSONField(name = "OldInventory")
	public String getOldInventory() {
		return this.OldInventory;
	}
	private String FlavorName;
	@JSONField(name = "FlavorName")
	public void setFlavorName(String sFlavorName) {
		FlavorName = sFlavorName;
	}
	@JSONField(name = "FlavorName")
	public String getFlavorName() {
		return this.FlavorName;
	}

	private String BrandName;
	@JSONField(name = "BrandName")
	public void setBrandName(String sBrandName) {
		BrandName = sBrandName;
	}
	@JSONField(name = "BrandName")
	public String getBrandName() {
		return this.BrandName;
	}
	private String PlaceName;
	@JSONField(name = "PlaceName")
	public void setPlaceName(String sPlaceName) {
		PlaceName = sPlaceName;
	}
	@JSONField(name = "PlaceName")
	public String getPlaceName() {
		return this.PlaceName;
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
	/**
	 * FilePath through FilePath4 are five independent slots; nothing here orders or fills them,
	 * and a slot that is never set stays null.
	 */
	private String FilePath;
	@JSONField(name = "FilePath")
	public void setFilePath(String sFilePath) {
		FilePath = sFilePath;
	}
	@JSONField(name = "FilePath")
	public String getFilePath() {
		return this.FilePath;
	}
	private String FilePath1;
	@JSONField(name = "FilePath1")
	public void setFilePath1(String sFilePath1) {
		FilePath1 = sFilePath1;
	}
	@JSONField(name = "FilePath1")
	public String getFilePath1() {
		return this.FilePath1;
	}
	private String FilePath2;
	@JSONField(name = "FilePath2")
	public void setFilePath2(String sFilePath2) {
		FilePath2 = sFilePath2;
	}
	@JSONField(name = "FilePath2")
	public String getFilePath2() {
		return this.FilePath2;
	}
	private String FilePath3;
	@JSONField(name = "FilePath3")
	public void setFilePath3(String sFilePath3) {
		FilePath3 = sFilePath3;
	}
	@JSONField(name = "FilePath3")
	public String getFilePath3() {
		return this.FilePath3;
	}
	private String FilePath4;
	@JSONField(name = "FilePath4")
	public void setFilePath4(String sFilePath4) {
		FilePath4 = sFilePath4;
	}
	@JSONField(name = "FilePath4")
	public String getFilePath4() {
		return this.FilePath4;
	}
	/**
	 * Tel and StoreName carry store details next to the product; this class does not check that
	 * they belong to the store in StoreId.
	 */
	private String Tel;
	@JSONField(name = "Tel")
	public void setTel(String tel) {
		Tel = tel;
	}
	@JSONField(name = "Tel")
	public String getTel() {
		return this.Tel;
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
}
