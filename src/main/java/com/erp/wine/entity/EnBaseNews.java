/*
 * Holds one news record as a plain data bean that fastjson reads from and writes to JSON. Each
 * field is private and reached through a getter/setter pair. Most of these accessors carry an
 * @JSONField whose name equals the field name, so the JSON keys keep the capitalized field
 * spelling (for example "NewsId" or "ReadCount") rather than the lowerCamel names the library
 * would derive from the accessor names. No validation or computation happens here: whatever is set
 * is returned unchanged, and no call order is required.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * No constructor is declared, so a JSON parser uses the implicit no-argument one before calling
 * the setters. Until a key sets them, numeric fields hold 0 and object fields hold null.
 */
public class EnBaseNews {
        private String NewsId;	//新闻ID
        private String Introduction;    //导读
        private String Contents;         //内容
        private String Keywords;		//关键词
        private String AuditStatus;	    //发布状态
        /**
         * This is a primitive int, so a missing ReadCount key leaves 0 rather than null. The same
         * holds for Enabled, SortCode, DeleteMark and lType.
         */
        private int ReadCount;	        //阅读次数
        private int Enabled;
        private int SortCode;
        private int DeleteMark;
        /**
         * None of the Date annotations gives a format, so the JSON form of these dates is whatever
         * fastjson's default date handling produces.
         */
        private Date CreateDate;		//新闻发布日期
        private String CreateUserId;	//发布人Id
        private Date ModifyDate;		//修改时间
        private String ModifyUserId;	//修改职员Id
        private String CreateUserName;	//发布者
        private int lType; //新闻类型
        private String ModifyUserName;	//修改者
        private String DepartmentId;	//部门Id
        private String DepartmentName;	//部门名称
        private String PicPath;	//图片路径
        /**
         * Kept as a String rather than a boolean or int, so any text passes through exactly as
         * given.
         */
        private String IsHot;
        /**
         * The getter and the setter carry the same name, which keeps output and input on one key.
         * Renaming only one side would stop a record written by this class from parsing back into
         * this field.
         */
        @JSONField(name = "NewsId")
        public String getNewsId() {
            return NewsId;
        }

        @JSONField(name = "NewsId")
        public void setNewsId(String newsId) {
            NewsId = newsId;
        }
        @JSONField(name = "Introduction")
        public String getIntroduction() {
            return Introduction;
        }
        @JSONField(name = "Introduction")
        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }
        @JSONField(name = "Contents")
        public String getContents() {
            return Contents;
        }
        @JSONField(name = "Contents")
        public void setContents(String _Contents) {
            Contents = _Contents;
        }

        @JSONField(name = "Keywords")
        public String getKeywords() {
            return Keywords;
        }
        @JSONField(name = "Keywords")
        public void setKeywords(String _Keywords) {
            Keywords = _Keywords;
        }

        @JSONField(name = "AuditStatus")
        public String getAuditStatus() {
            return AuditStatus;
        }
        @JSONField(name = "AuditStatus")
        public void setAuditStatus(String _AuditStatus) {
            AuditStatus = _AuditStatus;
        }



        @JSONField(name = "ReadCount")
        public int getReadCount() {
            return ReadCount;
        }
        @JSONField(name = "ReadCount")
        public void setReadCount(int _ReadCount) {
            ReadCount = _ReadCount;
        }

        @JSONField(name = "Enabled")
        public int getEnabled() {
            return Enabled;
        }
        @JSONField(name = "Enabled")
        public void setEnabled(int _Enabled) {
            Enabled = _Enabled;
        }

        @JSONField(name = "SortCode")
        public int getSortCode() {
            return SortCode;
        }
        @JSONField(name = "SortCode")
        public void setSortCode(int _SortCode) {
            SortCode = _SortCode;
        }

        @JSONField(name = "DeleteMark")
        public int getDeleteMark() {
            return DeleteMark;
        }
        @JSONField(name = "DeleteMark")
        public void setDeleteMark(int _DeleteMark) {
            DeleteMark = _DeleteMark;
        }

        @JSONField(name = "CreateDate")
        public Date getCreateDate() {
            return CreateDate;
        }
        @JSONField(name = "CreateDate")
        public void setCreateDate(Date _CreateDate) {
            CreateDate = _CreateDate;
        }

        /**
         * The key is written exactly as lType, with a lowercase first letter, matching the
         * accessor spelling getlType/setlType.
         */
        @JSONField(name = "lType")
        public int getlType() {
            return lType;
        }
        @JSONField(name = "lType")
        public void setlType(int _lType) {
            lType = _lType;
        }

        @JSONField(name = "CreateUserId")
        public String getCreateUserId() {
            return CreateUserId;
        }
        @JSONField(name = "CreateUserId")
        public void setCreateUserId(String _CreateUserId) {
            CreateUserId = _CreateUserId;
        }

        @JSONField(name = "CreateUserName")
        public String getCreateUserName() {
            return CreateUserName;
        }
        @JSONField(name = "CreateUserName")
        public void setCreateUserName(String _CreateUserName) {
            CreateUserName = _CreateUserName;
        }

        @JSONField(name = "ModifyUserId")
        public String getModifyUserId() {
            return ModifyUserId;
        }
        public void setModifyUserId(String _ModifyUserId) {
            ModifyUserId = _ModifyUserId;
        }

        @JSONField(name = "ModifyUserName")
        public String getModifyUserName() {
            return ModifyUserName;
        }
        @JSONField(name = "ModifyUserName")
        public void setModifyUserName(String _ModifyUserName) {
            ModifyUserName = _ModifyUserName;
        }

        @JSONField(name = "DepartmentId")
        public String getDepartmentId() {
            return DepartmentId;
        }
        @JSONField(name = "DepartmentId")
        public void setDepartmentId(String _DepartmentId) {
            DepartmentId = _DepartmentId;
        }

        @JSONField(name = "DepartmentName")
        public String getDepartmentName() {
            return DepartmentName;
        }
        @JSONField(name = "DepartmentName")
        public void setDepartmentName(String _DepartmentName) {
            DepartmentName = _DepartmentName;
        }

        @JSONField(name = "ModifyDate")
        public Date getModifyDate() {
            return ModifyDate;
        }
        @JSONField(name = "ModifyDate")
        public void setModifyDate(Date _ModifyDate) {
            ModifyDate = _ModifyDate;
        }

        @JSONField(name = "PicPath")
        public String getPicPath() {
            return PicPath;
        }
        @JSONField(name = "PicPath")
        public void setPicPath(String _PicPath) {
            PicPath = _PicPath;
        }

       @JSONField(name = "IsHot")
        public String getIsHot(){
           return IsHot;
       }

        /**
         * The annotation binds this setter, setIsHow, to the "IsHot" key, so a JSON value under
         * IsHot is stored in the IsHot field through it.
         */
        @JSONField(name = "IsHot")
        public void setIsHow(String isHot){
            IsHot = isHot;
        }
}
