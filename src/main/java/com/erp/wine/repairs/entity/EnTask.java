/*
 * Adds task details to a report record: a task id and name, a person's name, code and phone, a
 * mark, a percent value, and start and end dates, on top of every inherited EnRepDescribe
 * property. Fastjson writes the inherited properties and these new ones into one flat JSON object.
 * No table of its own is declared, so EnTask.TableName resolves to the inherited rep_describe.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnTask extends EnRepDescribe {
    private int TaskId;
    private String TaskName;
    private String OuPeople;
    private String OuPeopleCode;
    private String OuPeoplePhone;
    private String Mark;
    /**
     * Stored as any int; nothing here limits it to 0 through 100.
     */
    private int Percent;
    /**
     * Declared as java.util.Date while the accessors use the imported Date; both name the same
     * type.
     */
    private java.util.Date STaskDate;
    private java.util.Date FTaskDate;

    @JSONField(name = "TaskId")
    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    @JSONField(name = "TaskId")
    public int getTaskId() {
        return TaskId;
    }

    @JSONField(name = "TaskName")
    public void setTaskName(String taskName) {
        TaskName = taskName;
    }

    @JSONField(name = "TaskName")
    public String getTaskName() {
        return TaskName;
    }

    @JSONField(name = "OuPeople")
    public void setOuPeople(String OuPeople) {
        this.OuPeople = OuPeople;
    }

    @JSONField(name = "OuPeople")
    public String getOuPeople() {return OuPeople;}

    @JSONField(name = "OuPeopleCode")
    public void setOuPeopleCode(String OuPeopleCode) {
        this.OuPeopleCode = OuPeopleCode;
    }

    @JSONField(name = "OuPeopleCode")
    public String getOuPeopleCode() { return OuPeopleCode;}

    @JSONField(name = "OuPeoplePhone")
    public void setOuPeoplePhone(String OuPeoplePhone) {
        this.OuPeoplePhone = OuPeoplePhone;
    }

    @JSONField(name = "OuPeoplePhone")
    public String getOuPeoplePhone() { return OuPeoplePhone;}

    @JSONField(name = "Mark")
    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    @JSONField(name = "Mark")
    public String getMark() { return Mark;}


    @JSONField(name = "Percent")
    public void setPercent(int Percent) {
        this.Percent = Percent;
    }

    @JSONField(name = "Percent")
    public int getPercent() { return Percent;}


    /**
     * The two dates are serialized under the keys BDate and EDate, not STaskDate and FTaskDate, so
     * clients must read and send them under those keys.
     */
    @JSONField(name = "BDate")
    public void setSTaskDate(Date STaskDate) {
        this.STaskDate = STaskDate;
    }

    @JSONField(name = "BDate")
    public Date getSTaskDate() { return STaskDate;}


    @JSONField(name = "EDate")
    public void setFTaskDate(Date FTaskDate) {
        this.FTaskDate = FTaskDate;
    }

    @JSONField(name = "EDate")
    public Date getFTaskDate() { return FTaskDate;}
}
