/*
 * Plain holder for a person's name, photo, gender code, mobile and telephone numbers and estate
 * id, read and written only through paired getters and setters.
 */
package com.erp.wine.owner.entity;

public class CustomInfo {

    /**
     * No field has an initializer, so the Strings start as null and the int fields as 0 until a
     * setter runs.
     */
    private String sUserName;
    private String sPhoto;
    private int lGender;
    private String sMobileNo;
    private String sTelNo;
    private int estateId;
	
    public String getSUserName() {
		return sUserName;
	}
	public void setSUserName(String value) {
		this.sUserName = value;
	}
	public String getSPhoto() {
		return sPhoto;
	}
	public void setSPhoto(String value) {
		this.sPhoto = value;
	}
	public int getLGender() {
		return lGender;
	}
	public void setLGender(int value) {
		this.lGender = value;
	}
	public String getSMobileNo() {
		return sMobileNo;
	}
	public void setSMobileNo(String value) {
		this.sMobileNo = value;
	}
	public String getSTelNo() {
		return sTelNo;
	}
	public void setSTelNo(String value) {
		this.sTelNo = value;
	}
	public int getEstateId() {
		return estateId;
	}
	public void setEstateId(int value) {
		this.estateId = value;
	}
    
}
