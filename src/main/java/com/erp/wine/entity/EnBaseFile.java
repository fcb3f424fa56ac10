/*
 * Describes one file record. It pairs the BASE_File table name and its column names with a bean
 * whose JSON keys are those same names. fastjson uses the @JSONField annotation on each getter and
 * setter to map capitalized keys such as "FileId" to the private fields.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnBaseFile {
    /**
     * TableName and the ColumnNames constants are public and static but not final, so any code can
     * reassign them at runtime.
     */
    public static String TableName = "BASE_File";

    /**
     * Each DB_ constant holds the same text as the JSON key of its matching property, so one name
     * identifies a value in both the table and the JSON.
     */
    public static class ColumnNames {
        public static String DB_FileId = "FileId";
        public static String DB_ParentId = "ParentId";
        public static String DB_FileName = "FileName";
        public static String DB_FilePath = "FilePath";
        public static String DB_Introduction = "Introduction";
        public static String DB_FileType = "FileType";
        public static String DB_FileSize = "FileSize";
        public static String DB_FileImg = "FileImg";
        public static String DB_Extensions = "Extensions";
        public static String DB_Enabled = "Enabled";
        public static String DB_SortCode = "SortCode";
        public static String DB_DeleteMark = "DeleteMark";
        public static String DB_CreateDate = "CreateDate";
        public static String DB_CreateUserId = "CreateUserId";
        public static String DB_CreateUserName = "CreateUserName";
        public static String DB_ModifyDate = "ModifyDate";
        public static String DB_ModifyUserId = "ModifyUserId";
        public static String DB_ModifyUserName = "ModifyUserName";
        public static String DB_SysCode = "SysCode";
    }
    /**
     * Field names are capitalized to match the column constants, and fields are reached only
     * through the accessors below.
     */
    private String FileId;
    private String ParentId;

    private String FileName;
    private String FilePath;
    private String Introduction;
    private String FileType;
    /**
     * FileSize is kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String FileSize;
    private String FileImg;
    private String Extensions;

    /**
     * These int fields are 0 when the key is absent from the JSON or the setter is never called.
     */
    private int Enabled;
    private int SortCode;
    private int DeleteMark;

    /**
     * CreateDate and ModifyDate are java.util.Date values converted by fastjson while parsing; a
     * missing key leaves them null.
     */
    private Date CreateDate;
    private String CreateUserId;
    private String CreateUserName;

    private Date ModifyDate;
    private String ModifyUserId;
    private String ModifyUserName;

    private String SysCode;

    /**
     * Putting the annotation on both the setter and the getter means "FileId" is used when reading
     * and when writing JSON. Every other property follows the same pattern.
     */
    @JSONField(name = "FileId")
    public void setFileId(String fileid) {
        this.FileId = fileid;
    }

    @JSONField(name = "FileId")
    public String getFileId() {
        return this.FileId;
    }

    @JSONField(name = "ParentId")
    public void setParentId(String parentid) {
        this.ParentId = parentid;
    }

    @JSONField(name = "ParentId")
    public String getParentId() {
        return this.ParentId;
    }

    @JSONField(name = "FileName")
    public void setFileName(String filename) {
        this.FileName = filename;
    }

    @JSONField(name = "FileName")
    public String getFileName() {
        return this.FileName;
    }

    @JSONField(name = "FilePath")
    public void setFilePath(String filepath) {
        this.FilePath = filepath;
    }

    @JSONField(name = "FilePath")
    public String getFilePath() {
        return this.FilePath;
    }

    @JSONField(name = "Introduction")
    public void setIntroduction(String introduction) {
        this.Introduction = introduction;
    }

    @JSONField(name = "Introduction")
    public String getIntroduction() {
        return this.Introduction;
    }

    @JSONField(name = "FileType")
    public void setFileType(String filetype) {
        this.FileType = filetype;
    }

    @JSONField(name = "FileType")
    public String getFileType() {
        return this.FileType;
    }

    @JSONField(name = "FileSize")
    public void setFileSize(String filesize) {
        this.FileSize = filesize;
    }

    @JSONField(name = "FileSize")
    public String getFileSize() {
        return this.FileSize;
    }


    @JSONField(name = "FileImg")
    public void setFileImg(String fileimg) {
        this.FileImg = fileimg;
    }

    @JSONField(name = "FileImg")
    public String getFileImg() {
        return this.FileImg;
    }

    @JSONField(name = "Extensions")
    public void setExtensions(String extensions) {
        this.Extensions = extensions;
    }

    @JSONField(name = "Extensions")
    public String getExtensions() {
        return this.Extensions;
    }

    /**
     * Enabled is an int rather than a boolean, so the JSON supplies it as a number.
     */
    @JSONField(name = "Enabled")
    public void setEnabled(int enabled) {
        this.Enabled = enabled;
    }

    @JSONField(name = "Enabled")
    public int getEnabled() {
        return this.Enabled;
    }

    @JSONField(name = "SortCode")
    public void setSortCode(int sortcode) {
        this.SortCode = sortcode;
    }

    @JSONField(name = "SortCode")
    public int getSortCode() {
        return this.SortCode;
    }

    @JSONField(name = "DeleteMark")
    public void setDeleteMark(int deletemark) {
        this.DeleteMark = deletemark;
    }

    @JSONField(name = "DeleteMark")
    public int getDeleteMark() {
        return this.DeleteMark;
    }

    @JSONField(name = "CreateDate")
    public void setCreateDate(Date createdate) {
        this.CreateDate = createdate;
    }

    @JSONField(name = "CreateDate")
    public Date getCreateDate() {
        return this.CreateDate;
    }

    @JSONField(name = "CreateUserId")
    public void setCreateUserId(String createuserid) {
        this.CreateUserId = createuserid;
    }

    @JSONField(name = "CreateUserId")
    public String getCreateUserId() {
        return this.CreateUserId;
    }

    @JSONField(name = "CreateUserName")
    public void setCreateUserName(String createusername) {
        this.CreateUserName = createusername;
    }

    @JSONField(name = "CreateUserName")
    public String getCreateUserName() {
        return this.CreateUserName;
    }

    @JSONField(name = "ModifyDate")
    public void setModifyDate(Date modifydate) {
        this.ModifyDate = modifydate;
    }

    @JSONField(name = "ModifyDate")
    public Date getModifyDate() {
        return this.ModifyDate;
    }

    @JSONField(name = "ModifyUserId")
    public void setModifyUserId(String modifyuserid) {
        this.ModifyUserId = modifyuserid;
    }

    @JSONField(name = "ModifyUserId")
    public String getModifyUserId() {
        return this.ModifyUserId;
    }

    @JSONField(name = "ModifyUserName")
    public void setModifyUserName(String modifyusername) {
        this.ModifyUserName = modifyusername;
    }

    @JSONField(name = "ModifyUserName")
    public String getModifyUserName() {
        return this.ModifyUserName;
    }


    @JSONField(name = "SysCode")
    public void setSysCode(String syscode) {
        this.SysCode = syscode;
    }

    @JSONField(name = "SysCode")
    public String getSysCode() {
        return this.SysCode;
    }
}
