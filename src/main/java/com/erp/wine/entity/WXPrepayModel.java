/*
 * Carries five strings (prepayId, appId, appKey, partnerId, noticeStr) through plain getters and
 * setters. It has no JSON annotations, so any JSON mapping uses default bean names.
 */
package com.erp.wine.entity;

import java.io.Serializable;

/**
 * Suppressing the serial warning leaves no serialVersionUID, so Java derives one from the class
 * shape, and any field change stops older serialized instances from being read.
 */
@SuppressWarnings({ "serial", "unused" })
public class WXPrepayModel implements Serializable
{
    protected String prepayId;
    protected String appId;
    protected String appKey;
    protected String partnerId;
    protected String noticeStr;
    
    public String getPrepayId()
    {
        return prepayId;
    }
    
    public void setPrepayId(String sPrepayId)
    {
        this.prepayId = sPrepayId;
    }
    
    public String getAppId()
    {
        return appId;
    }
    
    public void setAppId(String sAppId)
    {
        this.appId = sAppId;
    }
    
    public String getAppKey()
    {
        return appKey;
    }
    
    public void setAppKey(String sAppkey)
    {
        this.appKey = sAppkey;
    }
    
    public String getPartnerId()
    {
        return partnerId;
    }
    
    public void setPartnerId(String sPartnerId)
    {
        this.partnerId = sPartnerId;
    }
    
    public String getNoticeStr()
    {
        return this.noticeStr;
    }
    
    public void setNoticeStr(String sNoticeStr)
    {
        this.noticeStr = sNoticeStr;
    }
    
}
