/*
 * Carries one person's summary for JSON: user code and name, a count, an image URL, and a
 * department code and name, each under a key equal to its property name. The class stands alone
 * rather than extending another entity, and it carries no table or column names.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnTaskPeo {

    private String UserCode;
    private String UserName;
    /**
     * An int, so it is 0 until set and is always written to JSON, even when it is zero.
     */
    private int  Count;
    private String ImageUrl;
    private String DepCode;
    private String DepName;



    @JSONField(name = "UserCode")
    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    @JSONField(name = "UserCode")
    public String getUserCode() {
        return UserCode;
    }
    @JSONField(name = "UserName")
    public void setUserName(String userName) {
        UserName = userName;
    }

    @JSONField(name = "UserName")
    public String getUserName() {
        return UserName;
    }
    @JSONField(name = "Count")
    public void setCount(int count) {
        Count = count;
    }

    @JSONField(name = "Count")
    public int getCount() {
        return Count;

    }
    @JSONField(name = "ImageUrl")
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    @JSONField(name = "ImageUrl")
    public String getImageUrl() {
        return ImageUrl;
    }

    @JSONField(name = "DepCode")
    public void setDepCode(String depCode) {
        DepCode = depCode;
    }

    @JSONField(name = "DepCode")
    public String getDepCode() {
        return DepCode;
    }
    @JSONField(name = "DepName")
    public void setDepName(String depName) {
        DepName = depName;
    }

    @JSONField(name = "DepName")
    public String getDepName() {
        return DepName;
    }

}
