/*
 * Wraps a list of EnMsgCard under the JSON key list; the list stays null until it is set or read
 * from JSON.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EnMsgList
{
    private ArrayList<EnMsgCard> list;
    
    @JSONField(name = "list")
    public ArrayList<EnMsgCard> getList()
    {
        return list;
    }
    
    @JSONField(name = "list")
    public void setList(ArrayList<EnMsgCard> sList)
    {
        list = sList;
    }
    
}
