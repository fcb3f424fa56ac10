/*
 * Carries one message with its identifiers, category, text fields, sender and receiver, timestamps
 * kept as strings, spare extension fields, a read flag and optional attachments. fastjson maps it
 * from lowercase JSON keys, and it can also go through Java serialization. Attachments can be set
 * as a whole list or appended one at a time, and the list is created on the first append.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class EnBaseMsg implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String rawID;
    private int category;
    private String title;
    private String tag;
    private String content;
    private String sender;
    private String receiver;
    /**
     * createtime and consumertime are kept as raw strings; no date parsing happens here.
     */
    private String createtime;
    private String consumertime;
    private String extent1;
    private String extent2;
    private String extent3;
    private int isRead;
    private ArrayList<EnAttachment> attachments;

    /**
     * The annotation fixes the JSON key to lowercase "id" for getID and setID.
     */
    @JSONField(name = "id")
    public String getID(){ return id; }
    @JSONField(name = "id")
    public void setID(String id) { this.id = id; }

    /**
     * rawID is read from and written to the all-lowercase key "rawid".
     */
    @JSONField(name = "rawid")
    public String getRawID(){ return rawID; }
    @JSONField(name = "rawid")
    public void setRawID(String rawID) { this.rawID = rawID; }

    @JSONField(name = "category")
    public int getCategory() { return category; }
    @JSONField(name = "category")
    public void setCategory(int category) { this.category = category; }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }
    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "tag")
    public String getTag() {
        return tag;
    }
    @JSONField(name = "tag")
    public void setTag(String tag) {
        this.tag = tag;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }
    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "sender")
    public String getSender() {
        return sender;
    }
    @JSONField(name = "sender")
    public void setSender(String sender) {
        this.sender = sender;
    }

    @JSONField(name = "receiver")
    public String getReceiver() {
        return receiver;
    }
    @JSONField(name = "receiver")
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    @JSONField(name = "createtime")
    public String getCreatetime() {
        return createtime;
    }
    @JSONField(name = "createtime")
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @JSONField(name = "consumertime")
    public String getConsumertime() {
        return consumertime;
    }
    @JSONField(name = "consumertime")
    public void setConsumertime(String consumertime) {
        this.consumertime = consumertime;
    }

    @JSONField(name = "extent1")
    public String getExtent1() { return extent1; }
    @JSONField(name = "extent1")
    public void setExtent1(String extent1) { this.extent1 = extent1; }

    @JSONField(name = "extent2")
    public String getExtent2() { return extent2; }
    @JSONField(name = "extent2")
    public void setExtent2(String extent2) { this.extent2 = extent2; }

    @JSONField(name = "extent3")
    public String getExtent3() { return extent3; }
    @JSONField(name = "extent3")
    public void setExtent3(String extent3) { this.extent3 = extent3; }

    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead){this.isRead = isRead;}

    @JSONField(name = "attachments")
    public ArrayList<EnAttachment> getAttachments(){return this.attachments; }
    @JSONField(name = "attachments")
    public void setAttachments(ArrayList<EnAttachment> attachments){this.attachments = attachments;}


    public EnBaseMsg(){}
    /**
     * Sets isRead to 0 explicitly; attachments stays null until addAttachment or setAttachments is
     * called.
     */
    public EnBaseMsg(int category, String title, String content){
        this.category = category;
        this.title = title;
        this.content = content;
        this.isRead = 0;
    }

    /**
     * Creates the list on first use, so a null list becomes a one-element list. A null att is
     * added as a null entry.
     */
    public void addAttachment(EnAttachment att){
        if(attachments == null){
            attachments = new ArrayList<>();
        }
        attachments.add(att);
    }
}
