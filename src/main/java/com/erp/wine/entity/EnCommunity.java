/*
 * Carries one community record and its associated com values as a fastjson bean. Each of the five
 * String fields has a getter and setter annotated with the field's own lowerCamel name as the JSON
 * key. Values pass through unchanged, and nothing is checked or derived.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnCommunity {
    private String communityId;
    private String communityName;
    private String comId;
    private String comName;
    private String encryptComID;

    @JSONField(name = "communityId")
    public String getCommunityId(){
        return communityId;
    }
    @JSONField(name = "communityId")
    public void setCommunityId(String communityId){
        this.communityId = communityId;
    }

    @JSONField(name = "communityName")
    public String getCommunityName(){
        return communityName;
    }
    @JSONField(name = "communityName")
    public void setCommunityName(String communityName){
        this.communityName = communityName;
    }

    @JSONField(name = "comId")
    public String getComId(){
        return comId;
    }
    @JSONField(name = "comId")
    public void setComId(String comId){
        this.comId = comId;
    }

    @JSONField(name = "comName")
    public String getComName(){
        return comName;
    }
    @JSONField(name = "comName")
    public void setComName(String comName){
        this.comName = comName;
    }

    /**
     * Output uses the key spelled encryptComID, with its uppercase ID ending, the same as the
     * field.
     */
    @JSONField(name = "encryptComID")
    public String getEncryptComID(){
        return encryptComID;
    }
    @JSONField(name = "encryptComID")
    public void setEncryptComID(String encryptComID){
        this.encryptComID = encryptComID;
    }
}
