/*
 * Holds one row of TM_SyncTableDetail, where each row describes one column of a synced table. A
 * row gives the column name, two int flags for primary key and identity (auto-increment) column,
 * the code of the table it belongs to, and an optional foreign table code and column name. Every
 * accessor has a fastjson @JSONField key equal to its field name. ColumnNames lists a database
 * column name for each of the seven fields.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * Title: 同步表明细表 备注：
 */
public class EnSyncTableDetail
{
	public static String DB_TableName = "TM_SyncTableDetail";	// 数据表名
	private int AutoCode;										// 主键:编号
	private String ColumnName; // 字段名称
	/**
	 * IsPrimaryKey and IsIdentity are int flags, not boolean, so JSON carries them as numbers.
	 */
	private int IsPrimaryKey;  // 是否主键 
	private int IsIdentity;	// 是否为标识（自增列）
	/**
	 * lTableNameCode is an int, while the related sForeignTableCode is a String. The name
	 * lTableNameCode is also used by a field in EnSyncTableName and EnMobileSyncServerSlave.
	 */
	private int lTableNameCode;	// 所属同步表
	private String sForeignTableCode; // 关联表代码
	private String sForeignColumnName; // 关联字段名称
	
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
	@JSONField(name = "ColumnName")
	public String getColumnName()
	{
		return ColumnName;
	}
	@JSONField(name = "ColumnName")
	public void setColumnName(String ColumnName)
	{
		this.ColumnName = ColumnName;
	}
	@JSONField(name = "IsPrimaryKey")
	public int getIsPrimaryKey()
	{
		return IsPrimaryKey;
	}
	@JSONField(name = "IsPrimaryKey")
	public void setIsPrimaryKey(int IsPrimaryKey)
	{
		this.IsPrimaryKey = IsPrimaryKey;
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
	@JSONField(name = "sForeignTableCode")
	public String getsForeignTableCode()
	{
		return sForeignTableCode;
	}
	@JSONField(name = "sForeignTableCode")
	public void setsForeignTableCode(String sForeignTableCode)
	{
		this.sForeignTableCode = sForeignTableCode;
	}
	@JSONField(name = "sForeignColumnName")
	public String getsForeignColumnName()
	{
		return sForeignColumnName;
	}
	@JSONField(name = "sForeignColumnName")
	public void setsForeignColumnName(String sForeignColumnName)
	{
		this.sForeignColumnName = sForeignColumnName;
	}
	/**
	 * The IsIdentity accessors come last even though the field is declared fourth. Order has no
	 * effect, because each key is set by name.
	 */
	@JSONField(name = "IsIdentity")
	public int getIsIdentity()
	{
		return IsIdentity;
	}
	@JSONField(name = "IsIdentity")
	public void setIsIdentity(int IsIdentity)
	{
		this.IsIdentity = IsIdentity;
	}
	public static class ColumnNames
	{
		public static String DB_AutoCode         			= "AutoCode";
		public static String DB_ColumnName       			= "ColumnName";
		public static String DB_IsPrimaryKey     			= "IsPrimaryKey";
		public static String DB_lTableNameCode 			 	= "lTableNameCode";
		public static String DB_sForeignTableCode 			= "sForeignTableCode";
		public static String DB_sForeignColumnName       	= "sForeignColumnName";
		public static String DB_IsIdentity      			= "IsIdentity";
	}
}
