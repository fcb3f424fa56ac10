/*
 * Holds one JIUProvince row as String properties that fastjson reads and writes under the exact
 * keys given in @JSONField. FId refers to another row's ID, so rows can form a parent chain, but
 * nothing here checks that the parent exists.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnJIUProvince {
	public static String TableName = "JIUProvince";
	/**
	 * Unlike the other entity classes here, errorNo and errorContent are listed as table columns,
	 * each with a matching property.
	 */
	public static class ColumnNames {
		/**
		 * ID 
		 * LS char(64)
		 * 
		 */
		public static String DB_ID = "ID";

		/**
		 * FId 上级ID
		 * LS char(64)
		 * 
		 */
		public static String DB_FId = "FId";

		/**
		 * ProvinceName 省份名称
		 * LS char(50)
		 * 
		 */
		public static String DB_ProvinceName = "ProvinceName";

		/**
		 * errorNo 返回错误号
		 * LS int
		 * 
		 */
		public static String DB_errorNo = "errorNo";

		/**
		 * errorContent 返回错误内容
		 * LS char(255)
		 * 
		 */
		public static String DB_errorContent = "errorContent";


	}

	private String ID;
	@JSONField(name = "ID")
	public void setID(String id) {
		ID = id;
	}
	@JSONField(name = "ID")
	public String getID() {
		return this.ID;
	}

	private String FId;
	@JSONField(name = "FId")
	public void setFId(String fid) {
		FId = fid;
	}
	@JSONField(name = "FId")
	public String getFId() {
		return this.FId;
	}

	private String ProvinceName;
	@JSONField(name = "ProvinceName")
	public void setProvinceName(String provincename) {
		ProvinceName = provincename;
	}
	@JSONField(name = "ProvinceName")
	public String getProvinceName() {
		return this.ProvinceName;
	}

	/**
	 * errorNo maps an int column but is held as text, so code testing for an error code must parse
	 * it and allow for null.
	 */
	private String errorNo;
	@JSONField(name = "errorNo")
	public void seterrorNo(String errorno) {
		errorNo = errorno;
	}
	@JSONField(name = "errorNo")
	public String geterrorNo() {
		return this.errorNo;
	}

	private String errorContent;
	@JSONField(name = "errorContent")
	public void seterrorContent(String errorcontent) {
		errorContent = errorcontent;
	}
	@JSONField(name = "errorContent")
	public String geterrorContent() {
		return this.errorContent;
	}


}
