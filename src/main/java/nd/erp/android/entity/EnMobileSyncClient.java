/*
 * Describes one client-side sync batch as a row of TM_MobileSyncClient: main code, time added,
 * state, person code and type. It also carries lists of related persons, operations and code
 * mappings, which fastjson nests in the same JSON object.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class EnMobileSyncClient {

	/**
	 * Constants exist only for the five scalar fields. The three lists have no column name.
	 */
	public static class ColumnNames {
		public static String DB_lSycnMainCode="lSycnMainCode";
		public static String DB_dAddTime="dAddTime";
		public static String DB_lSyncState="lSyncState";
		public static String DB_sPersonCode="sPersonCode";
		public static String DB_lSyncType="lSyncType";
	}
	
	public static String DB_TableName="TM_MobileSyncClient";
	
	/**
	 * EnMobileSyncClientPerson and EnMobileSyncClientSlave both carry an lSyncMainCode of the same
	 * type, which lets them be matched to this record.
	 */
	private int lSyncMainCode;
	
	private Date dAddTime;
	
	/**
	 * The state starts at 0 until it is set. A JSON payload without lSyncState also leaves it at
	 * 0.
	 */
	private int lSyncState=0;

	private String sPersonCode;

	private int lSyncType;
	
	/**
	 * The list fields start with a capital letter, and their annotations keep those exact
	 * spellings as JSON keys.
	 */
	private List<EnMobileSyncClientPerson> SyncPersonCodeList;

	private List<EnMobileSyncClientSlave> EnMobileSyncClientSlaveList;
	
	private List<EnMapCode> EnMapCodeList;
	
	/**
	 * Each list is null until its setter runs or JSON fills it. The getter returns the stored list
	 * itself, so changes made through it change this object.
	 */
	@JSONField(name="SyncPersonCodeList")
	public List<EnMobileSyncClientPerson> getSyncPersonCodeList() {
		return SyncPersonCodeList;
	}
	
	@JSONField(name="SyncPersonCodeList")
	public void setSyncPersonCodeList(List<EnMobileSyncClientPerson> syncPersonCodeList) {
		SyncPersonCodeList = syncPersonCodeList;
	}
	
	@JSONField(name="EnMobileSyncClientSlaveList")
	public List<EnMobileSyncClientSlave> getEnMobileSyncClientSlaveList() {
		return EnMobileSyncClientSlaveList;
	}

	@JSONField(name="EnMobileSyncClientSlaveList")
	public void setEnMobileSyncClientSlaveList(List<EnMobileSyncClientSlave> enMobileSyncClientSlaveList) {
		EnMobileSyncClientSlaveList = enMobileSyncClientSlaveList;
	}

	@JSONField(name="lSyncMainCode")
	public int getlSyncMainCode() {
		return lSyncMainCode;
	}
	
	@JSONField(name="lSyncMainCode")
	public void setlSyncMainCode(int lSyncMainCode) {
		this.lSyncMainCode = lSyncMainCode;
	}
	
	@JSONField(name="dAddTime")
	public Date getdAddTime() {
		return dAddTime;
	}
	
	@JSONField(name="dAddTime")
	public void setdAddTime(Date dAddTime) {
		this.dAddTime = dAddTime;
	}
	
	@JSONField(name="lSyncState")
	public int getlSyncState() {
		return lSyncState;
	}
	
	@JSONField(name="lSyncState")
	public void setlSyncState(int lSyncState) {
		this.lSyncState = lSyncState;
	}

	@JSONField(name="sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}

	@JSONField(name="sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	@JSONField(name="lSyncType")
	public int getlSyncType() {
		return lSyncType;
	}

	@JSONField(name="lSyncType")
	public void setlSyncType(int lSyncType) {
		this.lSyncType = lSyncType;
	}

	@JSONField(name="EnMapCodeList")
	public List<EnMapCode> getEnMapCodeList() {
		return EnMapCodeList;
	}

	@JSONField(name="EnMapCodeList")
	public void setEnMapCodeList(List<EnMapCode> enMapCodeList) {
		EnMapCodeList = enMapCodeList;
	}
	
}
