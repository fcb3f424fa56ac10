/*
 * Holds one department record as a serializable bean that fastjson reads and writes. Each
 * property's JSON key is pinned to its exact field name.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 部门
 */
public class EnDepartment implements Serializable{
	/**
	 * The fastjson key stays "AutoCode" with a capital A. Every other field keeps its prefixed
	 * lower-case spelling as its key.
	 */
	private int AutoCode;
	private String sDepCode;
	private String sDepName;
	private String sFDepCode;
	private String lDepGrade;
	private String sDepPY;
	/**
	 * Stored as an int, unlike the string codes above, so its JSON value is read as a number.
	 */
	private int bdel;
	
	/**
	 * The same annotation sits on both getter and setter, so writing and parsing use one key.
	 * Without it, bean naming would derive "autoCode" from getAutoCode.
	 */
	@JSONField(name="AutoCode")
	public int getAutoCode() {
		return AutoCode;
	}
	
	@JSONField(name="AutoCode")
	public void setAutoCode(int autoCode) {
		AutoCode = autoCode;
	}
	
	@JSONField(name="sDepCode")
	public String getsDepCode() {
		return sDepCode;
	}
	
	@JSONField(name="sDepCode")
	public void setsDepCode(String sDepCode) {
		this.sDepCode = sDepCode;
	}
	
	@JSONField(name="sDepName")
	public String getsDepName() {
		return sDepName;
	}
	
	@JSONField(name="sDepName")
	public void setsDepName(String sDepName) {
		this.sDepName = sDepName;
	}
	
	@JSONField(name="sFDepCode")
	public String getsFDepCode() {
		return sFDepCode;
	}
	
	@JSONField(name="sFDepCode")
	public void setsFDepCode(String sFDepCode) {
		this.sFDepCode = sFDepCode;
	}
	
	@JSONField(name="lDepGrade")
	public String getlDepGrade() {
		return lDepGrade;
	}
	
	@JSONField(name="lDepGrade")
	public void setlDepGrade(String lDepGrade) {
		this.lDepGrade = lDepGrade;
	}
	
	@JSONField(name="sDepPY")
	public String getsDepPY() {
		return sDepPY;
	}
	
	@JSONField(name="sDepPY")
	public void setsDepPY(String sDepPY) {
		this.sDepPY = sDepPY;
	}
	
	@JSONField(name="bdel")
	public int getBdel() {
		return bdel;
	}
	
	@JSONField(name="bdel")
	public void setBdel(int bdel) {
		this.bdel = bdel;
	}

	
}
