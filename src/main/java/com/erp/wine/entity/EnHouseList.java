/*
 * Wraps a list of houses under the JSON key infoList; each entry gives an estate id, a door code
 * and number, and a floor id and name. All ids here are strings, unlike the long ids of the other
 * estate entities, so they must be parsed before they are compared with those.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class EnHouseList {

	private ArrayList<EnHouse> infoList;
	
	/**
	 * A non-static inner class, so each instance needs an enclosing EnHouseList and is created as
	 * outer.new EnHouse().
	 */
	public class EnHouse {
		
		private String doorCode;
	
		private String doorNumber;

		private String estateId;

		private String layerId;
		
		private String layerName;
		
		
		@JSONField(name = "estateId")
		public String getEstateId() {
			return estateId;
		}

		@JSONField(name = "estateId")
		public void setEstateId(String estateId) {
			this.estateId = estateId;
		}

		@JSONField(name = "doorNumber")
		public String getDoorNumber() {
			return doorNumber;
		}
		
		@JSONField(name = "doorCode")
		public String getDoorCode() {
			return doorCode;
		}

		@JSONField(name = "doorCode")
		public void setDoorCode(String doorCode) {
			this.doorCode = doorCode;
		}

		@JSONField(name = "doorNumber")
		public void setDoorNumber(String doorNumber) {
			this.doorNumber = doorNumber;
		}

		@JSONField(name = "layerId")
		public String getLayerId() {
			return layerId;
		}

		@JSONField(name = "layerId")
		public void setLayerId(String layerId) {
			this.layerId = layerId;
		}

		@JSONField(name = "layerName")
		public String getLayerName() {
			return layerName;
		}

		@JSONField(name = "layerName")
		public void setLayerName(String layerName) {
			this.layerName = layerName;
		}

		
	}
	

	/**
	 * Returns the stored list itself, which is null until set; edits made by the caller change
	 * this object's list.
	 */
	@JSONField(name = "infoList")
	public ArrayList<EnHouse> getInfoList() {
		return infoList;
	}

	@JSONField(name = "infoList")
	public void setInfoList(ArrayList<EnHouse> infoList) {
		this.infoList = infoList;
	}

	

}
