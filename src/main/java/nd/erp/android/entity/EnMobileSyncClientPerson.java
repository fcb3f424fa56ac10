/*
 * Links one person code to a main sync record as a row of TM_MobileSyncClientPerson. It has column
 * constants for its four fields, and its fastjson keys equal the field names.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 人员对照
 *
 */
public class EnMobileSyncClientPerson {

	public static String DB_TableName="TM_MobileSyncClientPerson";
	
	public static class ColumnNames {
		public static String DB_AutoCode="AutoCode";
		public static String DB_lSyncMainCode="lSyncMainCode";
		public static String DB_sPersonCode="sPersonCode";
		public static String DB_dAddTime="dAddTime";
	}
	
	private int AutoCode;
	
	/**
	 * Same name and type as the main code in EnMobileSyncClient, whose SyncPersonCodeList holds
	 * objects of this class.
	 */
	private int lSyncMainCode;
	
	private String sPersonCode;
	
	/**
	 * Null until set, so a serialized entry without a time has no date value.
	 */
	private Date dAddTime;
	
	@JSONField(name="AutoCode")
	public int getAutoCode() {
		return AutoCode;
	}
	
	/**
	 * The parameter shadows the field, so "this." is required. Without it the setter would assign
	 * the parameter to itself.
	 */
	@JSONField(name="AutoCode")
	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}
	
	@JSONField(name="lSyncMainCode")
	public int getlSyncMainCode() {
		return lSyncMainCode;
	}
	
	@JSONField(name="lSyncMainCode")
	public void setlSyncMainCode(int lSyncMainCode) {
		this.lSyncMainCode = lSyncMainCode;
	}
	
	@JSONField(name="sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}
	
	@JSONField(name="sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}
	
	@JSONField(name="dAddTime")
	public Date getdAddTime() {
		return dAddTime;
	}
	
	@JSONField(name="dAddTime")
	public void setdAddTime(Date dAddTime) {
		this.dAddTime = dAddTime;
	}
}
