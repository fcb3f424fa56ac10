/*
 * Maps rows of rep_fileupload to JSON: ColumnNames lists twelve column names, and the annotated
 * accessors expose thirteen private fields under JSON keys. The keys follow the column names, with
 * a one-letter prefix dropped where present and the first letter capitalized, e.g. lFileSize
 * becomes FileSize and sMnuCode becomes MnuCode, which is read through getMenuCode. FileUrl and
 * ServerCode have no column constant, and the bDel column has no field, so a row and its JSON do
 * not carry the same set of values.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnFileUpload {
    public static class ColumnNames{
        public static String DB_fileId = "fileId";
        public static String DB_descId = "descId";
        public static String DB_lFileType = "lFileType";
        public static String DB_sMnuCode = "sMnuCode";
        public static String DB_sFileName = "sFileName";
        public static String DB_sOldFileName = "sOldFileName";
        public static String DB_sNewFileName = "sNewFileName";
        public static String DB_lFileSize = "lFileSize";
        public static String DB_lFileTime = "lFileTime";
        public static String DB_sUserCode = "sUserCode";
        public static String DB_dDate = "dDate";
        public static String DB_bDel = "bDel";
    }

    /**
     * Ids are long, so JSON numbers up to Long.MAX_VALUE bind without overflow.
     */
    private long   FileId;
    private long   DescId;
    private int    FileType;
    private String FileName;
    private String OldFileName;
    private String NewFileName;
    /**
     * FileSize is a long and FileTime an int; the code attaches no unit to either.
     */
    private long    FileSize;
    private int     FileTime;
    private String  UserCode;
    /**
     * The field has the same name as its type; Java resolves Date in the declarations below as
     * java.util.Date and in the accessor bodies as this field.
     */
    private Date    Date;
    private String  MenuCode;
    private String  FileUrl;
    /**
     * Defaults to 0 when the JSON omits ServerCode, as every int field here does.
     */
    private int     ServerCode;
    public static String TableName="rep_fileupload";//表名

    public EnFileUpload(){}

    @JSONField(name = "FileId")
    public void  setFileId(long fileid){FileId=fileid;}

    @JSONField(name = "FileId")
    public long   getFileId(){return FileId;}

    @JSONField(name = "DescId")
    public void  setDescId(long descid){DescId=descid;}

    @JSONField(name = "DescId")
    public long   getDescId(){return DescId;}

    @JSONField(name = "FileType")
    public void  setFileType(int filetype){FileType=filetype;}

    @JSONField(name = "FileType")
    public int    getFileType(){return FileType;}

    @JSONField(name = "FileName")
    public void  setFileName(String filename){FileName=filename;}

    @JSONField(name = "FileName")
    public String getFileName(){return FileName;}

    @JSONField(name = "OldFileName")
    public void  setOldFileName(String oldfilename){OldFileName=oldfilename;}

    @JSONField(name = "OldFileName")
    public String getOldFileName(){return OldFileName;}

    @JSONField(name = "NewFileName")
    public void  setNewFileName(String newfilename){NewFileName=newfilename;}

    @JSONField(name = "NewFileName")
    public String getNewFileName(){return NewFileName;}

    @JSONField(name = "FileSize")
    public void  setFileSize(long filesize){FileSize=filesize;}

    @JSONField(name = "FileSize")
    public long getFileSize(){return FileSize;}

    @JSONField(name = "FileTime")
    public void  setFileTime(int filetime){FileTime=filetime;}

    @JSONField(name = "FileTime")
    public int  getFileTime(){return FileTime;}

    @JSONField(name = "UserCode")
    public void  setUserCode(String usercode){UserCode=usercode;}

    @JSONField(name = "UserCode")
    public String  getUserCode(){return UserCode;}

    @JSONField(name = "Date")
    public void  setDate(Date date){Date=date;}

    @JSONField(name = "Date")
    public Date  getDate(){return Date;}

    @JSONField(name = "FileUrl")
    public void  setFileUrl(String fileUrl){FileUrl=fileUrl;}

    @JSONField(name = "FileUrl")
    public String  getFileUrl(){return FileUrl;}

    @JSONField(name = "MnuCode")
    public void  setMenuCode(String menuCode){MenuCode=menuCode;}

    @JSONField(name = "MnuCode")
    public String  getMenuCode(){return MenuCode;}

    @JSONField(name = "ServerCode")
    public void  setServerCode(int serverCode){ServerCode=serverCode;}

    @JSONField(name = "ServerCode")
    public int  getServerCode(){return ServerCode;}
}
