/*
 * Mutable fastjson bean for one row of the rep_object table. It holds an id, a unit id, a type
 * code and name, and a Del value, each exposed under a JSON key equal to its property name.
 * ColumnNames gives the column spelling for each of the five fields, and TableName gives the
 * table.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnRepObject {
    public static String TableName = "rep_object";
    public static class ColumnNames {
        public static String DB_objId = "objId";
        public static String DB_unitId = "unitId";
        public static String DB_sClsCode = "sClsCode";
        public static String DB_sObjName = "sObjName";
        public static String DB_bDel = "bDel";
    }

    private int ObjId;//int	主键自增
    private int UnitId;//int	单位id
    private String ClsCode;//varchar(16)	类型编号
    private String ObjName;//varchar(32)	类型名称
    /**
     * Maps to column bDel; as an int it is written as a number and is 0 on a new instance.
     */
    private int Del;//int

	@JSONField(name = "ObjId")
	public void setObjId(int objid)
	{
		ObjId = objid;
	}

	@JSONField(name = "ObjId")
	public int getObjId()
	{
		return ObjId;
	}

    @JSONField(name = "UnitId")
	public void setUnitId(int unitid)
	{
		UnitId = unitid;
	}

	@JSONField(name = "UnitId")
	public int getUnitId()
	{
		return UnitId;
	}

    @JSONField(name = "ClsCode")
	public void setClsCode(String clscode)
	{
		ClsCode = clscode;
	}

	@JSONField(name = "ClsCode")
	public String getClsCode()
	{
		return ClsCode;
	}

    @JSONField(name = "ObjName")
	public void setObjName(String objname)
	{
		ObjName = objname;
	}

	@JSONField(name = "ObjName")
	public String getObjName()
	{
		return ObjName;
	}

    @JSONField(name = "Del")
	public void setDel(int del)
	{
		Del = del;
	}

	@JSONField(name = "Del")
	public int getDel()
	{
		return Del;
	}
}
