/*
 * Pairs an area code with its name for JSON transfer. Both are plain Strings under the keys
 * AreaCode and AreaName, they stay null until set, and the class carries no table or column names.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *区域信息实体
 */
public class EnSimpleAreaInfo {
    private String AreaCode;
    private String AreaName;

	@JSONField(name = "AreaCode")
	public void setAreaCode(String areaCode)
	{
		AreaCode = areaCode;
	}

	@JSONField(name = "AreaCode")
	public String getAreaCode()
	{
		return AreaCode;
	}

	@JSONField(name = "AreaName")
	public void setAreaName(String areaName)
	{
		AreaName = areaName;
	}

	@JSONField(name = "AreaName")
	public String getAreaName()
	{
		return AreaName;
	}
}
