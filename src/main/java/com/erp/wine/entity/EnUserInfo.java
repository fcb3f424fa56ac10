/*
 * Holds a user's profile and location details, exchanged as JSON under capitalised keys and also
 * Java-serializable. Most fields map one-to-one to a key through matching JSONField annotations on
 * their getter and setter. EnLoginChecker receives an instance nested under UsrExtendInfo. Every
 * value, identifiers included, is a String, and any value the JSON leaves out stays null.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and a change to
 * fields or methods makes earlier serialized instances unreadable.
 */
@SuppressWarnings("unused")
public class EnUserInfo implements Serializable
{

	/**
	 * Location fields come in id and name pairs for community, partition, build, layer and unit;
	 * estate has only an id, and the door has a code and a number.
	 */
	private String userID;
    private String userName;
    private String password;
    private String telephone;
    private String email;
    private String communityID;
    private String communityName;
    private String estateID;
    /**
     * encryptComID and comID are independent strings, and nothing here derives one from the other.
     */
    private String encryptComID;
    private String comID;
    private String comName;
    private String province;
    private String city;
    private String district;
    private String address;
    private String partitionID;
    private String partitionName;
    private String buildID;
    private String buildName;    
    private String layerID;
    private String layerName;
    private String unitID;
    private String unitName;
    private String doorCode;
    private String doorNumber;
    /**
     * Kept as the raw string from the LastLoginTime key; no date parsing happens here.
     */
    private String lastLoginTime;
    
    /**
     * Each property repeats its JSONField name on getter and setter; renaming only one side would
     * make reading and writing use different keys.
     */
    @JSONField(name = "UserID")
    public String getUserID()
    {
    	return userID;
    }
    
    @JSONField(name = "UserID")
    public void setUserID(String sUserID)
    {
    	userID = sUserID;
    }
    
    @JSONField(name = "UserName")
    public String getUserName()
    {
    	return userName;
    }
    
    @JSONField(name = "UserName")
    public void setUserName(String sUserName)
    {
    	userName = sUserName;
    }
     
    /**
     * telephone travels under MobileNo, the only key here whose word differs from its field name.
     */
    @JSONField(name = "MobileNo")
    public String getTelephone()
    {
    	return telephone;
    }
    
    @JSONField(name = "MobileNo")
    public void setTelephone(String sTelephone)
    {
    	telephone = sTelephone;
    }
   
    @JSONField(name = "Email")
    public String getEmail()
    {
    	return email;
    }
    
    @JSONField(name = "Email")
    public void setEmail(String sEmail)
    {
    	email = sEmail;
    }
    
    @JSONField(name = "CommunityID")
    public String getCommunityID()
    {
    	return communityID;
    }
    
    @JSONField(name = "CommunityID")
    public void setCommunityID(String sCommunityID)
    {
    	communityID = sCommunityID;
    }
    
    @JSONField(name = "CommunityName")
    public String getCommunityName()
    {
    	return communityName;
    }
    
    @JSONField(name = "CommunityName")
    public void setCommunityName(String sCommunityName)
    {
    	communityName = sCommunityName;
    }
    
    /**
     * Province, City, District and Address are free strings with no link to the id fields.
     */
    @JSONField(name = "Province")
    public String getProvince()
    {
    	return province;
    }
    
    @JSONField(name = "Province")
    public void setProvince(String sProvince)
    {
    	province = sProvince;
    }
    
    @JSONField(name = "City")
    public String getCity()
    {
    	return city;
    }
    
    @JSONField(name = "City")
    public void setCity(String sCity)
    {
    	city = sCity;
    }
    
    @JSONField(name = "District")
    public String getDistrict()
    {
    	return district;
    }
    
    @JSONField(name = "District")
    public void setDistrict(String sDistrict)
    {
    	district = sDistrict;
    }
    
    @JSONField(name = "Address")
    public String getAddress()
    {
    	return address;
    }
    
    @JSONField(name = "Address")
    public void setAddress(String sAddress)
    {
    	address = sAddress;
    }
    
    /**
     * ComID is a String here, but EnNews holds comId as an int.
     */
    @JSONField(name = "ComID")
    public String getComID()
    {
    	return comID;
    }
    
    @JSONField(name = "ComID")
    public void setComID(String sComID)
    {
    	comID = sComID;
    }
    
    @JSONField(name = "EncryptComID")
    public String getEncryptComID()
    {
    	return encryptComID;
    }
    
    @JSONField(name = "EncryptComID")
    public void setEncryptComID(String sEncryptComID)
    {
    	encryptComID = sEncryptComID;
    }
    
    @JSONField(name = "ComName")
    public String getComName()
    {
    	return comName;
    }
    
    @JSONField(name = "ComName")
    public void setComName(String sComName)
    {
    	comName = sComName;
    }
    
    @JSONField(name = "EstateID")
    public String getEstateID()
    {
    	return estateID;
    }
    
    @JSONField(name = "EstateID")
    public void setEstateID(String sEstateID)
    {
    	estateID = sEstateID;
    }
    
    /**
     * From here on the keys use Id rather than ID (PartitionId, BuildId, LayerId, UnitId), unlike
     * UserID, CommunityID, ComID and EstateID above; these exact spellings are what serialization
     * writes.
     */
    @JSONField(name = "PartitionId")
    public String getPartitionID()
    {
    	return partitionID;
    }
    
    @JSONField(name = "PartitionId")
    public void setPartitionID(String sPartitionID)
    {
    	partitionID = sPartitionID;
    }
    
    @JSONField(name = "PartitionName")
    public String getPartitionName()
    {
    	return partitionName;
    }
    
    @JSONField(name = "PartitionName")
    public void setPartitionName(String sPartitionName)
    {
    	partitionName = sPartitionName;
    }
    
    @JSONField(name = "BuildId")
    public String getBuildID()
    {
    	return buildID;
    }
    
    @JSONField(name = "BuildId")
    public void setBuildID(String sBuildID)
    {
    	buildID = sBuildID;
    }

    @JSONField(name = "BuildName")
    public String getBuildName()
    {
    	return buildName;
    }
    
    @JSONField(name = "BuildName")
    public void setBuildName(String sBuildName)
    {
    	buildName = sBuildName;
    }
    
    @JSONField(name = "LayerId")
    public String getLayerID()
    {
    	return layerID;
    }
    
    @JSONField(name = "LayerId")
    public void setLayerID(String sLayerID)
    {
    	layerID = sLayerID;
    }
    
    @JSONField(name = "LayerName")
    public String getLayerName()
    {
    	return layerName;
    }
    
    @JSONField(name = "LayerName")
    public void setLayerName(String sLayerName)
    {
    	layerName = sLayerName;
    }
    
    @JSONField(name = "UnitId")
    public String getUnitID()
    {
    	return unitID;
    }
    
    @JSONField(name = "UnitId")
    public void setUnitID(String sUnitID)
    {
    	unitID = sUnitID;
    }
    
    @JSONField(name = "UnitName")
    public String getUnitName()
    {
    	return unitName;
    }
    
    @JSONField(name = "UnitName")
    public void setUnitName(String sUnitName)
    {
    	unitName = sUnitName;
    }
    
    @JSONField(name = "DoorCode")
    public String getDoorCode()
    {
    	return doorCode;
    }
    
    @JSONField(name = "DoorCode")
    public void setDoorCode(String sDoorCode)
    {
    	doorCode = sDoorCode;
    }
    
    @JSONField(name = "DoorNumber")
    public String getDoorNumber()
    {
    	return doorNumber;
    }
    
    @JSONField(name = "DoorNumber")
    public void setDoorNumber(String sDoorNumber)
    {
    	doorNumber = sDoorNumber;
    }
    
    /**
     * Unlike every other field, no annotation renames it, so fastjson uses the lowercase default
     * key password in both directions, and serializing a user with a password set writes it out.
     */
    public String getPassword()
    {
    	return password;
    }

    public void setPassword(String sPassword)
    {
    	password = sPassword;
    }
    
    @JSONField(name = "LastLoginTime")
    public String getLastLoginTime()
    {
    	return lastLoginTime;
    }
    
    @JSONField(name = "LastLoginTime")
    public void setLastLoginTime(String sLastLoginTime)
    {
    	lastLoginTime = sLastLoginTime;
    }
    
}
