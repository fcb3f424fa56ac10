/*
 * Holds one row of the OftenPerson table, which the class header describes as frequently used
 * people. A row links a user ID to a person code and name and keeps a count. Each accessor pins
 * its JSON key with fastjson @JSONField, and ColumnNames gives the stored column names.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * Title: 常用人员表 备注：
 */
public class EnOftenPerson
{
	public static String DB_TableName = "OftenPerson";						// 表名

	private String       sUserID;											// 用户ID

	@JSONField(name = "sUserID")
	public String getsUserID()
	{
		return sUserID;
	}
	@JSONField(name = "sUserID")
	public void setsUserID(String sUserID)
	{
		this.sUserID = sUserID;
	}

	private String sPersonCode;											// 人员代码

	@JSONField(name = "sPersonCode")
	public String getsPersonCode()
	{
		return sPersonCode;
	}
	@JSONField(name = "sPersonCode")
	public void setsPersonCode(String sPersonCode)
	{
		this.sPersonCode = sPersonCode;
	}

	private String sPersonName;											// 人员名称

	@JSONField(name = "sPersonName")
	public String getsPersonName()
	{
		return sPersonName;
	}
	@JSONField(name = "sPersonName")
	public void setsPersonName(String sPersonName)
	{
		this.sPersonName = sPersonName;
	}

	/**
	 * Explicitly starts at 0, which is also Java's default for an int.
	 */
	private int lNum = 0;													// 数量

	@JSONField(name = "lNum")
	public int getlNum()
	{
		return lNum;
	}
	@JSONField(name = "lNum")
	public void setlNum(int lNum)
	{
		this.lNum = lNum;
	}

	/**
	 * Lists sUserID, sPersonCode and lNum but not sPersonName, so the name has no column constant
	 * here.
	 */
	public static class ColumnNames
	{
		public static String DB_sUserID     = "sUserID";
		public static String DB_sPersonCode = "sPersonCode";
		public static String DB_lNum        = "lNum";
	}
}
