/*
 * Holds one user's settings row from TM_UserConfig: user ID, a load mode, begin and end times, the
 * time the row was added, and a default project. Each accessor carries a fastjson @JSONField key
 * equal to the field name. ColumnNames gives a column name for all seven fields.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户配置
 */
public class EnUserConfig
{
	public static String DB_TableName = "TM_UserConfig";
	private int    AutoCode;		// 主键
	private String UserID;			// 用户id
	/**
	 * LoadMode is a plain int, so this class accepts any integer.
	 */
	private int    LoadMode;		// 加载模式
	/**
	 * BeginTime and EndTime are kept as plain strings, so no date parsing or checking happens
	 * here. AddTime is a java.util.Date, which fastjson must convert from and to its JSON form.
	 */
	private String BeginTime; 		// 开始时间
	private String EndTime;			// 结束时间
	private java.util.Date AddTime;	// 添加时间
	/**
	 * DefaultXm is a String that the header comment calls the default project.
	 */
	private String DefaultXm;		// 默认项目
	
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
	@JSONField(name = "UserID")
	public String getUserID()
	{
		return UserID;
	}
	@JSONField(name = "UserID")
	public void setUserID(String UserID)
	{
		this.UserID = UserID;
	}
	@JSONField(name = "LoadMode")
	public int getLoadMode()
	{
		return LoadMode;
	}
	@JSONField(name = "LoadMode")
	public void setLoadMode(int LoadMode)
	{
		this.LoadMode = LoadMode;
	}
	@JSONField(name = "BeginTime")
	public String getBeginTime()
	{
		return BeginTime;
	}
	@JSONField(name = "BeginTime")
	public void setBeginTime(String BeginTime)
	{
		this.BeginTime = BeginTime;
	}
	@JSONField(name = "EndTime")
	public String getEndTime()
	{
		return EndTime;
	}
	@JSONField(name = "EndTime")
	public void setEndTime(String EndTime)
	{
		this.EndTime = EndTime;
	}
	@JSONField(name = "AddTime")
	public java.util.Date getAddTime()
	{
		return AddTime;
	}
	@JSONField(name = "AddTime")
	public void setAddTime(java.util.Date AddTime)
	{
		this.AddTime = AddTime;
	}
	@JSONField(name = "DefaultXm")
	public String getDefaultXm()
	{
		return DefaultXm;
	}
	@JSONField(name = "DefaultXm")
	public void setDefaultXm(String DefaultXm)
	{
		this.DefaultXm = DefaultXm;
	}
	public static class ColumnNames
	{
		public static String DB_AutoCode       				= "AutoCode";
		public static String DB_UserID      				= "UserID";
		public static String DB_LoadMode     				= "LoadMode";
		public static String DB_BeginTime     				= "BeginTime";
		public static String DB_EndTime       				= "EndTime";
		public static String DB_AddTime       				= "AddTime";
		public static String DB_DefaultXm     				= "DefaultXm";
	}
}
