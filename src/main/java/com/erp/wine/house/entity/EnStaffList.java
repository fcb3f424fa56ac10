/*
 * Models a staff list as fastjson reads it: the key total fills count, and rows fills a list of
 * EnStaffBaseInfo, which repeats a subset of EnStaff's fields under the same keys except ComId.
 * Nothing ties count to the list length, so count can differ from rows.size().
 */
package com.erp.wine.house.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 服务人员列表信息
 *
 */
public class EnStaffList {
    /**
     * When the key total is absent, count stays 0 even if rows holds items.
     */
    private int count;

    /**
     * rows stays null when the JSON has no rows key, so callers must check it before iterating.
     */
    private List<EnStaffBaseInfo> rows;

    @JSONField(name = "total")
    public int getCount() {
        return count;
    }

    @JSONField(name = "total")
    public void setCount(int count) {
        this.count = count;
    }

    @JSONField(name = "rows")
    public List<EnStaffBaseInfo> getRows() {
        return rows;
    }

    @JSONField(name = "rows")
    public void setRows(List<EnStaffBaseInfo> rows) {
        this.rows = rows;
    }

    /**
     * 服务人员基本信息
     */
    public class EnStaffBaseInfo {

        // 服务人员ID
        private String staffId;

        // 公司编号
        private int comID;

        // 头像URL
        private String headPic;

        // 服务人员姓名
        private String name;

        //技术分
        private String SkillScore;

        //服务分
        private String ServiceScore;

        //速度分
        private String SpeedScore;

        //订单数量
        private String orderCount;


        /**
         * EnStaffBaseInfo is a non-static inner class, so each instance holds a reference to an
         * enclosing EnStaffList, and creating one in code needs an EnStaffList instance. This
         * getter reads the key starffId, like EnStaff.
         */
        @JSONField(name = "starffId")
        public String getStaffId() {
            return staffId;
        }

        @JSONField(name = "starffId")
        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        /**
         * This key is ComId with a capital C, unlike comId in EnStaff, so the two classes read
         * different keys for the company number.
         */
        @JSONField(name = "ComId")
        public int getComID() {
            return comID;
        }

        @JSONField(name = "ComId")
        public void setComID(int comID) {
            this.comID = comID;
        }

        @JSONField(name = "sPic")
        public String getHeadPic() {
            return headPic;
        }

        @JSONField(name = "sPic")
        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        @JSONField(name = "sName")
        public String getName() {
            return name;
        }

        @JSONField(name = "sName")
        public void setName(String name) {
            this.name = name;
        }

        /**
         * OrderCount, like the Point keys below, is kept as a String.
         */
        @JSONField(name = "OrderCount")
        public String getOrderCount() {
            return orderCount;
        }

        @JSONField(name = "OrderCount")
        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        /**
         * Point1 to Point3 use the same keys as in EnStaff, so one JSON object fills the skill,
         * service and speed scores of both classes in the same way.
         */
        @JSONField(name = "Point1")
        public String getSkillScore() {
            return SkillScore;
        }

        @JSONField(name = "Point1")
        public void setSkillScore(String skillScore) {
            SkillScore = skillScore;
        }

        @JSONField(name = "Point2")
        public String getServiceScore() {
            return ServiceScore;
        }

        @JSONField(name = "Point2")
        public void setServiceScore(String serviceScore) {
            ServiceScore = serviceScore;
        }

        @JSONField(name = "Point3")
        public String getSpeedScore() {
            return SpeedScore;
        }

        @JSONField(name = "Point3")
        public void setSpeedScore(String speedScore) {
            SpeedScore = speedScore;
        }
    }
}
