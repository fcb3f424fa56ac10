/*
 * Holds one user record as a plain data holder: String fields with JSONField-named getters and
 * setters, so each JSON key matches the field spelling exactly, plus TableName and ColumnNames
 * constants naming the table and its columns. errorNo and errorContent ride along without a column
 * constant. Setters store values unchanged; no method validates, converts or relates them.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 网站用户信息
 */
public class EnJIUUserInfo
{
	private String ID;
	private String UserName;
	private String NickName;
	private String TrueName;
	private String Sex;
	private String Tel;
	private String Email;
	/**
	 * This field is lowercase, so its JSON key and column name are "qq", unlike the "QQ" key used
	 * by the store record.
	 */
	private String qq;
	private String ProvinceId;
	private String CityId;
	private String CountyId;
	/**
	 * The birthday is held as a string with no enforced date format, and the xt prefix carries
	 * through the field, the column constant, the accessor names and the JSON key.
	 */
	private String xtBirthday;
	/**
	 * UserStauts and Stauts are two separate status values, each with its own column.
	 */
	private String UserStauts;
	/**
	 * Integral, Level and Balance are stored as text, so arithmetic on points or balance needs
	 * parsing by the caller, and a null or non-numeric value passes through the setter unchanged.
	 */
	private String Integral;
	private String Level;
	private String Balance;
	private String Stauts;


	private String errorNo;
	private String errorContent;

	/**
	 * Unlike StoreInfo and TypeResource, this table name keeps the JIU part of the class name, so
	 * it cannot be inferred from the class-name pattern alone.
	 */
	public static String TableName="JIUUserInfo";
	public static class ColumnNames
	{

		public static String DB_ID = "ID";
		public static String DB_UserName = "UserName";
		public static String DB_NickName = "NickName";
		public static String DB_TrueName = "TrueName";
		public static String DB_Sex = "Sex";
		public static String DB_Tel = "Tel";
		public static String DB_Email = "Email";
		/**
		 * Constant name and value keep the lowercase spelling to match the field.
		 */
		public static String DB_qq = "qq";
		public static String DB_ProvinceId = "ProvinceId";
		public static String DB_CityId = "CityId";
		public static String DB_CountyId = "CountyId";
		public static String DB_xtBirthday = "xtBirthday";
		public static String DB_UserStauts = "UserStauts";
		public static String DB_Integral = "Integral";
		public static String DB_Level = "Level";
		public static String DB_Balance = "Balance";
		public static String DB_Stauts = "Stauts";
	}

	/**
	 * 编码
	 * @param ID
	 */
	@JSONField(name = "ID")
	public void setID(String ID)
	{
		this.ID=ID;
	}
	@JSONField(name = "ID")
	public String getID()
	{
		return ID;
	}
	/**
	 * 用户名
	 * @param UserName
	 */
	@JSONField(name = "UserName")
	public void setUserName(String UserName)
	{
		this.UserName=UserName;
	}
	@JSONField(name = "UserName")
	public String getUserName()
	{
		return UserName;
	}
	/**
	 * 昵称
	 * @param NickName
	 */
	@JSONField(name = "NickName")
	public void setNickName(String NickName)
	{
		this.NickName=NickName;
	}
	@JSONField(name = "NickName")
	public String getNickName()
	{
		return NickName;
	}
	/**
	 * 真实姓名
	 * @param TrueName
	 */
	@JSONField(name = "TrueName")
	public void setTrueName(String TrueName)
	{
		this.TrueName=TrueName;
	}
	@JSONField(name = "TrueName")
	public String getTrueName()
	{
		return TrueName;
	}
	/**
	 * 性别
	 * @param Sex
	 */
	@JSONField(name = "Sex")
	public void setSex(String Sex)
	{
		this.Sex=Sex;
	}
	@JSONField(name = "Sex")
	public String getSex()
	{
		return Sex;
	}
	/**
	 * 电话
	 * @param Tel
	 */
	@JSONField(name = "Tel")
	public void setTel(String Tel)
	{
		this.Tel=Tel;
	}
	@JSONField(name = "Tel")
	public String getTel()
	{
		return Tel;
	}
	/**
	 * 邮箱
	 * @param Email
	 */
	@JSONField(name = "Email")
	public void setEmail(String Email)
	{
		this.Email=Email;
	}
	@JSONField(name = "Email")
	public String getEmail()
	{
		return Email;
	}
	/**
	 * qq
	 * @param qq
	 */
	@JSONField(name = "qq")
	public void setqq(String qq)
	{
		this.qq=qq;
	}
	@JSONField(name = "qq")
	public String getqq()
	{
		return qq;
	}
	/**
	 * 省
	 * @param ProvinceId
	 */
	@JSONField(name = "ProvinceId")
	public void setProvinceId(String ProvinceId)
	{
		this.ProvinceId=ProvinceId;
	}
	@JSONField(name = "ProvinceId")
	public String getProvinceId()
	{
		return ProvinceId;
	}
	/**
	 * 市
	 * @param CityId
	 */
	@JSONField(name = "CityId")
	public void setCityId(String CityId)
	{
		this.CityId=CityId;
	}
	@JSONField(name = "CityId")
	public String getCityId()
	{
		return CityId;
	}
	/**
	 * 县
	 * @param CountyId
	 */
	@JSONField(name = "CountyId")
	public void setCountyId(String CountyId)
	{
		this.CountyId=CountyId;
	}
	@JSONField(name = "CountyId")
	public String getCountyId()
	{
		return CountyId;
	}
	/**
	 * 生日
	 * @param xtBirthday
	 */
	@JSONField(name = "xtBirthday")
	public void setxtBirthday(String xtBirthday)
	{
		this.xtBirthday=xtBirthday;
	}
	@JSONField(name = "xtBirthday")
	public String getxtBirthday()
	{
		return xtBirthday;
	}
	/**
	 * 用户状态
	 * @param UserStauts
	 */
	@JSONField(name = "UserStauts")
	public void setUserStauts(String UserStauts)
	{
		this.UserStauts=UserStauts;
	}
	@JSONField(name = "UserStauts")
	public String getUserStauts()
	{
		return UserStauts;
	}
	/**
	 * 积分
	 * @param Integral
	 */
	@JSONField(name = "Integral")
	public void setIntegral(String Integral)
	{
		this.Integral=Integral;
	}
	@JSONField(name = "Integral")
	public String getIntegral()
	{
		return Integral;
	}
	/**
	 * 客户级别
	 * @param Level
	 */
	@JSONField(name = "Level")
	public void setLevel(String Level)
	{
		this.Level=Level;
	}
	@JSONField(name = "Level")
	public String getLevel()
	{
		return Level;
	}
	/**
	 * 余额
	 * @param Balance
	 */
	@JSONField(name = "Balance")
	public void setBalance(String Balance)
	{
		this.Balance=Balance;
	}
	@JSONField(name = "Balance")
	public String getBalance()
	{
		return Balance;
	}
	/**
	 * 状态
	 * @param Stauts
	 */
	@JSONField(name = "Stauts")
	public void setStauts(String Stauts)
	{
		this.Stauts=Stauts;
	}
	@JSONField(name = "Stauts")
	public String getStauts()
	{
		return Stauts;
	}

	/**
	 * Error fields use the same lowercase accessor style as in the other entity classes and are
	 * keyed only through the annotation.
	 */
	@JSONField(name = "errorNo")
	public void seterrorNo(String serrorNo)
	{
		this.errorNo=serrorNo;
	}
	@JSONField(name = "errorNo")
	public String geterrorNo()
	{
		return errorNo;
	}
	@JSONField(name = "errorContent")
	public void seterrorContent(String serrorContent)
	{
		this.errorContent=serrorContent;
	}
	@JSONField(name = "errorContent")
	public String geterrorContent()
	{
		return errorContent;
	}

}
