/*
 * Describes one order as a fastjson bean and as a row of the EC_Orders table, with goods fields
 * carried alongside the order fields. The 14 order fields match, one to one, the constants in
 * ColumnNames. The goods fields, GoodsId through PicPath, have no constant here and use the same
 * key names as the goods listing bean. Accessors copy values in and out unchanged; getOrderStatus
 * is the one derived value and is recomputed from StatusCode on each call.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnECOrders {

    private String OrderId;
    private String SubmitUserId;
    private Date SubmitDate;
    private int StatusCode;
    /**
     * The total is a String, so it reaches JSON as text, and no arithmetic or rounding is done on
     * it here.
     */
    private String TotalMoney;
    private String ContactId;
    /**
     * Only an int code is kept, and this class assigns no meaning to its values.
     */
    private int PayWay;
    private String OtherMemo;
    private Date AddDate;
    private int SortCode;
    private String CheckUserId;
    private Date CheckDateTime;
    private String PostId;
    /**
     * As a primitive int, IsDel is 0 whenever the key is absent from parsed JSON.
     */
    private int IsDel;



    /**
     * These goods fields have no entry in ColumnNames, so they are not among the columns this
     * class lists for EC_Orders.
     */
    private String GoodsId;
    private String GoodsName;
    /**
     * PrePrice is a double here, while SoldPrice stays a String, as does PrePrice in the goods
     * bean. It is therefore written to JSON as a number and defaults to 0.0 when the key is
     * missing.
     */
    private double PrePrice;//预估价格
    private String SoldPrice;//成交价格
    private String Describe;
    private String Params;
    private String TypeCode;
    private String PicPath;

    /**
     * Public static and not final, so reassigning this name or any ColumnNames value changes it
     * for all later readers in the process.
     */
    public static String TableName = "EC_Orders";

    /**
     * Holds one constant for each of the 14 order fields, each equal to its field name; for
     * example, DB_PayWay is "PayWay".
     */
    public static class ColumnNames
    {
        public static String DB_OrderId    = "OrderId";
        public static String DB_SubmitUserId = "SubmitUserId";
        public static String DB_SubmitDate    = "SubmitDate";
        public static String DB_StatusCode    = "StatusCode";
        public static String DB_TotalMoney    = "TotalMoney";
        public static String DB_ContactId   = "ContactId";
        public static String DB_PayWay   = "PayWay";
        public static String DB_OtherMemo   = "OtherMemo";
        public static String DB_AddDate   = "AddDate";
        public static String DB_SortCode   = "SortCode";
        public static String DB_CheckUserId   = "CheckUserId";
        public static String DB_CheckDateTime   = "CheckDateTime";
        public static String DB_PostId   = "PostId";
        public static String DB_IsDel   = "IsDel";
    }

    @JSONField(name ="OrderId")
    public void setOrderId(String orderid)
    {
        this.OrderId=orderid;
    }
    @JSONField(name ="OrderId")
    public String getOrderId()
    {
        return this.OrderId;
    }

    @JSONField(name ="SubmitUserId")
    public void setSubmitUserId(String submituserid)
    {
        this.SubmitUserId=submituserid;
    }
    @JSONField(name ="SubmitUserId")
    public String getSubmitUserId()
    {
        return this.SubmitUserId;
    }

    @JSONField(name ="SubmitDate")
    public void setSubmitDate(Date submitdate)
    {
        this.SubmitDate=submitdate;
    }

    @JSONField(name ="SubmitDate")
    public Date getSubmitDate()
    {
        return this.SubmitDate;
    }

    @JSONField(name ="StatusCode")
    public void setStatusCode(int statuscode)
    {
        this.StatusCode=statuscode;
    }

    @JSONField(name ="StatusCode")
    public int getStatusCode()
    {
        return this.StatusCode;
    }

    @JSONField(name ="TotalMoney")
    public void setTotalMoney(String totalmoney)
    {
        this.TotalMoney=totalmoney;
    }

    @JSONField(name ="TotalMoney")
    public String getTotalMoney(){
        return this.TotalMoney;
    }

    @JSONField(name ="ContactId")
    public void setContactId(String contactid)
    {
        this.ContactId = contactid;
    }

    @JSONField(name ="ContactId")
    public String getContactId()
    {
        return this.ContactId;
    }

    @JSONField(name ="PayWay")
    public void setPayWay(int payway)
    {
        this.PayWay = payway ;
    }

    @JSONField(name ="PayWay")
    public int getPayWay()
    {
        return this.PayWay ;
    }

    @JSONField(name ="OtherMemo")
    public void setOtherMemo(String othermemo )
    {
        this.OtherMemo =othermemo ;
    }

    @JSONField(name ="OtherMemo")
    public String getOtherMemo()
    {
        return this.OtherMemo;
    }

    @JSONField(name ="AddDate")
    public void setAddDate(Date adddate)
    {
        this.AddDate = adddate;
    }

    @JSONField(name ="AddDate")
    public Date getAddDate()
    {
        return this.AddDate ;
    }

    @JSONField(name ="SortCode")
    public void setSortCode(int sortcode)
    {
        this.SortCode=sortcode;
    }
    @JSONField(name ="SortCode")
    public int getSortCode()
    {
        return this.SortCode;
    }

    @JSONField(name ="CheckUserId")
    public void setCheckUserId(String checkuserid)
    {
        this.CheckUserId=checkuserid;
    }

    @JSONField(name ="CheckUserId")
    public String getCheckUserId()
    {
        return this.CheckUserId;
    }

    @JSONField(name ="CheckDateTime")
    public void setCheckDateTime(Date checkdatetime)
    {
        this.CheckDateTime=checkdatetime;
    }

    @JSONField(name ="CheckDateTime")
    public Date getCheckDateTime()
    {
        return this.CheckDateTime;
    }

    @JSONField(name ="PostId")
    public void setPostId(String postid)
    {
        this.PostId = postid;
    }
    @JSONField(name ="PostId")
    public String getPostId()
    {
        return this.PostId;
    }


    @JSONField(name ="IsDel")
    public void setIsDel(int isdel)
    {
        this.IsDel = isdel;
    }
    @JSONField(name ="IsDel")
    public int getIsDel()
    {
        return this.IsDel;
    }

    public String getOrderStatus(){
        String status ="";
        switch (getStatusCode())
        {
            case 1:
                status ="待支付";
                break;
            case 2:
                status ="支付成功";
                break;
            case 3:
                status ="订单取消";
                break;
            case 4:
                status ="订单作废";
                break;
        }
        return status;
    }

    /**
     * As with every goods field below, the setter and getter share one key, so goods data written
     * with an order parses back into the same fields.
     */
    @JSONField(name ="GoodsId")
    public void setGoodsId(String goodsId)
    {
        this.GoodsId=goodsId;
    }
    @JSONField(name ="GoodsId")
    public String getGoodsId()
    {
        return this.GoodsId;
    }


    @JSONField(name ="GoodsName")
    public void setGoodsName(String goodsName)
    {
        this.GoodsName=goodsName;
    }

    @JSONField(name ="GoodsName")
    public String getGoodsName(){
      return    this.GoodsName;
    }

    @JSONField(name ="PrePrice")
    public void setPrePrice(double prePrice){
        this.PrePrice=prePrice;
    }
    @JSONField(name ="PrePrice")
    public double getPrePrice(){
        return this.PrePrice;
    }

    @JSONField(name ="SoldPrice")
    public void setSoldPrice(String SoldPrice){
        this.SoldPrice = SoldPrice;
    }

    @JSONField(name ="SoldPrice")
    public String getSoldPrice(){
        return this.SoldPrice;
    }

    @JSONField(name ="Describe")
    public void setDescribe(String describe)
    {
        this.Describe=describe;
    }

    @JSONField(name ="Describe")
    public String getDescribe()
    {
        return this.Describe;
    }

    @JSONField(name ="Params")
    public void setParams(String aParams)
    {
        this.Params=aParams;
    }
    @JSONField(name ="Params")
    public String getParams()
    {
        return this.Params;
    }


    @JSONField(name ="TypeCode")
    public void setTypeCode(String aTypeCode)
    {
        this.TypeCode=aTypeCode;
    }
    @JSONField(name ="TypeCode")
    public String getTypeCode()
    {
        return this.TypeCode;
    }

    @JSONField(name ="PicPath")
    public void setPicPath(String aPicPath)
    {
        this.PicPath=aPicPath;
    }
    @JSONField(name ="PicPath")
    public String getPicPath()
    {
        return this.PicPath;
    }


}
