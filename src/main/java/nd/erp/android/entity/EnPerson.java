/*
 * Describes one person: code, name, department, job title and a pinyin abbreviation of the name.
 * Every accessor carries a fastjson @JSONField key equal to its field name. Because the class
 * implements Serializable, its objects can also go through Java serialization. Unlike the table
 * entities, it has no DB_TableName or ColumnNames.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 * Title: 人员实体 备注：
 */
public class EnPerson implements Serializable
{
	private String sPersonCode;										// 人员代码
	private String sPersonName;										// 人员名称
	private String sDepCode;										// 部门
	private String sClassCode;										// 职务
	private String sPersonPY; 										// 人员名称拼音简写
	/**
	 * Without a declared serialVersionUID, the Java serialization form depends on the class shape,
	 * so adding or removing fields changes it.
	 */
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
	@JSONField(name = "sDepCode")
	public String getsDepCode()
	{
		return sDepCode;
	}
	@JSONField(name = "sDepCode")
	public void setsDepCode(String sDepCode)
	{
		this.sDepCode = sDepCode;
	}
	@JSONField(name = "sClassCode")
	public String getsClassCode()
	{
		return sClassCode;
	}
	@JSONField(name = "sClassCode")
	public void setsClassCode(String sClassCode)
	{
		this.sClassCode = sClassCode;
	}

	@JSONField(name = "sPersonPY")
	public String getsPersonPY()
	{
		return sPersonPY;
	}
	@JSONField(name = "sPersonPY")
	public void setsPersonPY(String sPersonPY)
	{
		this.sPersonPY = sPersonPY;
	}
}
