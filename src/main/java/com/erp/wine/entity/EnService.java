/*
 * Holds one service type read from JSON under TypeId, TypeName and Memo. icon has no annotation,
 * so it maps under the default key icon and stays 0 when that key is absent.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("unused")
public class EnService
{
	private int id;
	private String name;
	private int icon;
	private String memo;
    
	/**
	 * Both getID and setID carry the annotation, so the TypeId key holds for reading and writing
	 * regardless of how the accessor names are capitalised.
	 */
	@JSONField(name="TypeId")
    public int getID()
    {
    	return id;
    }
    
	@JSONField(name="TypeId")
    public void setID(int id)
    {
    	this.id = id;
    }
    
	@JSONField(name="TypeName")
    public String getName()
    {
    	return name;
    }
    
	@JSONField(name="TypeName")
    public void setName(String name)
    {
    	this.name = name;
    }
    
    public int getIcon()
    {
    	return icon;
    }
    
    public void setIcon(int icon)
    {
    	this.icon = icon;
    }
    
    @JSONField(name="Memo")
    public String getMemo()
    {
    	return memo;
    }
    
    @JSONField(name="Memo")
    public void setMemo(String memo)
    {
    	this.memo = memo;
    }
    
}
