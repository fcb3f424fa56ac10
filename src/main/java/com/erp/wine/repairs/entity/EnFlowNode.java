/*
 * Carries six values under JSON keys equal to their field names: a long NodeID, a HandleDate, two
 * user strings, a Message and a HandleState string. No table or column names are declared, unlike
 * the row entities beside it.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnFlowNode {
    /**
     * A long, so JSON ids above Integer.MAX_VALUE bind without loss; it is 0 when NodeID is
     * absent.
     */
    private long NodeID;
    private Date HandleDate;
    private String HandleUserCode;
    private String HandleUserName;
    private String Message;
    /**
     * HandleState is free text, and nothing here limits which values it takes.
     */
    private String HandleState;

    @JSONField(name = "NodeID")
    public void  setNodeID(long nodeid){NodeID=nodeid;}

    @JSONField(name = "NodeID")
    public long   getNodeID(){return NodeID;}

    @JSONField(name = "HandleDate")
    public void  setHandleDate(Date handledate){HandleDate=handledate;}

    @JSONField(name = "HandleDate")
    public Date   getHandleDate(){return HandleDate;}

    @JSONField(name = "HandleUserCode")
    public void  setHandleUserCode(String handleusercode){HandleUserCode=handleusercode;}

    @JSONField(name = "HandleUserCode")
    public String  getHandleUserCode(){return HandleUserCode;}

    @JSONField(name = "HandleUserName")
    public void  setHandleUserName(String handleusername){HandleUserName=handleusername;}

    @JSONField(name = "HandleUserName")
    public String  getHandleUserName(){return HandleUserName;}

    @JSONField(name = "Message")
    public void  setMessage(String message){Message=message;}

    @JSONField(name = "Message")
    public String  getMessage(){return Message;}

    @JSONField(name = "HandleState")
    public void  setHandleState(String handleState){HandleState=handleState;}

    @JSONField(name = "HandleState")
    public String  getHandleState(){return HandleState;}

}
