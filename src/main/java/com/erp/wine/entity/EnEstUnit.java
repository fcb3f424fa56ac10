/*
 * Holds one building unit for est_unit: the unit id, its owning building and community, its name,
 * unit number and household count. Unlike the other estate entities here, its JSON keys start with
 * a capital, such as UnitId. Its ColumnNames constants start lower-case, such as unitId, so the
 * two sets must not be swapped.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 单元信息实体
 */
public class EnEstUnit {
	public static String TableName = "est_unit"; // 数据表名
	// 健
	private long UnitId; // 单元ID ，主键
	private long BuildId;   // 楼栋ID ，主键
	private long CommunityId; // 项目ID
	// 等级和孩子
	private String UnitName;  // 单元名称
	private int UnitNo; 	  // 单元号
	/**
	 * A stored count only; nothing here derives it from the properties in the unit, and an unset
	 * value reads 0.
	 */
	private int HouseCount; // 单元总户数

	@JSONField(name = "UnitId")
	public void setUnitId(long unitid) {
		UnitId = unitid;
	}
	@JSONField(name = "UnitId")
	public long getUnitId() {
		return UnitId;
	}

	@JSONField(name = "UnitName")
	public void setUnitName(String unitname) {
		UnitName = unitname;
	}
	@JSONField(name = "UnitName")
	public String getUnitName() {
		return UnitName;
	}

	@JSONField(name = "CommunityId")
	public void setCommunityId(long communityid) {
		CommunityId = communityid;
	}
	@JSONField(name = "CommunityId")
	public long getCommunityId() {
		return CommunityId;
	}

	@JSONField(name = "BuildId")
	public void setBuildId(long buildid) {
		BuildId = buildid;
	}
	@JSONField(name = "BuildId")
	public long getBuildId() {
		return BuildId;
	}

	@JSONField(name = "UnitNo")
	public void setUnitNo(int unitno) {
		UnitNo = unitno;
	}
	@JSONField(name = "UnitNo")
	public int getUnitNo() {
		return UnitNo;
	}

	@JSONField(name = "HouseCount")
	public void setHouseCount(int housecount) {
		HouseCount = housecount;
	}
	@JSONField(name = "HouseCount")
	public int getHouseCount() {
		return HouseCount;
	}

	public static class ColumnNames {// 列名
		// 健
		public static String DB_unitId = "unitId";
		public static String DB_sUnitName = "sUnitName";
		public static String DB_communityId = "communityId";
		public static String DB_buildId = "buildId";
		public static String DB_lUnitNo = "lUnitNo";
		public static String DB_lHouseCount = "lHouseCount";
	}
}
