/*
 * Groups messages under one card with an icon, title, category and unread count. It travels as
 * JSON under the short keys cate, qty, maxconsumertime and msgs, while icon and title keep
 * fastjson's default names. The message list is created lazily: the constructors leave it null
 * unless a first message is given, and addMsg creates it on first use, so getMsgs can return null.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EnMsgCard
{
    protected int icon;
    protected String title;
    protected int category;
    protected String maxConsumerTime;
    protected ArrayList<EnBaseMsg> msgs;
    /**
     * Starts at 0 for the no-argument constructor; the five-argument constructor overwrites it
     * with its argument.
     */
    protected int unReadNum = 0;
    
    public EnMsgCard()
    {
        
    }
    
    public EnMsgCard(int sIcon, String sTitle, int sCategory, int unReadNum, EnBaseMsg defautMsg)
    {
        icon = sIcon;
        title = sTitle;
        category = sCategory;
        this.unReadNum = unReadNum;
        // A null first message leaves msgs null rather than empty, so callers must handle both
        // cases.
        if(defautMsg != null)
        {
            msgs = new ArrayList<EnBaseMsg>();
            msgs.add(defautMsg);
        }
    }
    
    public int getIcon()
    {
        return icon;
    }
    
    public void setIcon(int sIcon)
    {
        icon = sIcon;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String sTitle)
    {
        title = sTitle;
    }
    
    @JSONField(name = "cate")
    public int getCategory()
    {
        return category;
    }
    
    @JSONField(name = "cate")
    public void setCategory(int sCategory)
    {
        category = sCategory;
    }
    
    @JSONField(name = "qty")
    public int getUnReadNum()
    {
        return unReadNum;
    }
    
    @JSONField(name = "qty")
    public void setUnReadNum(int newNum)
    {
        unReadNum = newNum;
    }
    
    @JSONField(name = "maxconsumertime")
    public String getMaxConsumerTime()
    {
        return maxConsumerTime;
    }
    
    @JSONField(name = "maxconsumertime")
    public void setMaxConsumerTime(String maxConsumerTime)
    {
        this.maxConsumerTime = maxConsumerTime;
    }
    
    @JSONField(name = "msgs")
    public ArrayList<EnBaseMsg> getMsgs()
    {
        return msgs;
    }
    
    @JSONField(name = "msgs")
    public void setMsgs(ArrayList<EnBaseMsg> msgs)
    {
        this.msgs = msgs;
    }
    
    /**
     * Appends the message, first creating the list if no constructor or setter supplied one;
     * duplicates and null are added as given.
     */
    public void addMsg(EnBaseMsg msg)
    {
        if(msgs == null)
        {
            msgs = new ArrayList<EnBaseMsg>();
        }
        msgs.add(msg);
    }
    
}
