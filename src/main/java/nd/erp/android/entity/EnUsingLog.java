/*
 * Records one usage log entry: user, date, type, upload flag, version, SDK version and a memo,
 * with a long AutoCode. Most accessors map to capitalized JSON keys such as "SUserID" and "DDate",
 * which differ from the field spelling.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 使用日志
 */
public class EnUsingLog
{
	
	/**
	 * AutoCode is a long here, while the other entities use int.
	 */
	private long  AutoCode;		// 自动编号
	private String sUserID;		// 操作人
	private java.util.Date dDate;		// 时间
	private int lType;			// 类型
	private boolean IsUpLoad;	// 是否上传
	private String sVersion;	// 版本模型
	private String sSDK;		// sdk版本
	private String Memo;		// 备注
	/**
	 * The key starts with a capital letter ("SUserID"), so JSON written with "sUserID" would not
	 * fill this field.
	 */
	@JSONField(name = "SUserID")
	public String getsUserID()
	{
		return sUserID;
	}
	@JSONField(name = "SUserID")
	public void setsUserID(String sUserID)
	{
		this.sUserID = sUserID;
	}
	@JSONField(name = "DDate")
	public java.util.Date getdDate()
	{
		return dDate;
	}
	@JSONField(name = "DDate")
	public void setdDate(java.util.Date dDate)
	{
		this.dDate = dDate;
	}
	@JSONField(name = "LType")
	public int getlType()
	{
		return lType;
	}
	@JSONField(name = "LType")
	public void setlType(int lType)
	{
		this.lType = lType;
	}
	@JSONField(name = "SVersion")
	public String getsVersion()
	{
		return sVersion;
	}
	@JSONField(name = "SVersion")
	public void setsVersion(String sVersion)
	{
		this.sVersion = sVersion;
	}
	@JSONField(name = "SSDK")
	public String getsSDK()
	{
		return sSDK;
	}
	@JSONField(name = "SSDK")
	public void setsSDK(String sSDK)
	{
		this.sSDK = sSDK;
	}
	@JSONField(name = "Memo")
	public String getMemo()
	{
		return Memo;
	}
	@JSONField(name = "Memo")
	public void setMemo(String Memo)
	{
		this.Memo = Memo;
	}
	
	public long getAutoCode()
	{
		return AutoCode;
	}
	public void setAutoCode(long AutoCode)
	{
		this.AutoCode = AutoCode;
	}
	public boolean isIsUpLoad()
	{
		return IsUpLoad;
	}
	public void setIsUpLoad(boolean IsUpLoad)
	{
		this.IsUpLoad = IsUpLoad;
	}
	
}
