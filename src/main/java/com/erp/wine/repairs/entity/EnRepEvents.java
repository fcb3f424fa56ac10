/*
 * Mutable fastjson bean for one row of the rep_objects table; each property is read and written
 * under a fixed JSON key, and the table's column names are kept in ColumnNames. The JSON keys do
 * not always follow the column names: lTime, bReport and bDel travel as Time, Report and Del, and
 * lVlid travels as LVlid.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnRepEvents {
    /**
     * Each of the eight constants names the column behind one field, in the same order as the
     * fields below.
     */
    public static class ColumnNames {
        public static String DB_objsId = "objsId";
        public static String DB_comId = "comId";
        public static String DB_objId = "objId";
        public static String DB_sObjsName = "sObjsName";
        public static String DB_lVlid = "lVlid";
        public static String DB_lTime = "lTime";
        public static String DB_bReport = "bReport";
        public static String DB_bDel = "bDel";
    }

    public static String TableName = "rep_objects";
    private int ObjsId;
    /**
     * Kept as a String, unlike the int identifiers ObjsId and ObjId, so its value passes through
     * without any numeric conversion.
     */
    private String ComId;//对象编号
    private int ObjId;//类型0 表示公用 1 表示栋 2 表示楼层 3 表示房间
    private String ObjsName;
    private int LVlid;
    private int Time;
    /**
     * Report and Del are ints, so JSON carries them as numbers, and any int is stored as received,
     * not only 0 or 1.
     */
    private int Report;
    private int Del;

	@JSONField(name = "ObjsId")
	public void setObjsId(int objsid)
	{
		ObjsId = objsid;
	}

	@JSONField(name = "ObjsId")
	public int getObjsId()
	{
		return ObjsId;
	}

    @JSONField(name = "ComId")
	public void setComId(String comid)
	{
		ComId = comid;
	}

	@JSONField(name = "ComId")
	public String getComId()
	{
		return ComId;
	}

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

    @JSONField(name = "ObjsName")
	public void setObjsName(String objsname)
	{
		ObjsName = objsname;
	}

	@JSONField(name = "ObjsName")
	public String getObjsName()
	{
		return ObjsName;
	}

    @JSONField(name = "LVlid")
	public void setLVlid(int lvlid)
	{
		LVlid = lvlid;
	}

	@JSONField(name = "LVlid")
	public int getLVlid()
	{
		return LVlid;
	}

    @JSONField(name = "Time")
	public void setTime(int time)
	{
		Time = time;
	}

	@JSONField(name = "Time")
	public int getTime()
	{
		return Time;
	}

    @JSONField(name = "Report")
	public void setReport(int report)
	{
		Report = report;
	}

	@JSONField(name = "Report")
	public int getReport()
	{
		return Report;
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
