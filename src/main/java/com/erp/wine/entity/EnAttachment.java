/*
 * Serializable data holder for one message attachment: plain getters and setters over string
 * fields, where only rawID is mapped to a JSON key ("rawid") that differs from its bean name.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 消息附件：EnBaseMsg 的 attachments 项，也是 Attachment 表的一行（msgID 为所属消息的 id）
 */
public class EnAttachment implements Serializable {
    /**
     * Fixed at 1 so the serialized form's version does not come from a hash computed over the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String msgID;
    private String rawID;
    private String name;
    private String tag;
    private String link;
    /**
     * The three extent fields are free string slots with no behaviour attached to them here.
     */
    private String extent1;
    private String extent2;
    private String extent3;

    public String getMsgID() { return msgID; }
    public void setMsgID(String msgID) { this.msgID = msgID; }

    /**
     * The getter and the setter both carry the annotation, so reading and writing JSON use the
     * same "rawid" key.
     */
    @JSONField(name = "rawid")
    public String getRawID() { return rawID; }
    @JSONField(name = "rawid")
    public void setRawID(String rawID) { this.rawID = rawID; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }

    public String getExtent1() { return extent1; }
    public void setExtent1(String extent1) { this.extent1 = extent1; }

    public String getExtent2() { return extent2; }
    public void setExtent2(String extent2) { this.extent2 = extent2; }

    public String getExtent3() { return extent3; }
    public void setExtent3(String extent3) { this.extent3 = extent3; }
}
