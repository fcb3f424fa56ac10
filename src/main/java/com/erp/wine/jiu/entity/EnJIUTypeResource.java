/*
 * Holds one type-resource record as plain strings, with JSONField-named accessors and TableName
 * and ColumnNames constants that spell each stored property the same way, plus errorNo and
 * errorContent for error details that have no column.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 类型资源
 */
public class EnJIUTypeResource
{
	private String ResourceName;
	/**
	 * FId and ID are both plain strings; nothing here checks that FId names an existing record or
	 * differs from this object's ID.
	 */
	private String FId;
	private String ID;
	private String Remark;
	/**
	 * Sort is text, so if ordering compares the strings directly, "10" comes before "9".
	 */
	private String Sort;


	/**
	 * Unlike the five fields above, these two have no ColumnNames entry.
	 */
	private String errorNo;
	private String errorContent;

	public static String TableName="TypeResource";
	public static class ColumnNames
	{

		public static String DB_ResourceName = "ResourceName";
		public static String DB_FId = "FId";
		public static String DB_ID = "ID";
		public static String DB_Remark = "Remark";
		public static String DB_Sort = "Sort";

	}

	/**
	 * 资源名称
	 * @param ResourceName
	 */
	@JSONField(name = "ResourceName")
	public void setResourceName(String ResourceName)
	{
		this.ResourceName=ResourceName;
	}
	@JSONField(name = "ResourceName")
	public String getResourceName()
	{
		return ResourceName;
	}
	/**
	 * 父级ID
	 * @param FId
	 */
	@JSONField(name = "FId")
	public void setFId(String FId)
	{
		this.FId=FId;
	}
	@JSONField(name = "FId")
	public String getFId()
	{
		return FId;
	}
	/**
	 * ID
	 * @param ID
	 */
	@JSONField(name = "ID")
	public void setID(String ID)
	{
		this.ID=ID;
	}
	@JSONField(name = "ID")
	public String getID()
	{
		return ID;
	}
	/**
	 * 备注
	 * @param Remark
	 */
	@JSONField(name = "Remark")
	public void setRemark(String Remark)
	{
		this.Remark=Remark;
	}
	@JSONField(name = "Remark")
	public String getRemark()
	{
		return Remark;
	}
	/**
	 * 排序
	 * @param Sort
	 */
	@JSONField(name = "Sort")
	public void setSort(String Sort)
	{
		this.Sort=Sort;
	}
	@JSONField(name = "Sort")
	public String getSort()
	{
		return Sort;
	}



	@JSONField(name = "errorNo")
	public void seterrorNo(String serrorNo)
	{
		this.errorNo=serrorNo;
	}
	@JSONField(name = "errorNo")
	public String geterrorNo()
	{
		return errorNo;
	}
	@JSONField(name = "errorContent")
	public void seterrorContent(String serrorContent)
	{
		this.errorContent=serrorContent;
	}
	@JSONField(name = "errorContent")
	public String geterrorContent()
	{
		return errorContent;
	}

}
