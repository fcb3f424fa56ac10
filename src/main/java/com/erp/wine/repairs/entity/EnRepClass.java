/*
 * Maps rows of rep_class to JSON, and unlike the other entities its JSON keys are the column names
 * themselves, such as clsId, sClsCode and dDate. ColumnNames lists fourteen columns, but the class
 * keeps fields for nine; bDel, bEstimate, bReport, lVlid and lTime have a name here and no field
 * to hold them.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnRepClass {
    public static String TableName="rep_class";//表名

    public static class ColumnNames{
        public static String DB_clsId = "clsId";
        public static String DB_comId = "comId";
        public static String DB_lType = "lType";
        public static String DB_sClsCode = "sClsCode";
        public static String DB_sClsName = "sClsName";
        public static String DB_lGrade = "lGrade";
        public static String DB_sFCode = "sFCode";
        public static String DB_bEnd = "bEnd";
        public static String DB_bDel = "bDel";
        public static String DB_bEstimate = "bEstimate";
        public static String DB_dDate = "dDate";
        public static String DB_bReport = "bReport";
        public static String DB_lVlid = "lVlid";
        public static String DB_lTime = "lTime";
    }

    private int ClsId;
    /**
     * ComId is a String even though the sibling key clsId is an int.
     */
    private String ComId;
    private int Type;
    private String ClsCode;
    private String ClsName;
    private int Grade;
    private String FCode;
    /**
     * End is an int read from the bEnd key, and the code gives no meaning to particular values.
     */
    private int End;
    /**
     * The field has the same name as its type; the parameter and return types below still resolve
     * to java.util.Date.
     */
    private Date Date;

    /**
     * Serialized output uses these column-style keys, e.g. clsId and sClsName, rather than the
     * field names.
     */
    @JSONField(name = "clsId")
    public void  setClsId(int clsid){ClsId=clsid;}

    @JSONField(name = "clsId")
    public int   getClsId(){return ClsId;}

    @JSONField(name = "comId")
    public void  setComId(String comid){ComId=comid;}

    @JSONField(name = "comId")
    public String   getComId(){return ComId;}

    @JSONField(name = "sClsCode")
    public void  setClsCode(String clscode){ClsCode=clscode;}

    @JSONField(name = "sClsCode")
    public String  getClsCode(){return ClsCode;}

    @JSONField(name = "sClsName")
    public void  setClsName(String clsname){ClsName=clsname;}

    @JSONField(name = "sClsName")
    public String  getClsName(){return ClsName;}

    @JSONField(name = "lGrade")
    public void  setGrade(int grade){Grade=grade;}

    @JSONField(name = "lGrade")
    public int   getGrade(){return Grade;}

    @JSONField(name = "sFCode")
    public void  setFCode(String fcode){FCode=fcode;}

    @JSONField(name = "sFCode")
    public String  getFCode(){return FCode;}

    @JSONField(name = "bEnd")
    public void  setEnd(int end){End=end;}

    @JSONField(name = "bEnd")
    public int  getEnd(){return End;}

    @JSONField(name = "dDate")
    public void  setDate(Date date){Date=date;}

    @JSONField(name = "dDate")
    public Date  getDate(){return Date;}

    @JSONField(name = "lType")
    public void  setType(int type){Type=type;}

    @JSONField(name = "lType")
    public int   getType(){return Type;}
}
