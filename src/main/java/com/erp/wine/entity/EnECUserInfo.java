/*
 * Holds one user record as a plain bean: a private field per attribute, a getter and setter for
 * each, and the table name and column-name constants for EC_UserInfo. Each getter and setter pair
 * carries the same @JSONField name, which is the field name with its leading capital. As a result,
 * fastjson reads and writes one fixed key in both directions rather than a name it would derive
 * from the getter. ColumnNames keeps the database column strings apart from those JSON keys; for
 * every column it lists, the two spellings happen to coincide.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnECUserInfo {
	/**
	 * Class-level table name shared by all instances; ColumnNames below holds the column strings
	 * for this table.
	 */
	public static String TableName = "EC_UserInfo";// 数据表名
	// 健
	private String UserId;
	private String UserNo;
	private String UserName;
	private String UserLogName;
	private String UserEmail;
	private String UserPhone;
	private String UserPassword;
	private String UserRealName;
	/**
	 * Card type is a bare int with no range check; if the key is absent from parsed input, the
	 * setter is never called and the value stays 0.
	 */
	private int UserCardType;
	private String UserCardId;
	private String Address;
	private String Telephone;
	// 等级
	private int SortCode;
	// 查找
	private Date RegisterTime;
	// 注册方式
	private int RegisterWay;
	private String RegisterIP;
	/**
	 * Only changed through setVisitCount; nothing in this class increments it, so any counting is
	 * done by whoever sets it.
	 */
	private int VisitCount;
	private String Secretkey;
	// 积分
	private int Point;
	private String UserPicPath;
	
	/**
	 * The key is pinned on both setter and getter, so parsing an object with "UserId" fills this
	 * field and writing it produces "UserId" again.
	 */
	@JSONField(name = "UserId")
	public void setUserId(String userid) {
		UserId = userid;
	}
	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserNo")
	public void setUserNo(String userno) {
		UserNo = userno;
	}
	@JSONField(name = "UserNo")
	public String getUserNo() {
		return UserNo;
	}

	@JSONField(name = "UserName")
	public void setUserName(String username) {
		UserName = username;
	}
	@JSONField(name = "UserName")
	public String getUserName() {
		return UserName;
	}

	@JSONField(name = "UserLogName")
	public void setUserLogName(String userlogname) {
		UserLogName = userlogname;
	}
	@JSONField(name = "UserLogName")
	public String getUserLogName() {
		return UserLogName;
	}

	@JSONField(name = "UserEmail")
	public void setUserEmail(String useremail) {
		UserEmail = useremail;
	}
	@JSONField(name = "UserEmail")
	public String getUserEmail() {
		return UserEmail;
	}

	@JSONField(name = "UserPhone")
	public void setUserPhone(String userphone) {
		UserPhone = userphone;
	}
	@JSONField(name = "UserPhone")
	public String getUserPhone() {
		return UserPhone;
	}

	@JSONField(name = "UserPassword")
	public void setUserPassword(String userpassword) {
		UserPassword = userpassword;
	}
	@JSONField(name = "UserPassword")
	public String getUserPassword() {
		return UserPassword;
	}

	@JSONField(name = "UserRealName")
	public void setUserRealName(String userrealname) {
		UserRealName = userrealname;
	}
	@JSONField(name = "UserRealName")
	public String getUserRealName() {
		return UserRealName;
	}

	@JSONField(name = "UserCardType")
	public void setUserCardType(int usercardtype) {
		UserCardType = usercardtype;
	}
	@JSONField(name = "UserCardType")
	public int getUserCardType() {
		return UserCardType;
	}

	@JSONField(name = "UserCardId")
	public void setUserCardId(String usercardid) {
		UserCardId = usercardid;
	}
	@JSONField(name = "UserCardId")
	public String getUserCardId() {
		return UserCardId;
	}

	@JSONField(name = "Address")
	public void setAddress(String address) {
		Address = address;
	}
	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	@JSONField(name = "Telephone")
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	@JSONField(name = "Telephone")
	public String getTelephone() {
		return Telephone;
	}

	@JSONField(name = "SortCode")
	public void setSortCode(int sortcode) {
		SortCode = sortcode;
	}
	@JSONField(name = "SortCode")
	public int getSortCode() {
		return SortCode;
	}

	/**
	 * Stores the caller's Date reference as it is, so later changes to that same Date object also
	 * show up here.
	 */
	@JSONField(name = "RegisterTime")
	public void setRegisterTime(Date registertime) {
		RegisterTime = registertime;
	}
	/**
	 * Returns null until set, unlike the int fields, which read 0 when never set.
	 */
	@JSONField(name = "RegisterTime")
	public Date getRegisterTime() {
		return RegisterTime;
	}

	@JSONField(name = "RegisterWay")
	public void setRegisterWay(int registerway) {
		RegisterWay = registerway;
	}
	@JSONField(name = "RegisterWay")
	public int getRegisterWay() {
		return RegisterWay;
	}

	@JSONField(name = "RegisterIP")
	public void setRegisterIP(String registerip) {
		RegisterIP = registerip;
	}
	@JSONField(name = "RegisterIP")
	public String getRegisterIP() {
		return RegisterIP;
	}

	@JSONField(name = "VisitCount")
	public void setVisitCount(int visitcount) {
		VisitCount = visitcount;
	}
	@JSONField(name = "VisitCount")
	public int getVisitCount() {
		return VisitCount;
	}

	@JSONField(name = "Secretkey")
	public void setSecretkey(String secretkey) {
		Secretkey = secretkey;
	}
	@JSONField(name = "Secretkey")
	public String getSecretkey() {
		return Secretkey;
	}

	/**
	 * Points are a plain int, so adding past Integer.MAX_VALUE (2147483647) wraps to a negative
	 * number; code that adds to the value it reads back must guard against that.
	 */
	@JSONField(name = "Point")
	public void setPoint(int point) {
		Point = point;
	}
	@JSONField(name = "Point")
	public int getPoint() {
		return Point;
	}
	
	@JSONField(name = "UserPicPath")
	public void setUserPicPath(String aUserPicPath){
		UserPicPath = aUserPicPath;
	}
	@JSONField(name = "UserPicPath")
	public String getUserPicPath() {
		return UserPicPath;
	}
	

	/**
	 * Column-name strings kept apart from the JSON keys; each value equals the name of the
	 * matching field, without the DB_ prefix.
	 */
	public static class ColumnNames {// 列名
		// 健
		public static String DB_UserId = "UserId";
		public static String DB_UserNo = "UserNo";
		public static String DB_UserName = "UserName";
		public static String DB_UserLogName = "UserLogName";
		public static String DB_UserEmail = "UserEmail";
		public static String DB_UserPhone = "UserPhone";
		public static String DB_UserPassword = "UserPassword";
		public static String DB_UserRealName = "UserRealName";
		public static String DB_UserCardType = "UserCardType";
		public static String DB_UserCardId = "UserCardId";
		public static String DB_Address = "Address";
		public static String DB_Telephone = "Telephone";
		// 等级
		public static String DB_SortCode = "SortCode";
		// 查找
		public static String DB_RegisterTime = "RegisterTime";
		public static String DB_RegisterWay = "RegisterWay";
		public static String DB_RegisterIP = "RegisterIP";
		public static String DB_VisitCount = "VisitCount";
		public static String DB_Secretkey = "Secretkey";

		// 积分
		public static String DB_Point = "Point";
	}
}
