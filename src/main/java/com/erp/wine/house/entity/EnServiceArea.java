/*
 * Holds one service area as fastjson reads it, with areaId, comId and sName mapped onto fields. It
 * also has a public checked flag that starts false on each new instance and carries no JSONField
 * annotation.
 */
package com.erp.wine.house.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务范围
 *
 */
public class EnServiceArea {

    // 服务范围ID
    private String areaId;

    // 公司编号
    private String comId;

    // 服务范围名称
    private String name;

    // 该服务范围是否被选择上了
    public boolean checked=false;

    @JSONField(name = "areaId")
    public String getAreaId() {
        return areaId;
    }

    @JSONField(name = "areaId")
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * comId is a String here, while EnHouseOrder and EnStaff hold comId as an int.
     */
    @JSONField(name = "comId")
    public String getComId() {
        return comId;
    }

    @JSONField(name = "comId")
    public void setComId(String comId) {
        this.comId = comId;
    }

    /**
     * The key sName fills the field name.
     */
    @JSONField(name = "sName")
    public String getName() {
        return name;
    }

    @JSONField(name = "sName")
    public void setName(String name) {
        this.name = name;
    }
}
