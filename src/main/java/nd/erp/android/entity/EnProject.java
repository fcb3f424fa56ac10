/*
 * Describes one project record. The fields are an auto code, code, name, another code (sXmFCode),
 * a grade, two int flags and a pinyin field. Each accessor pins its JSON key to the field name
 * with fastjson @JSONField. The class implements Serializable and has no table name or column
 * constants.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 * Title: 项目 备注：
 */
public class EnProject implements Serializable
{
	private int    AutoCode;
	private String sXmCode;
	private String sXmName;
	private String sXmFCode;
	private int    lXmGrade;
	/**
	 * bIsFinish and bdel are held as int, not boolean, so their JSON values are numbers and any
	 * integer is accepted.
	 */
	private int    bIsFinish;
	private int    bdel;
	private String sXmPY;
	@JSONField(name = "AutoCode")
	public int getAutoCode()
	{
		return AutoCode;
	}
	@JSONField(name = "AutoCode")
	public void setAutoCode(int autoCode)
	{
		AutoCode = autoCode;
	}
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
	@JSONField(name = "sXmName")
	public String getsXmName()
	{
		return sXmName;
	}
	@JSONField(name = "sXmName")
	public void setsXmName(String sXmName)
	{
		this.sXmName = sXmName;
	}
	@JSONField(name = "sXmFCode")
	public String getsXmFCode()
	{
		return sXmFCode;
	}
	@JSONField(name = "sXmFCode")
	public void setsXmFCode(String sXmFCode)
	{
		this.sXmFCode = sXmFCode;
	}
	@JSONField(name = "sXmPY")
	public String getsXmPY()
	{
		return sXmPY;
	}
	@JSONField(name = "sXmPY")
	public void setsXmPY(String sXmPY)
	{
		this.sXmPY = sXmPY;
	}
	@JSONField(name = "lXmGrade")
	public int getlXmGrade()
	{
		return lXmGrade;
	}
	@JSONField(name = "lXmGrade")
	public void setlXmGrade(int lXmGrade)
	{
		this.lXmGrade = lXmGrade;
	}
	@JSONField(name = "bIsFinish")
	public int getbIsFinish()
	{
		return bIsFinish;
	}
	@JSONField(name = "bIsFinish")
	public void setbIsFinish(int bIsFinish)
	{
		this.bIsFinish = bIsFinish;
	}
	/**
	 * The getter is spelled getBdel, unlike the lowercase-prefix style of the others, but the
	 * annotation keeps the JSON key as "bdel".
	 */
	@JSONField(name = "bdel")
	public int getBdel()
	{
		return bdel;
	}
	@JSONField(name = "bdel")
	public void setBdel(int bdel)
	{
		this.bdel = bdel;
	}

}
