/*
 * Holds one row of the OftenProject table, which pairs a user ID with a project code and a count.
 * The fastjson @JSONField keys and the ColumnNames strings both repeat the field names exactly.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * Title: 常用项目表 备注：
 */
public class EnOftenProject
{
	public static String DB_TableName = "OftenProject";						// 表名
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

	private String sXmCode;												// 项目代码
	@JSONField(name = "sXmCode")
	public String getsXmCode()
	{
		return sXmCode;
	}
	@JSONField(name = "sXmCode")
	public void setsXmCode(String sXmCode)
	{
		this.sXmCode = sXmCode;
	}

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
	 * The three constants cover all three fields, one for one.
	 */
	public static class ColumnNames
	{
		public static String DB_sUserID = "sUserID";
		public static String DB_sXmCode = "sXmCode";
		public static String DB_lNum    = "lNum";
		
	}
}
