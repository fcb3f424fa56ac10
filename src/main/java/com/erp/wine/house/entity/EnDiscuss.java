/*
 * Holds one comment as fastjson reads and writes it: each getter and setter pair carries the same
 * JSONField name, so the keys userName, photo, memo and date map onto these fields in both
 * directions.
 */
package com.erp.wine.house.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/*
* 服务人员评论
*
* */
public class EnDiscuss {

    // 评论人名称
    private String userName;

    // 评论人头像
    private String imgHead;

    // 评论
    private String  discussContent;

    // 评论日期
    private Date  discussDate;


    @JSONField(name = "userName")
    public String getUserName() {
        return userName;
    }

    @JSONField(name = "userName")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The key is photo, and StaffDiscussAdapter treats a null or empty value as no image.
     */
    @JSONField(name = "photo")
    public String getImgHead() {
        return imgHead;
    }

    @JSONField(name = "photo")
    public void setImgHead(String imgHead) {
        this.imgHead = imgHead;
    }

    @JSONField(name = "memo")
    public String getDiscussContent() {
        return discussContent;
    }

    @JSONField(name = "memo")
    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }


    /**
     * The key date is read into a Date, which the adapter formats with yyyy-MM-dd HH:mm:ss.
     */
    @JSONField(name = "date")
    public Date getDiscussDate() {
        return discussDate;
    }

    @JSONField(name = "date")
    public void setDiscussDate(Date discussDate) {
        this.discussDate = discussDate;
    }
}
