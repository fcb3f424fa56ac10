/*
 * Holds one staff member's profile as fastjson maps it. Each getter and setter pair names a JSON
 * key, and most keys differ from the field names, for example sPic for headPic, lAge for age, and
 * Point1 to Point3 for the three scores. Implementing Serializable lets an instance be written
 * with Java object serialization, and every field here is a String or an int.
 * EnStaffList.EnStaffBaseInfo carries a subset of these fields under the same keys, apart from its
 * company key.
 */
package com.erp.wine.house.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * * 服务人员信息
 *
 */
public class EnStaff implements Serializable{
    // 服务人员ID
    private String staffId;

    // 公司编号
    private int comID;

    // 类型编号
    private int typeId;

    // 头像URL
    private String headPic;

    // 服务人员姓名
    private String name;

    // 年龄
    private String age;

    // 语言
    private String language;

    //民族
    private String Country;

    //籍贯（省）
    private String provice;

    //籍贯（城市）
    private String city;

    //服务人员性格
    private String character;

    //服务人员文化程度
    private String Education;

    //工作年限
    private String WorkYears;

    //服务人员特长
    private String Speciality;

    //技术分
    private String SkillScore;

    //服务分
    private String ServiceScore;

    //速度分
    private String SpeedScore;

    //订单数量
    private String orderCount;

    /**
     * The accessors read and write under the key starffId, not under the field's own name staffId.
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
     * The JSON key is comId and the Java field is comID, while EnStaffList.EnStaffBaseInfo reads
     * the capitalised key ComId instead.
     */
    @JSONField(name = "comId")
    public int getComID() {
        return comID;
    }

    @JSONField(name = "comId")
    public void setComID(int comID) {
        this.comID = comID;
    }

    @JSONField(name = "typeId")
    public int getTypeId() {
        return typeId;
    }

    @JSONField(name = "typeId")
    public void setTypeId(int typeId) {
        this.typeId = typeId;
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
     * Age comes from lAge and is kept as a String, so any numeric use needs parsing by the caller.
     */
    @JSONField(name = "lAge")
    public String getAge() {
        return age;
    }

    @JSONField(name = "lAge")
    public void setAge(String age) {
        this.age = age;
    }

    @JSONField(name = "sDialects")
    public String getLanguage() {
        return language;
    }

    @JSONField(name = "sDialects")
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The key sCounty fills the field named Country. Setters of capitalised fields assign without
     * this, which works because their lower-case parameter names do not shadow the fields.
     */
    @JSONField(name = "sCounty")
    public String getCountry() {
        return Country;
    }

    @JSONField(name = "sCounty")
    public void setCountry(String country) {
        Country = country;
    }

    @JSONField(name = "sProvice")
    public String getProvice() {
        return provice;
    }

    @JSONField(name = "sProvice")
    public void setProvice(String provice) {
        this.provice = provice;
    }

    @JSONField(name = "sCity")
    public String getCity() {
        return city;
    }

    @JSONField(name = "sCity")
    public void setCity(String city) {
        this.city = city;
    }

    @JSONField(name = "sCharacter")
    public String getCharacter() {
        return character;
    }

    @JSONField(name = "sCharacter")
    public void setCharacter(String character) {
        this.character = character;
    }

    @JSONField(name = "sDegree")
    public String getEducation() {
        return Education;
    }

    @JSONField(name = "sDegree")
    public void setEducation(String education) {
        Education = education;
    }

    /**
     * lWorkYear is held as a String, like age and the three scores.
     */
    @JSONField(name = "lWorkYear")
    public String getWorkYears() {
        return WorkYears;
    }

    @JSONField(name = "lWorkYear")
    public void setWorkYears(String workYears) {
        WorkYears = workYears;
    }

    @JSONField(name = "sSpecial")
    public String getSpeciality() {
        return Speciality;
    }

    @JSONField(name = "sSpecial")
    public void setSpeciality(String speciality) {
        Speciality = speciality;
    }

    /**
     * Point1, Point2 and Point3 fill the skill, service and speed scores in that order, each as a
     * String.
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

    /**
     * OrderCount is a String, so it cannot be summed or compared numerically without parsing.
     */
    @JSONField(name = "OrderCount")
    public String getOrderCount() {
        return orderCount;
    }

    @JSONField(name = "OrderCount")
    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
