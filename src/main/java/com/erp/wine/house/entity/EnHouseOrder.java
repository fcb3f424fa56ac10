/*
 * Carries the fields of one order as fastjson reads and writes them. Every accessor pair is
 * annotated with a JSONField name equal to its field name, so the JSON keys match the Java names
 * exactly, including the starff spelling. The class has no logic of its own: int fields missing
 * from the JSON keep Java's default 0, and String fields stay null.
 */
package com.erp.wine.house.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单信息
 *
 */
public class EnHouseOrder {

	    /**
	     * Held as an int here, while EnStaff and EnStaffList read the same starffId key into a
	     * String.
	     */
	    private int starffId;

		// 服务人员名称
	    private String starffName;
	    
	    /**
	     * Stored as given under the key starffPic, with no check on its form.
	     */
	    private String starffPic;
	    
		private int comId;

		private int typeId;

		private String starffMemo;

		/**
		 * Status is kept as a String, so any comparison against it is by text, not by number.
		 */
		private String status;

		private String buyerMsg;

		/**
		 * sendTime is a String rather than a Date, so fastjson stores it as text and does no date
		 * parsing.
		 */
		private String sendTime;
		
		/**
		 * buyerUserId is an int, so a missing key leaves it 0 and cannot be told apart from an
		 * explicit 0.
		 */
		private int buyerUserId;

		/**
		 * The fields prefixed rec are Strings except recCommunityId, which is an int.
		 */
		private String recName;
		
		private String recProvince;

		private String recCity;
		
		private String recDistrict;
		
		/**
		 * num is declared among the rec fields, but its accessors come first. Matching is by
		 * JSONField name, so neither position changes which key fills it.
		 */
		private int num;
		
		private int recCommunityId;
		
		private String recAddress;
		
		/**
		 * recMobile is a String, so its value is kept as text and not handled as a number.
		 */
		private String recMobile;

		@JSONField(name = "num")
		public int getNum() {
			return num;
		}
		
		@JSONField(name = "num")
		public void setNum(int num) {
			this.num = num;
		}
		
		@JSONField(name = "starffId")
		public int getStarffId() {
			return starffId;
		}
		
		@JSONField(name = "starffId")
		public void setStarffId(int starffId) {
			this.starffId = starffId;
		}
		
		@JSONField(name = "starffName")
		public String getStarffName() {
			return starffName;
		}
		
		@JSONField(name = "starffName")
		public void setStarffName(String starffName) {
			this.starffName = starffName;
		}
		
		@JSONField(name = "starffPic")
		public String getStarffPic() {
			return starffPic;
		}
		
		@JSONField(name = "starffPic")
		public void setStarffPic(String starffPic) {
			this.starffPic = starffPic;
		}
		
		@JSONField(name = "comId")
		public int getComId() {
			return comId;
		}
		
		@JSONField(name = "comId")
		public void setComId(int comId) {
			this.comId = comId;
		}
		
		@JSONField(name = "typeId")
		public int getTypeId() {
			return typeId;
		}
		
		@JSONField(name = "typeId")
		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}
		
		@JSONField(name = "starffMemo")
		public String getStarffMemo() {
			return starffMemo;
		}
		
		@JSONField(name = "starffMemo")
		public void setStarffMemo(String starffMemo) {
			this.starffMemo = starffMemo;
		}
		
		@JSONField(name = "status")
		public String getStatus() {
			return status;
		}
		
		@JSONField(name = "status")
		public void setStatus(String status) {
			this.status = status;
		}
		
		@JSONField(name = "buyerMsg")
		public String getBuyerMsg() {
			return buyerMsg;
		}
		
		@JSONField(name = "buyerMsg")
		public void setBuyerMsg(String buyerMsg) {
			this.buyerMsg = buyerMsg;
		}
		
		@JSONField(name = "sendTime")
		public String getSendTime() {
			return sendTime;
		}
		
		@JSONField(name = "sendTime")
		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
		
		@JSONField(name = "buyerUserId")
		public int getBuyerUserId() {
			return buyerUserId;
		}
		
		@JSONField(name = "buyerUserId")
		public void setBuyerUserId(int buyerUserId) {
			this.buyerUserId = buyerUserId;
		}
		
		@JSONField(name = "recName")
		public String getRecName() {
			return recName;
		}
		
		@JSONField(name = "recName")
		public void setRecName(String recName) {
			this.recName = recName;
		}
		
		@JSONField(name = "recProvince")
		public String getRecProvince() {
			return recProvince;
		}
		
		@JSONField(name = "recProvince")
		public void setRecProvince(String recProvince) {
			this.recProvince = recProvince;
		}
		
		@JSONField(name = "recCity")
		public String getRecCity() {
			return recCity;
		}
		
		@JSONField(name = "recCity")
		public void setRecCity(String recCity) {
			this.recCity = recCity;
		}
		
		@JSONField(name = "recDistrict")
		public String getRecDistrict() {
			return recDistrict;
		}
		
		@JSONField(name = "recDistrict")
		public void setRecDistrict(String recDistrict) {
			this.recDistrict = recDistrict;
		}
		
		@JSONField(name = "recCommunityId")
		public int getRecCommunityId() {
			return recCommunityId;
		}
		
		@JSONField(name = "recCommunityId")
		public void setRecCommunityId(int recCommunityId) {
			this.recCommunityId = recCommunityId;
		}
		
		@JSONField(name = "recAddress")
		public String getRecAddress() {
			return recAddress;
		}
		
		@JSONField(name = "recAddress")
		public void setRecAddress(String recAddress) {
			this.recAddress = recAddress;
		}
		
		@JSONField(name = "recMobile")
		public String getRecMobile() {
			return recMobile;
		}
		
		@JSONField(name = "recMobile")
		public void setRecMobile(String recMobile) {
			this.recMobile = recMobile;
		}
}
