/*
 * Stores one key/value setting tied to a user, with AutoCode as its key. There is no table name or
 * column constant here.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户配置文件
 * 用来关联用户id
 */
public class EnUserKeyPairConfig
{
	private int    AutoCode;		// 主键
	private String sPersoncode;			// 用户id
	private String KeyName;			// 键名
	private String Value;		// 键值
	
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
	/**
	 * The field is named sPersoncode, but its JSON key is "UserID". Payloads must use "UserID" to
	 * fill it.
	 */
	@JSONField(name = "UserID")
	public String getsPersoncode()
	{
		return sPersoncode;
	}
	@JSONField(name = "UserID")
	public void setsPersoncode(String sPersoncode)
	{
		this.sPersoncode = sPersoncode;
	}
	
	@JSONField(name = "KeyName")
	public String getKeyName()
	{
		return KeyName;
	}
	@JSONField(name = "KeyName")
	public void setKeyName(String KeyName)
	{
		this.KeyName = KeyName;
	}
	@JSONField(name = "Value")
	public String getValue()
	{
		return Value;
	}
	@JSONField(name = "Value")
	public void setValue(String Value)
	{
		this.Value = Value;
	}
}
