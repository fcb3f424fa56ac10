/*
 * Carries one building row of est_building as a bean: the community and partition ids it belongs
 * to, its name, door-number prefix, and counts of floors and units, plus int codes for type,
 * height and structure. Every accessor pair shares a lower-camel @JSONField name, so JSON keys
 * read like buildId and layer. The ColumnNames constants use other spellings, such as sBuildName
 * and lLayer.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 楼栋实体
 */
public class EnEstBuilding {
	public static String TableName = "est_building"; 	// 数据表名
	// 健
	private long BuildId;					// 楼栋ID 主键
	/**
	 * Ids are primitive long, so an id absent from parsed input reads as 0, not null.
	 */
	private long CommunityId;				// 项目ID
	private long PartitionId;				// 分区ID
	private int Type;						// 楼栋类型
	private String BuildName;				// 楼栋名称
	private String PrefixCode;				// 楼栋门牌前缀
	/**
	 * Layer and Unit are totals stored as given; nothing here checks them against the floor and
	 * unit rows that refer to this building.
	 */
	private int Layer;						// 总层数
	private int Unit;						// 总单元数
	private int HeightType;					// 楼栋高度

	// 等级和孩子
	private int Structure;					// 结构
	/**
	 *  getter、setter
	 */
	@JSONField(name = "buildId")
	public void setBuildId(long buildid) {
		BuildId = buildid;
	}
	@JSONField(name = "buildId")
	public long getBuildId() {
		return BuildId;
	}
	@JSONField(name = "communityId")
	public void setCommunityId(long communityid) {
		CommunityId = communityid;
	}
	@JSONField(name = "communityId")
	public long getCommunityId() {
		return CommunityId;
	}
	
	@JSONField(name = "partitionId")
	public void setPartitionId(long partitionid) {
		PartitionId = partitionid;
	}
	@JSONField(name = "partitionId")
	public long getPartitionId() {
		return PartitionId;
	}
	
	@JSONField(name ="type")
	public void setType(int type) {
		Type = type;
	}
	@JSONField(name ="type")
	public int getType() {
		return Type;
	}
	
	@JSONField(name ="buildName")
	public void setBuildName(String buildname) {
		BuildName = buildname;
	}
	@JSONField(name ="buildName")
	public String getBuildName() {
		return BuildName;
	}
	
	@JSONField(name ="prefixCode")
	public void setPrefixCode(String prefixcode) {
		PrefixCode = prefixcode;
	}
	@JSONField(name ="prefixCode")
	public String getPrefixCode() {
		return PrefixCode;
	}
	
	@JSONField(name = "layer")
	public void setLayer(int layer) {
		Layer = layer;
	}
	@JSONField(name = "layer")
	public int getLayer() {
		return Layer;
	}
	
	@JSONField(name = "unit")
	public void setUnit(int unit) {
		Unit = unit;
	}
	@JSONField(name = "unit")
	public int getUnit() {
		return Unit;
	}
	
	@JSONField(name = "heightType")
	public void setHeightType(int heighttype) {
		HeightType = heighttype;
	}
	@JSONField(name = "heightType")
	public int getHeightType() {
		return HeightType;
	}
	
	@JSONField(name = "structure")
	public void setStructure(int structure) {
		Structure = structure;
	}
	@JSONField(name = "structure")
	public int getStructure() {
		return Structure;
	}
	
	/**
	 * Apart from the three id columns, each column string adds an s or l prefix that the JSON key
	 * lacks, e.g. sBuildName versus buildName. A JSON key therefore cannot be used where a column
	 * name is needed, or the other way round.
	 */
	public static class ColumnNames {		// 列名
		// 健
		public static String DB_buildId = "buildId";
		public static String DB_communityId = "communityId";
		public static String DB_partitionId = "partitionId";
		public static String DB_lType = "lType";
		public static String DB_sBuildName = "sBuildName";
		public static String DB_sPrefixCode = "sPrefixCode";
		public static String DB_lLayer = "lLayer";
		public static String DB_lUnit = "lUnit";
		public static String DB_lHeightType = "lHeightType";
		public static String DB_lStructure = "lStructure";
	}
}
