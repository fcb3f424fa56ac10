/*
 * Describes one property in est_info with its full location chain: community, partition, building,
 * floor, unit and door model. Most of these levels are stored as both an id and a display name.
 * The record also holds the door number and code, built and usable area, owner id and name, and
 * two type codes. Keeping the names next to the ids lets a single record be shown without reading
 * the parent rows. Accessors use lower-camel JSON keys, while ColumnNames holds the table's own
 * spellings, which add an s or l prefix to most columns.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnEstInfo {
	public static String TableName = "est_info";// 数据表名
	// 健
	private long EstateId;
	/**
	 * Ids are primitive long and read 0 when never set, while the name strings read null.
	 */
	private long CommunityId;							// 项目ID
	private String PartitionName;					// 分区名称
	private long PartitionId;							// 分区ID
	private String BuildName;						// 楼栋名称
	private long BuildId;								// 楼栋ID
	private String LayerName;						// 楼层信息
	private long LayerId;								// 楼层信息id
	private String UnitName;						// 单元名称
	private long UnitId;								// 单元ID
	private String DoorModelName;					// 房间/商铺类型
	private long DoorModelId;							// 房间/商铺类型Id
	private String DoorNumber;						// 房间号
	private String DoorCode;						// 房间/商铺编号
	/**
	 * Area is a primitive double while InArea is a boxed Double. If the JSON holds neither key,
	 * getArea() returns 0.0 but getInArea() returns null, so callers must check InArea before
	 * unboxing it.
	 */
	private double Area;							// 建筑面积
	private Double InArea;							// 使用面积
	/**
	 * Owner id and owner name are set separately, so nothing here keeps the pair consistent.
	 */
	private long UserId;								// 业主
	private String UserName;						// 业主名称
	/**
	 * Type and UseType are plain int codes; this class gives them no meaning or range.
	 */
	private int Type; // 不动产类型
	private int UseType; // 使用类型

	@JSONField(name = "estateId")
	public void setEstateId(long estateid) {
		EstateId = estateid;
	}
	@JSONField(name = "estateId")
	public long getEstateId() {
		return EstateId;
	}


	@JSONField(name = "communityId")
	public void setCommunityId(long communityid) {
		CommunityId = communityid;
	}
	@JSONField(name = "communityId")
	public long getCommunityId() {
		return CommunityId;
	}


	@JSONField(name = "partitionName")
	public void setPartitionName(String partitionname) {
		PartitionName = partitionname;
	}
	@JSONField(name = "partitionName")
	public String getPartitionName() {
		return PartitionName;
	}


	@JSONField(name = "partitionId")
	public void setPartitionId(long partitionid) {
		PartitionId = partitionid;
	}
	@JSONField(name = "partitionId")
	public long getPartitionId() {
		return PartitionId;
	}


	@JSONField(name = "buildName")
	public void setBuildName(String buildname) {
		BuildName = buildname;
	}
	@JSONField(name = "buildName")
	public String getBuildName() {
		return BuildName;
	}


	@JSONField(name = "buildId")
	public void setBuildId(long buildid) {
		BuildId = buildid;
	}
	@JSONField(name = "buildId")
	public long getBuildId() {
		return BuildId;
	}


	@JSONField(name = "layerName")
	public void setLayerName(String layername) {
		LayerName = layername;
	}
	@JSONField(name = "layerName")
	public String getLayerName() {
		return LayerName;
	}


	@JSONField(name = "layerId")
	public void setLayerId(long layerid) {
		LayerId = layerid;
	}
	@JSONField(name = "layerId")
	public long getLayerId() {
		return LayerId;
	}


	@JSONField(name = "unitName")
	public void setUnitName(String unitname) {
		UnitName = unitname;
	}
	@JSONField(name = "unitName")
	public String getUnitName() {
		return UnitName;
	}


	@JSONField(name = "unitId")
	public void setUnitId(long unitid) {
		UnitId = unitid;
	}
	@JSONField(name = "unitId")
	public long getUnitId() {
		return UnitId;
	}


	@JSONField(name = "doorModelName")
	public void setDoorModelName(String doormodelname) {
		DoorModelName = doormodelname;
	}
	@JSONField(name = "doorModelName")
	public String getDoorModelName() {
		return DoorModelName;
	}


	@JSONField(name = "doorModelId")
	public void setDoorModelId(long doormodelid) {
		DoorModelId = doormodelid;
	}
	@JSONField(name = "doorModelId")
	public long getDoorModelId() {
		return DoorModelId;
	}


	@JSONField(name = "doorNumber")
	public void setDoorNumber(String doornumber) {
		DoorNumber = doornumber;
	}
	@JSONField(name = "doorNumber")
	public String getDoorNumber() {
		return DoorNumber;
	}


	@JSONField(name = "doorCode")
	public void setDoorCode(String doorcode) {
		DoorCode = doorcode;
	}
	@JSONField(name = "doorCode")
	public String getDoorCode() {
		return DoorCode;
	}


	@JSONField(name = "area")
	public void setArea(double area) {
		Area = area;
	}
	@JSONField(name = "area")
	public double getArea() {
		return Area;
	}


	/**
	 * Accepts null, which clears the usable area; using that null later where a double is expected
	 * throws NullPointerException on unboxing.
	 */
	@JSONField(name = "inArea")
	public void setInArea(Double inarea) {
		InArea = inarea;
	}
	@JSONField(name = "inArea")
	public Double getInArea() {
		return InArea;
	}


	@JSONField(name = "userId")
	public void setUserId(long userid) {
		UserId = userid;
	}
	@JSONField(name = "userId")
	public long getUserId() {
		return UserId;
	}


	@JSONField(name = "userName")
	public void setUserName(String username) {
		UserName = username;
	}
	@JSONField(name = "userName")
	public String getUserName() {
		return UserName;
	}


	@JSONField(name = "type")
	public void setType(int type) {
		Type = type;
	}
	@JSONField(name = "type")
	public int getType() {
		return Type;
	}


	@JSONField(name = "useType")
	public void setUseType(int usetype) {
		UseType = usetype;
	}
	@JSONField(name = "useType")
	public int getUseType() {
		return UseType;
	}

	/**
	 * Id columns keep the JSON spelling, e.g. estateId and userId, while names and numeric
	 * attributes take an s or l prefix. Map fields through these constants, not through the JSON
	 * keys.
	 */
	public static class ColumnNames {// 列名
		// 健
		public static String DB_estateId = "estateId";
		public static String DB_communityId = "communityId";
		public static String DB_sPartitionName = "sPartitionName";
		public static String DB_partitionId = "partitionId";
		public static String DB_sBuildName = "sBuildName";
		public static String DB_buildId = "buildId";
		public static String DB_sLayerName = "sLayerName";
		public static String DB_layerId = "layerId";
		public static String DB_sUnitName = "sUnitName";
		public static String DB_unitId = "unitId";
		public static String DB_sDoorModelName = "sDoorModelName";
		public static String DB_doorModelId = "doorModelId";
		public static String DB_sDoorNumber = "sDoorNumber";
		public static String DB_sDoorCode = "sDoorCode";
		/**
		 * Both area columns start with l, like the int columns, even though the matching fields
		 * are double and Double.
		 */
		public static String DB_lArea = "lArea";
		public static String DB_lInArea = "lInArea";
		public static String DB_userId = "userId";
		public static String DB_sUserName = "sUserName";
		public static String DB_lType = "lType";
		public static String DB_lUseType = "lUseType";

	}
}
