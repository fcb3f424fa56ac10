/*
 * Holds one row of TM_SyncTableName, which pairs an int table name code with a table name string.
 * AutoCode is a separate row key. The JSON keys and the ColumnNames strings match the field names.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * Title: 同步表名表 备注：
 */
public class EnSyncTableName
{
	public static String DB_TableName = "TM_SyncTableName";	// 数据表名
	/**
	 * AutoCode and lTableNameCode are separate ints, so the row key is not the same value as the
	 * table name code.
	 */
	private int AutoCode;		// 主键:编号
	private int lTableNameCode;	// 数据表名代码
	private String TableName;	// 数据表名
	
	@JSONField(name = "AutoCode")
	public int getAutoCode()
	{
		return AutoCode;
	}
	@JSONField(name = "AutoCode")
	public void setAutoCode(int AutoCode)
	{
		this.AutoCode = AutoCode;
	}

	@JSONField(name = "lTableNameCode")
	public int getlTableNameCode()
	{
		return lTableNameCode;
	}
	@JSONField(name = "lTableNameCode")
	public void setlTableNameCode(int lTableNameCode)
	{
		this.lTableNameCode = lTableNameCode;
	}

	@JSONField(name = "TableName")
	public String getTableName()
	{
		return TableName;
	}
	@JSONField(name = "TableName")
	public void setTableName(String TableName)
	{
		this.TableName = TableName;
	}
	public static class ColumnNames
	{
		public static String DB_AutoCode         			= "AutoCode";
		public static String DB_lTableNameCode        		= "lTableNameCode";
		public static String DB_TableName 			 		= "TableName";
	}
}
