/*
 * Wraps one EnStaff under the JSON key Result, so the staff object inside Result is read into
 * entity.
 */
package com.erp.wine.house.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务人员详细信息
 *
 */
public class EnStaffDetail {
    private EnStaff entity;

    @JSONField(name = "Result")
    public EnStaff getEntity() {
        return entity;
    }

    @JSONField(name = "Result")
    public void setEntity(EnStaff entity) {
        this.entity = entity;
    }
}
