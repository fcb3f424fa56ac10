/*
 * Holds the same five main-record fields as EnMobileSyncClient, stored in TM_MobileSyncServer. In
 * place of the client's three nested lists it has a single SlaveList of EnMobileSyncServerSlave
 * entries.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class EnMobileSyncServer {

	/**
	 * Five column names, one per scalar field. SlaveList has no constant.
	 */
	public static class ColumnNames {
		public static String DB_lSyncMainCode="lSyncMainCode";
		public static String DB_dAddTime="dAddTime";
		public static String DB_lSyncState="lSyncState";
		public static String DB_sPersonCode="sPersonCode";
		public static String DB_lSyncType="lSyncType";
	}
	
	public static String DB_TableName="TM_MobileSyncServer";
	
	private int lSyncMainCode;
	
	private Date dAddTime;
	
	/**
	 * Has no initializer, unlike the client class, but as an int it still defaults to 0 when JSON
	 * omits it.
	 */
	private int lSyncState;
	
	private String sPersonCode;
	
	private int lSyncType;
	
	/**
	 * Null until setSlaveList or JSON parsing fills it. The getter returns the stored list itself,
	 * so callers must check for null before iterating.
	 */
	private List<EnMobileSyncServerSlave> SlaveList;

	/**
	 * The annotation keeps the capital S, so the JSON key is "SlaveList" rather than the derived
	 * "slaveList".
	 */
	@JSONField(name="SlaveList")
	public List<EnMobileSyncServerSlave> getSlaveList() {
		return SlaveList;
	}
	
	@JSONField(name="SlaveList")
	public void setSlaveList(List<EnMobileSyncServerSlave> slaveList) {
		SlaveList = slaveList;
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
}
