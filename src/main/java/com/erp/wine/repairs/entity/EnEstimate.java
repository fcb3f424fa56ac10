/*
 * Carries one row of the rep_estimate table between the database and JSON: ColumnNames and
 * TableName give the SQL names, while the annotated accessors give the JSON keys. The two naming
 * schemes differ, for example the column dDate travels as Date and bFinish as Finish, so a query
 * written with the JSON keys would not match the columns.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnEstimate {

    private int EstId;
    private int DscId;
    /**
     * The field has the same name as its type; Java reads Date as java.util.Date in declarations
     * and as this field in expressions, so getDate and setDate still compile.
     */
    private Date Date;
    private int UserId;
    private String UserName;
    private int Finish;
    private int Point3;
    private int Point2;
    private int Point1;
    private String Memo;

    /**
     * Column names carry a one-letter prefix that the JSON keys drop, e.g. sMemo versus Memo, and
     * editing an entry here changes no JSON key.
     */
    public static class ColumnNames{
        public static String DB_estId = "estId";
        public static String DB_dscId = "dscId";
        public static String DB_dDate = "dDate";
        public static String DB_userId = "userId";
        public static String DB_sUserName = "sUserName";
        public static String DB_bFinish = "bFinish";
        public static String DB_lPoint3 = "lPoint3";
        public static String DB_lPoint2 = "lPoint2";
        public static String DB_lPoint1 = "lPoint1";
        public static String DB_sMemo = "sMemo";
    }
    public static String TableName="rep_estimate";//表名

    public EnEstimate(){}

    @JSONField(name = "EstId")
    public void  setEstId(int estid){EstId=estid;}

    @JSONField(name = "EstId")
    public int  getEstId(){return EstId;}

    @JSONField(name = "DscId")
    public void  setDscId(int dscid){DscId=dscid;}

    @JSONField(name = "DscId")
    public int  getDscId(){return DscId;}

    @JSONField(name = "Date")
    public void   setDate(Date date){Date=date;}

    @JSONField(name = "Date")
    public Date   getDate(){return Date;}

    @JSONField(name = "UserId")
    public void  setUserId(int userid){UserId=userid;}

    @JSONField(name = "UserId")
    public int  getUserId(){return UserId;}

    @JSONField(name = "UserName")
    public void  setUserName(String username){UserName=username;}

    @JSONField(name = "UserName")
    public String  getUserName(){return UserName;}

    /**
     * The annotation binds the JSON key Finish to this setter, so fastjson uses it despite the
     * setbFinish method name.
     */
    @JSONField(name = "Finish")
    public void  setbFinish(int bfinish){Finish=bfinish;}

    @JSONField(name = "Finish")
    public int getFinish(){return Finish;}

    @JSONField(name = "Point3")
    public void  setPoint3(int point3){Point3=point3;}

    @JSONField(name = "Point3")
    public int  getPoint3(){return Point3;}

    @JSONField(name = "Point2")
    public void  setPoint2(int point2){Point2=point2;}

    @JSONField(name = "Point2")
    public int  getPoint2(){return Point2;}

    @JSONField(name = "Point1")
    public void  setPoint1(int point1){Point1=point1;}

    @JSONField(name = "Point1")
    public int  getPoint1(){return Point1;}

    @JSONField(name = "Memo")
    public void  setMemo(String memo){Memo=memo;}

    @JSONField(name = "Memo")
    public String  getMemo(){return Memo;}
}
