/*
 * Holds one row of the TM_MobileSyncServerSlave table, which the class header describes as a sync
 * record line. The row carries its own key, a link to a sync main record, a table code, up to
 * three row identifiers, a timestamp, type and result codes, and a list of SQL strings. Every
 * getter and setter has a fastjson @JSONField whose name equals the field name, so JSON keys match
 * the field spelling exactly. ColumnNames supplies the matching database column names.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 
 * Title: 同步记录行
 */
public class EnMobileSyncServerSlave
{
	// 表名
	public static String DB_TableName = "TM_MobileSyncServerSlave";
	/**
	 * The int fields default to 0 until a setter runs, so 0 cannot be told apart from a value that
	 * was never set.
	 */
	private int          AutoCode;								// 主键
	private int          lSyncMainCode;							// 同步主表ID
	private int          lTableNameCode;						// 关联表代码
	private String       sTableCode;							// 同步相应一行的ID
	private java.util.Date dAddTime;								// 添加时间
	private int          lType;									// 类型
	private int          lSyncState;							// 同步结果
	/**
	 * Stays null until setSqls is called. The setter stores the given list itself, so later
	 * changes to that list show through this object.
	 */
	private List<String> Sqls;			// Sqls=同步主表的一条数据
	/**
	 * The getter and the setter both carry the same key so that reading and writing use one name.
	 * That name is fixed here, not derived by fastjson from an accessor name such as getlType.
	 */
	@JSONField(name = "Sqls")
	public List<String> getSqls()
	{
		return Sqls;
	}
	@JSONField(name = "Sqls")
	public void setSqls(List<String> sqls)
	{
		Sqls = sqls;
	}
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

	@JSONField(name = "lSyncMainCode")
	public int getlSyncMainCode()
	{
		return lSyncMainCode;
	}
	@JSONField(name = "lSyncMainCode")
	public void setlSyncMainCode(int lSyncMainCode)
	{
		this.lSyncMainCode = lSyncMainCode;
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
	@JSONField(name = "sTableCode")
	public String getsTableCode()
	{
		return sTableCode;
	}
	@JSONField(name = "sTableCode")
	public void setsTableCode(String sTableCode)
	{
		this.sTableCode = sTableCode;
	}

	@JSONField(name = "dAddTime")
	public java.util.Date getdAddTime()
	{
		return dAddTime;
	}
	@JSONField(name = "dAddTime")
	public void setdAddTime(java.util.Date dAddTime)
	{
		this.dAddTime = dAddTime;
	}
	@JSONField(name = "lType")
	public int getlType()
	{
		return lType;
	}
	@JSONField(name = "lType")
	public void setlType(int lType)
	{
		this.lType = lType;
	}
	@JSONField(name = "lSyncState")
	public int getlSyncState()
	{
		return lSyncState;
	}
	@JSONField(name = "lSyncState")
	public void setlSyncState(int lSyncState)
	{
		this.lSyncState = lSyncState;
	}
	/**
	 * sTableCode2 and sTableCode3 are declared after the other fields, but their column names are
	 * still listed in ColumnNames.
	 */
	private String sTableCode2;						// 同步相应一行的ID
	@JSONField(name = "sTableCode2")
	public String getsTableCode2()
	{
		return sTableCode2;
	}
	@JSONField(name = "sTableCode2")
	public void setsTableCode2(String sTableCode2)
	{
		this.sTableCode2 = sTableCode2;
	}
	
	private String sTableCode3;						// 同步相应详细表ID
	@JSONField(name = "sTableCode3")
	public String getsTableCode3()
	{
		return sTableCode3;
	}
	@JSONField(name = "sTableCode3")
	public void setsTableCode3(String sTableCode3)
	{
		this.sTableCode3 = sTableCode3;
	}

	/**
	 * Holds a column name for every field except Sqls. Each string is identical to the field name
	 * and to its JSON key.
	 */
	public static class ColumnNames
	{
		public static String DB_AutoCode        = "AutoCode";
		public static String DB_lSyncMainCode   = "lSyncMainCode";
		public static String DB_lTableNameCode  = "lTableNameCode";
		public static String DB_sTableCode      = "sTableCode";
		public static String DB_dAddTime        = "dAddTime";
		public static String DB_lType           = "lType";
		public static String DB_lSyncState      = "lSyncState";
		public static String DB_sTableCode2     = "sTableCode2";
		public static String DB_sTableCode3     = "sTableCode3";
	}
}
