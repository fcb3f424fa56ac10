/*
 * Extends the report record with a list of uploaded files, carried in JSON under the key FileList;
 * the list stays null until the setter or deserialization fills it.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 需要处理附件
 */
public class EnRepDescribeWithFile extends EnRepDescribe {

    private List<EnFileUpload> FileList;//附件字段列表

    @JSONField(name = "FileList")
    public void setFileList(List<EnFileUpload> fileList) {
        FileList = fileList;
    }

    @JSONField(name = "FileList")
    public List<EnFileUpload> getFileList() {
        return FileList;
    }
}
