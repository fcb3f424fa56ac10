/*
 * Holds one report or repair request as a mutable bean that fastjson reads and writes through its
 * annotated getter and setter pairs, and also exposes the table name and column names for the same
 * record. Each getter and setter pair carries the same @JSONField name, so a value written to JSON
 * under a key is read back through the matching setter under that same key. No setter validates
 * its input: ranges, required values and nulls are all stored exactly as given.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnRepDescribe {
    /**
     * Column names of the rep_describe table, spelled differently from the JSON keys (dscId versus
     * DscId, sUserCode versus UserCode). sPersonCode, sPersonName, dHandleTime and sHandleOpinion
     * have no field on this class, and PhotoUrl, ClsCode, Estimate and ImageUrl have no entry
     * here.
     */
    public static class ColumnNames {
        public static String DB_dscId = "dscId";
        public static String DB_unitId = "unitId";
        public static String DB_sUserCode = "sUserCode";
        public static String DB_sUserName = "sUserName";
        public static String DB_lMType = "lMType";
        public static String DB_dDate = "dDate";
        public static String DB_lPType = "lPType";
        public static String DB_sBuilding = "sBuilding";
        public static String DB_sFloor = "sFloor";
        public static String DB_sUnint = "sUnint";
        public static String DB_sTel = "sTel";
        public static String DB_sMemo = "sMemo";
        public static String DB_sAddress = "sAddress";
        public static String DB_lType = "lType";
        public static String DB_lState = "lState";
        public static String DB_sPersonCode = "sPersonCode";
        public static String DB_sPersonName = "sPersonName";
        public static String DB_dHandleTime = "dHandleTime";
        public static String DB_sHandleOpinion = "sHandleOpinion";
    }

    /**
     * EnTask and EnRepDescribeWithFile declare no TableName of their own, so reading it through
     * either subclass yields this same rep_describe value.
     */
    public static String TableName = "rep_describe";

    /**
     * Each int field is 0 on a new instance. Fastjson always writes primitive ints, so an unset
     * value appears as 0 in the output and cannot be told apart from a real 0.
     */
    private int DscId;//int	主键自增
    private int UnitId;//int	单位id
    private String UserCode;//varchar(24)	单位编号
    private String UserName;//varchar(24)	单位名称
    private int MType;//int
    /**
     * Written fully qualified because the file imports only JSONField. The annotation gives no
     * format, so the library's default date handling applies in both directions.
     */
    private java.util.Date Date;//date	报事日期
    private int PType;//int
    private String Building;//varchar(64)	楼宇
    private String Floor;//varchar(24)	楼层
    private String Unint;//varchar(24)	单元
    private String Tel;//varchar(24)	联系电话
    private String Memo;//varchar(512)	报事内容
    private String Address;//varchar(128)	报事地址
    private int Type;//int	1报事，2报修
    private int State;
    private String PhotoUrl;//报事现场的照片地址、多个用","隔开
    private String ClsCode;//类型
    private String Estimate;//评估
    private String ImageUrl;

    /**
     * The key is fixed by the annotation, not by the method name, so renaming a Java accessor
     * leaves the JSON key unchanged. Keep both annotations in a pair identical, or reading and
     * writing will use different keys.
     */
    @JSONField(name = "DscId")
	public void setDscId(int dscid)
	{
		DscId = dscid;
	}

    @JSONField(name = "DscId")
    public int getDscId()
    {
        return DscId;
    }

    @JSONField(name = "UnitId")
    public void setUnitId(int unitid) {
        UnitId = unitid;
    }

    @JSONField(name = "UnitId")
    public int getUnitId() {
        return UnitId;
    }

    @JSONField(name = "UserCode")
    public void setUserCode(String usercode) {
        UserCode = usercode;
    }

    @JSONField(name = "UserCode")
    public String getUserCode() {
        return UserCode;
    }

    @JSONField(name = "UserName")
	public void setUserName(String username)
	{
		UserName = username;
	}

    @JSONField(name = "UserName")
    public String getUserName()
    {
        return UserName;
    }

    @JSONField(name = "MType")
	public void setMType(int mtype)
	{
		MType = mtype;
	}

	@JSONField(name = "MType")
	public int getMType()
	{
		return MType;
	}

	@JSONField(name = "Date")
	public void setDate(java.util.Date date)
	{
		Date = date;
	}

	@JSONField(name = "Date")
	public java.util.Date getDate()
	{
		return Date;
	}

	@JSONField(name = "PType")
	public void setPType(int ptype)
	{
		PType = ptype;
	}

	@JSONField(name = "PType")
	public int getPType()
	{
		return PType;
	}

	@JSONField(name = "Building")
	public void setBuilding(String building)
	{
		Building = building;
	}

	@JSONField(name = "Building")
	public String getBuilding()
	{
		return Building;
	}

	@JSONField(name = "Floor")
	public void setFloor(String floor)
	{
		Floor = floor;
	}

	@JSONField(name = "Floor")
	public String getFloor()
	{
		return Floor;
	}

	@JSONField(name = "Unint")
	public void setUnint(String unint)
	{
		Unint = unint;
	}

	@JSONField(name = "Unint")
	public String getUnint()
	{
		return Unint;
	}

	@JSONField(name = "Tel")
	public void setTel(String tel)
	{
		Tel = tel;
	}

	@JSONField(name = "Tel")
	public String getTel()
	{
		return Tel;
	}

	@JSONField(name = "Memo")
	public void setMemo(String memo)
	{
		Memo = memo;
	}

	@JSONField(name = "Memo")
	public String getMemo()
	{
		return Memo;
	}

	@JSONField(name = "Address")
	public void setAddress(String address)
	{
		Address = address;
	}

	@JSONField(name = "Address")
	public String getAddress()
	{
		return Address;
	}

	/**
	 * Any int is stored here; nothing restricts it to the values listed on the field.
	 */
	@JSONField(name = "Type")
	public void setType(int type)
	{
		Type = type;
	}

	@JSONField(name = "Type")
	public int getType()
	{
		return Type;
	}

    /**
     * Maps to column lState; the setter stores any int without checking it.
     */
    @JSONField(name = "State")
    public void setState(int state) {
        State = state;
    }

    @JSONField(name = "State")
    public int getState() {
        return State;
    }

    @JSONField(name = "PhotoUrl")
    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    @JSONField(name = "PhotoUrl")
    public String getPhotoUrl() {
        return PhotoUrl;
    }

    @JSONField(name = "ClsCode")
    public void setClsCode(String clsCode) {
        ClsCode = clsCode;
    }

    @JSONField(name = "ClsCode")
    public String getClsCode() {
        return ClsCode;
    }


    @JSONField(name = "Estimate")
    public void setEstimate(String estimate) {
        Estimate = estimate;
    }

    @JSONField(name = "Estimate")
    public String getEstimate() {
        return Estimate;
    }

    /**
     * The parameter is spelled differently from the field, but the assignment still reaches the
     * ImageUrl field because no local variable shadows it.
     */
    @JSONField(name = "ImageUrl")
    public void setImageUrl(String iamgeUrl) {
        ImageUrl = iamgeUrl;
    }

    @JSONField(name = "ImageUrl")
    public String getImageUrl() {
        return ImageUrl;
    }
}
