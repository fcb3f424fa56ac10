/*
 * Describes one news or message record in two vocabularies that often differ: TableName and
 * ColumnNames give database names, while the JSONField annotations give the wire keys. For
 * example, the column addTime travels as sendDate, id as msgRecordId, type as newsType, title as
 * newsTitle and picPath as image. Fields such as partitionID, buildID, msgType and read have JSON
 * keys but no ColumnNames entry. The class is Serializable, so its fields also define the Java
 * serialization form.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class EnNews implements Serializable {
    /**
     * The fixed value means Java serialization does not reject older streams after fields change;
     * fields added later read back as defaults, and fields that are no longer declared are
     * dropped.
     */
    private static final long serialVersionUID = 1L;
    public static final String TableName = "News"; // 表名
    
    /**
     * Maps each constant to the column name returned by getName; each constant is its column name
     * with a DB_ prefix, so DB_personCode gives personCode.
     */
    public enum ColumnNames
    {
        DB_id("id"),
        DB_title("title"),
        DB_addTime("addTime"),
        DB_picPath("picPath"),
        DB_content("content"),
        DB_praise("praise"),
        DB_type("type"),
        DB_communityID("communityID"),
        DB_communityName("communityName"),
        DB_personCode("personCode"),
        DB_personName("personName"),
        DB_userID("userID");
        
        /**
         * Set once by the constructor; enum constructors are always private, so the explicit
         * modifier changes nothing.
         */
        private String name;
        private ColumnNames(String name)
        {
            this.name = name;
        }
        public String getName()
        {
            return name;
        }
    }
    
    /**
     * Numeric fields that neither the JSON nor a constructor fills default to 0.
     */
    private int id;
    private int type;
    
    /**
     * Location identifiers are strings here, while comID below is an int, and EnUserInfo keeps its
     * ComID as a String, so copying between the two needs parsing.
     */
    private String communityID;
    private String communityName;
    private String partitionID;
    private String partitionName;
    private String buildID;
    private String buildName;
    private String estateID;
    private String doorCode;
    private String title;
    private String content;
    private String picPath;
    private String userID;
    private String userName;
    private String personCode;
    private String personName;
    private int praise;
    private int comID;
    private int msgType;
    private int sendType;
    private String depCode;
    /**
     * Carried as a java.util.Date under sendDate; the annotation sets no format, so its written
     * form follows fastjson's configuration.
     */
    private Date addTime;
    /**
     * read and succeed are plain ints rather than booleans, and nothing here limits their range.
     */
    private int read;
    private int succeed;
    /**
     * Has no JSONField, so fastjson names it from the isSupported/setSupported pair, which gives
     * the key supported rather than isSupported.
     */
    private boolean isSupported;
    
    /**
     * id is stored in the database column id but travels in JSON as msgRecordId.
     */
    @JSONField(name="msgRecordId")
    public int getId() 
    {
        return id;
    }
    
    @JSONField(name="msgRecordId")
    public void setId(int id)
    {
        this.id = id;
    }
    
    /**
     * The picture path is exchanged under the key image, although its column is picPath.
     */
    @JSONField(name="image")
    public String getPicPath() 
    {
        return picPath;
    }
    
    @JSONField(name="image")
    public void setPicPath(String picPath) 
    {
        this.picPath = picPath;
    }
    
    @JSONField(name="communityId")
    public String getCommunityID() 
    {
        return communityID;
    }
    
    @JSONField(name="communityId")
    public void setCommunityID(String communityID) 
    {
        this.communityID = communityID;
    }
    
    @JSONField(name="communityName")
    public String getCommunityName() 
    {
        return communityName;
    }
    
    @JSONField(name="communityName")
    public void setCommunityName(String communityName) 
    {
        this.communityName = communityName;
    }
    
    @JSONField(name="partitionId")
    public String getPartitionID() 
    {
        return partitionID;
    }
    
    @JSONField(name="partitionId")
    public void setPartitionID(String partitionID) 
    {
        this.partitionID = partitionID;
    }
    
    @JSONField(name="partitionName")
    public String getPartitionName() 
    {
        return partitionName;
    }
    
    @JSONField(name="partitionName")
    public void setPartitionName(String partitionName) 
    {
        this.partitionName = partitionName;
    }
    
    @JSONField(name="buildID")
    public String getBuildID() 
    {
        return buildID;
    }
    
    @JSONField(name="buildID")
    public void setBuildID(String buildID) 
    {
        this.buildID = buildID;
    }
    
    @JSONField(name="buildName")
    public String getBuildName() 
    {
        return buildName;
    }
    
    @JSONField(name="buildName")
    public void setBuildName(String buildName) 
    {
        this.buildName = buildName;
    }
    
    @JSONField(name="estateID")
    public String getEstateID() 
    {
        return estateID;
    }
    
    @JSONField(name="estateID")
    public void setEstateID(String estateID) 
    {
        this.estateID = estateID;
    }
    
    @JSONField(name="doorCode")
    public String getDoorCode() 
    {
        return doorCode;
    }
    
    @JSONField(name="doorCode")
    public void setDoorCode(String doorCode) 
    {
        this.doorCode = doorCode;
    }
    
    @JSONField(name="userID")
    public String getUserID() 
    {
        return userID;
    }
    
    @JSONField(name="userID")
    public void setUserID(String userID) 
    {
        this.userID = userID;
    }
    
    @JSONField(name="userName")
    public String getUserName() 
    {
        return userName;
    }
    
    @JSONField(name="userName")
    public void setUserName(String userName) 
    {
        this.userName = userName;
    }
    
    @JSONField(name="content")
    public String getContent() 
    {
        return content;
    }
    
    @JSONField(name="content")
    public void setContent(String content) 
    {
        this.content = content;
    }
    
    @JSONField(name="personCode")
    public String getPersonCode()
    {
        return personCode;
    }
    
    @JSONField(name="personCode")
    public void setPersonCode(String personCode)
    {
        this.personCode = personCode;
    }
    
    @JSONField(name="personName")
    public String getPersonName()
    {
        return personName;
    }
    
    @JSONField(name="personName")
    public void setPersonName(String personName)
    {
        this.personName = personName;
    }
    
    @JSONField(name="comId")
    public int getComID()
    {
        return comID;
    }
    
    @JSONField(name="comId")
    public void setComID(int comID)
    {
        this.comID = comID;
    }
    
    @JSONField(name="msgType")
    public int getMsgType()
    {
        return msgType;
    }
    
    @JSONField(name="msgType")
    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }
    
    @JSONField(name="sendType")
    public int getSendType()
    {
        return sendType;
    }
    
    @JSONField(name="sendType")
    public void setSendType(int sendType)
    {
        this.sendType = sendType;
    }
    
    @JSONField(name="depCode")
    public String getDepCode()
    {
        return depCode;
    }
    
    @JSONField(name="depCode")
    public void setDepCode(String depCode)
    {
        this.depCode = depCode;
    }
    
    /**
     * addTime is sent and read under sendDate, though its database column is addTime.
     */
    @JSONField(name="sendDate")
    public Date getAddTime()
    {
        return addTime;
    }
    
    @JSONField(name="sendDate")
    public void setAddTime(Date addTime)
    {
        this.addTime = addTime;
    }
    
    @JSONField(name="read")
    public int getRead()
    {
        return read;
    }
    
    @JSONField(name="read")
    public void setRead(int read)
    {
        this.read = read;
    }
    
    @JSONField(name="praise")
    public int getPraise() 
    {
        return praise;
    }
    
    @JSONField(name="praise")
    public void setPraise(int praise) 
    {
        this.praise = praise;
    }
    
    /**
     * type travels as newsType; the setter takes any int, not only the values that EnumNewsType
     * declares.
     */
    @JSONField(name="newsType")
    public int getType()
    {
        return type;
    }
    
    @JSONField(name="newsType")
    public void setType(int type) 
    {
        this.type = type;
    }

    /**
     * title travels as newsTitle while its column is title.
     */
    @JSONField(name="newsTitle")
    public String getTitle() 
    {
        return title;
    }
    
    @JSONField(name="newsTitle")
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    @JSONField(name="succeed")
    public int getSucceed()
    {
        return succeed;
    }
    
    @JSONField(name="succeed")
    public void setSucceed(int succeed)
    {
        this.succeed = succeed;
    }
    
    public boolean isSupported()
    {
        return isSupported;
    }
    
    public void setSupported(boolean isSupported)
    {
        this.isSupported = isSupported;
    }

    public EnNews()
    {
        
    }
    
    /**
     * Sets only type, title, content and picPath; every other reference stays null and every other
     * number stays 0, so new EnNews(2, t, c, p) has id 0 and addTime null.
     */
    public EnNews(int type, String title, String content, String picPath)
    {
        this.type = type;
        this.title = title;
        this.content = content;
        this.picPath = picPath;
    }
    
}
