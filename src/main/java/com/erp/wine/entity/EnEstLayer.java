/*
 * Holds one floor of a building for est_layer: its own id, the building and community it belongs
 * to, a display name and a floor number. Accessors share lower-camel JSON keys. ColumnNames
 * matches those keys for the ids but prefixes the name and number columns, giving sLayerName and
 * lLayerNo.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 楼层实体
 */
public class EnEstLayer {
	public static String TableName = "est_layer"; // 数据表名
	// 健
	private long LayerId;  // 楼层ID , 主键
	private long BuildId; // 楼栋ID ，主键
	// 外键
	private long CommunityId; // 项目ID
	// 等级和孩子
	private String LayerName; // 楼层名称
	/**
	 * The floor number is kept apart from LayerName, so ordering floors by this int puts 2 before
	 * 10, whereas sorting the name strings would put "10" before "2".
	 */
	private int LayerNo; 	  // 楼层号

	@JSONField(name = "layerId")
	public void setLayerId(long layerid) {
		LayerId = layerid;
	}
	@JSONField(name = "layerId")
	public long getLayerId() {
		return LayerId;
	}

	@JSONField(name = "layerName")
	public void setLayerName(String layername) {
		LayerName = layername;
	}
	@JSONField(name = "layerName")
	public String getLayerName() {
		return LayerName;
	}

	@JSONField(name = "communityId")
	public void setCommunityId(long communityid) {
		CommunityId = communityid;
	}
	@JSONField(name = "communityId")
	public long getCommunityId() {
		return CommunityId;
	}

	@JSONField(name = "buildId")
	public void setBuildId(long buildid) {
		BuildId = buildid;
	}
	@JSONField(name = "buildId")
	public long getBuildId() {
		return BuildId;
	}

	@JSONField(name = "layerNo")
	public void setLayerNo(int layerno) {
		LayerNo = layerno;
	}
	@JSONField(name = "layerNo")
	public int getLayerNo() {
		return LayerNo;
	}

	public static class ColumnNames {// 列名
		// 健
		public static String DB_layerId = "layerId";
		public static String DB_sLayerName = "sLayerName";
		public static String DB_communityId = "communityId";
		public static String DB_buildId = "buildId";
		public static String DB_lLayerNo = "lLayerNo";
	}
}
