/*
 * Describes one goods listing both as a fastjson bean and as a row of the EC_Goods table. Stored
 * fields flow through getter/setter pairs whose JSON keys equal the field names. The static
 * TableName and the nested ColumnNames hold the table and column names as plain strings. The
 * status label and the three underscore-prefixed extras have no column constant, and the label is
 * computed from StatusCode on each read rather than stored. Prices are kept as Strings, so no
 * number formatting or rounding happens in this class.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnECGoods {

    private String GoodsId;
    private String GoodsName;
    private String AreaPro;
    private String AreaCity;
    /**
     * Only a numeric code is kept, and this class gives no meaning to its values.
     */
    private int PriceType;//价格性质
    private String PrePrice;//预估价格
    private String SoldPrice;//成交价格
    private String Memo;
    private String Describe;
    private String Params;
    private String TypeCode;
    private Date AddDate;
    /**
     * Drives getStatusCodeName, and only the values 1, 2 and 3 produce a label.
     */
    private int StatusCode;
    private String StatusCodeName;
    private int ViewCount;
    private Date ModifyDate;
    private String SubmitUserId;
    private String PublishUserId;//信息发布人
    private Date PublishDate;//信息发布时间
    private int IsDel;//是否删除
    private int SortCode;//排序码
    private int IsShow;//是否显示到前台
    private String PicPath;//商品图片
    private String _IsMyAttend;
    private String _UserName;
    private String _UserPhone;


    /**
     * Declared public static and not final, so any code can reassign the table name or a column
     * name. Every later reader in the process then sees the new value.
     */
    public static String TableName = "EC_Goods";
    /**
     * Holds 22 column-name constants, one per stored field other than StatusCodeName and the
     * underscore fields. Each value equals its field's name; for example, DB_PriceType is
     * "PriceType".
     */
    public static class ColumnNames {
        public static String DB_GoodsId = "GoodsId";
        public static String DB_GoodsName = "GoodsName";
        public static String DB_AreaPro  ="AreaPro";
        public static String DB_AreaCity  ="AreaCity";
        public static String DB_PriceType   ="PriceType";
        public static String DB_PrePrice  ="PrePrice";
        public static String DB_SoldPrice  ="SoldPrice";
        public static String DB_Memo   ="Memo";
        public static String DB_Describe    ="Describe";
        public static String DB_Params     ="Params";
        public static String DB_TypeCode   ="TypeCode";
        public static String DB_AddDate   ="AddDate";
        public static String DB_StatusCode      ="StatusCode";
        public static String DB_ViewCount    ="ViewCount";
        public static String DB_ModifyDate    ="ModifyDate";
        public static String DB_SubmitUserId    ="SubmitUserId";
        public static String DB_PublishUserId     ="PublishUserId";
        public static String DB_PublishDate     ="PublishDate";
        public static String DB_IsDel     ="IsDel";
        public static String DB_SortCode     ="SortCode";
        public static String DB_IsShow     ="IsShow";
        public static String DB_PicPath     ="PicPath";


    }
    /**
     * As in each pair below, the setter and getter share one key, so a listing written to JSON
     * parses back into the same fields.
     */
    @JSONField(name ="GoodsId")
   public void setGoodsId(String goodsid)
    {
        this.GoodsId=goodsid;
    }
    @JSONField(name ="GoodsId")
   public String getGoodsId()
    {
        return this.GoodsId;
    }

    @JSONField(name ="GoodsName")
    public void setGoodsName(String goodsname)
    {
        this.GoodsName=goodsname;
    }
    @JSONField(name ="GoodsName")
    public String getGoodsName()
    {
        return this.GoodsName;
    }

    @JSONField(name ="AreaPro")
    public void setAreaPro(String areapro)
    {
        this.AreaPro=areapro;
    }

    @JSONField(name ="AreaPro")
    public String getAreaPro()
    {
        return this.AreaPro;
    }

    @JSONField(name ="AreaCity")
    public void setAreaCity(String areacity)
    {
        this.AreaCity=areacity;
    }

    @JSONField(name ="AreaCity")
    public String getAreaCity(){
       return this.AreaCity;
    }

    @JSONField(name ="PriceType")
    public void setPriceType(int pricetype){
        this.PriceType=pricetype;
    }

    @JSONField(name ="PriceType")
    public int getPriceType(){
        return this.PriceType;
    }

    @JSONField(name ="PrePrice")
    public void setPrePrice(String preprice){
        this.PrePrice = preprice;
    }

    @JSONField(name ="PrePrice")
    public String getPrePrice(){
        return this.PrePrice;
    }

    @JSONField(name ="SoldPrice")
    public void setSoldPrice(String soldprice){
        this.SoldPrice=soldprice;
    }

    @JSONField(name ="SoldPrice")
    public String getSoldPrice(){
        return this.SoldPrice;
    }

    @JSONField(name ="Memo")
    public void setMemo(String memo){
        this.Memo=memo;
    }

    @JSONField(name ="Memo")
    public String getMemo(){
        return Memo;
    }

    @JSONField(name ="Describe")
    public void setDescribe(String describe){
        this.Describe=describe;
    }

    @JSONField(name ="Describe")
    public String getDescribe(){
        return this.Describe;
    }

    @JSONField(name ="Params")
    public void setParams(String params){
        this.Params=params;
    }

    @JSONField(name ="Params")
    public String getParams(){
        return this.Params;
    }

    @JSONField(name ="TypeCode")
    public void setTypeCode(String typecode){
        this.TypeCode=typecode;
    }

    @JSONField(name ="TypeCode")
    public String getTypeCode(){
        return this.TypeCode;
    }

    @JSONField(name ="AddDate")
    public void setAddDate(Date adddate){
        this.AddDate=adddate;
    }

    @JSONField(name ="AddDate")
    public Date getAddDate(){
        return this.AddDate;
    }

    @JSONField(name ="StatusCode")
    public void setStatusCode(int statuscode){
        this.StatusCode=statuscode;
    }

    @JSONField(name ="StatusCode")
    public int getStatusCode(){
        return this.StatusCode;
    }

    @JSONField(name ="ViewCount")
    public void setViewCount(int viewcount){
        this.ViewCount = viewcount;
    }

    @JSONField(name ="ViewCount")
    public int getViewCount(){
        return this.ViewCount;
    }

    @JSONField(name ="ModifyDate")
    public void setModifyDate(Date modifydate){
        this.ModifyDate = modifydate;
    }

    @JSONField(name ="ModifyDate")
    public Date getModifyDate(){
        return this.ModifyDate;
    }

    @JSONField(name ="SubmitUserId")
    public void setSubmitUserId(String submituserid){
        this.SubmitUserId=submituserid;
    }

    @JSONField(name ="SubmitUserId")
    public String getSubmitUserId(){
        return this.SubmitUserId;
    }

    @JSONField(name ="PublishUserId")
    public void setPublishUserId(String publishuserid){
        this.PublishUserId = publishuserid;
    }

    @JSONField(name ="PublishUserId")
    public String getPublishUserId(){
        return this.PublishUserId;
    }

    @JSONField(name ="PublishDate")
    public void setPublishDate(Date publishdate){
        this.PublishDate=publishdate;
    }

    @JSONField(name ="PublishDate")
    public Date getPublishDate(){
        return this.PublishDate;
    }

    @JSONField(name ="IsDel")
    public void setIsDel(int isdel){
        this.IsDel=isdel;
    }

    @JSONField(name ="IsDel" )
    public int getIsDel(){
        return this.IsDel;
    }

    @JSONField(name ="SortCode")
    public void setSortCode(int sortcode){
        this.SortCode = sortcode;
    }

    @JSONField(name ="SortCode")
    public int getSortCode(){
        return this.SortCode;
    }

    @JSONField(name ="IsShow")
    public void setIsShow(int isshow){
        this.IsShow = isshow;
    }

    @JSONField(name ="IsShow")
    public int getIsShow(){
        return this.IsShow;
    }

    @JSONField(name ="PicPath")
    public void setPicPath(String picpath){
        this.PicPath=picpath;
    }

    @JSONField(name ="PicPath")
    public String getPicPath(){
        return this.PicPath;
    }

    public String getIsMyAttend(){
        return _IsMyAttend;
    }

    public void setIsMyAttend(String isMyAttend){
        _IsMyAttend=isMyAttend;
    }

    public String getUserName(){ return _UserName;}

    public void setUserName(String userName){ this._UserName=userName;}

    public String getUserPhone(){ return _UserPhone;}

    public void setUserPhone(String userPhone){ this._UserPhone=userPhone;}

    /**
     * Rebuilds the label from StatusCode on every call: 1 gives "待审核" (awaiting review), 2 gives
     * "审核通过" (approved) and 3 gives "审核失败" (rejected). Any other value, including the default 0,
     * matches no case and returns the empty string, never null. The output key is "StatusCodeNam",
     * exactly as the annotation spells it. No setter exists for the label, so JSON input cannot
     * change it.
     */
    @JSONField(name ="StatusCodeNam")
    public String getStatusCodeName() {
        String sReturn = "";
        switch (getStatusCode()) {
            case 1:
                sReturn = "待审核";
                break;
            case 2:
                sReturn = "审核通过";
                break;
            case 3:
                sReturn = "审核失败";
                break;
        }
        return sReturn;
    }
}
