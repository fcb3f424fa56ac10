/*
 * Carries an item's code, name and details id as strings, each read and written under a JSON key
 * equal to its field name.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnItemDetails {
	private String ItemCode;
	private String ItemName;
	/**
	 * The details id is a string, so an id absent from parsed input reads null rather than 0.
	 */
	private String ItemDetailsId;
	
	@JSONField(name = "ItemCode")
	public void setItemCode(String aItemCode) {
		ItemCode = aItemCode;
	}
	@JSONField(name = "ItemCode")
	public String getItemCode() {
		return ItemCode;
	}
	
	@JSONField(name = "ItemName")
	public void setItemName(String aItemName) {
		ItemName = aItemName;
	}
	@JSONField(name = "ItemName")
	public String getItemName() {
		return ItemName;
	}
	@JSONField(name = "ItemDetailsId")
	public void setItemDetailsId(String aItemDetailsId) {
		ItemDetailsId = aItemDetailsId;
	}
	@JSONField(name = "ItemDetailsId")
	public String getItemDetailsId() {
		return ItemDetailsId;
	}
	
}
