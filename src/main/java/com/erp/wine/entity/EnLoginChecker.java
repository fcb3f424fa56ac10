/*
 * Holds the outcome of a login call as a bean that fastjson reads and writes under capitalised
 * keys such as IsSuccess, IsProxy and UserGUID. The nested UsrExtendInfo object is read into an
 * EnUserInfo, whose own annotations decide its inner keys. Each key is named on both the getter
 * and the setter, so reading and writing use the same name.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("unused")
public class EnLoginChecker
{
    /**
     * The two boolean flags read as false when the JSON leaves out their keys, and the reference
     * fields stay null.
     */
    private boolean isSuccess;
    private boolean isProxy;
    private String userGUID;
    private String errorInfo;
    private EnUserInfo userinfo;
    
    @JSONField(name = "IsSuccess")
    public boolean getIsSuccess()
    {
    	return isSuccess;
    }
    
    @JSONField(name = "IsSuccess")
    public void setIsSuccess(boolean bIsSuccess)
    {
    	isSuccess = bIsSuccess;
    }
    
    @JSONField(name = "IsProxy")
    public boolean getIsProxy()
    {
    	return isProxy;
    }
    
    @JSONField(name = "IsProxy")
    public void setIsProxy(boolean bIsProxy)
    {
    	isProxy = bIsProxy;
    }
    
    @JSONField(name = "UserGUID")
    public String getUserGUID()
    {
    	return userGUID;
    }
    
    @JSONField(name = "UserGUID")
    public void setUserGUID(String sUserGUID)
    {
    	userGUID = sUserGUID;
    }
    
    @JSONField(name = "ErrorInfo")
    public String getErrorInfo()
    {
    	return errorInfo;
    }
    
    @JSONField(name = "ErrorInfo")
    public void setErrorInfo(String sErrorInfo)
    {
    	errorInfo = sErrorInfo;
    }
    
    @JSONField(name = "UsrExtendInfo")
    public EnUserInfo getUserinfo()
    {
    	return userinfo;
    }
    
    @JSONField(name = "UsrExtendInfo")
    public void setUserinfo(EnUserInfo sUserinfo)
    {
    	userinfo = sUserinfo;
    }
    
}
