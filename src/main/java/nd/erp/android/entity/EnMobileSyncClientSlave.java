/*
 * Describes one client-to-server operation as a row of TM_MobileSyncClientSlave. It records the
 * main sync record it belongs to, a table name code, three string table codes, an operation type,
 * a state and a time. It also carries the operated entity as a JSON string.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 表示客户端向服务器的操作
 *
 */
public class EnMobileSyncClientSlave {

	public static String DB_TableName="TM_MobileSyncClientSlave";
	
	/**
	 * The nine constants cover every field except JSONEntityString, so that value has no column
	 * name here.
	 */
	public static class ColumnNames {
		public static String DB_AutoCode="AutoCode";
		public static String DB_lSyncMainCode="lSyncMainCode";
		public static String DB_lTableNameCode="lTableNameCode";
		public static String DB_sTableCode="sTableCode";
		public static String DB_dAddTime="dAddTime";
		public static String DB_lType="lType";
		public static String DB_lSyncState="lSyncState";
		public static String DB_sTableCode2="sTableCode2";
		public static String DB_sTableCode3="sTableCode3";
	}
	
	private int AutoCode;
	
	/**
	 * Ties the operation to a main record. EnMobileSync and EnMobileSyncClient both hold lists of
	 * this type.
	 */
	private int lSyncMainCode;
	
	private int lTableNameCode;
	
	private String sTableCode;
	
	private Date dAddTime;
	
	private int lType;
	
	/**
	 * Starts at 0 before any setter call. It stays at 0 when parsed JSON omits lSyncState.
	 */
	private int lSyncState=0;
	
	/**
	 * sTableCode2 and sTableCode3 are null unless set, so a serialized operation may omit or null
	 * them.
	 */
	private String sTableCode2;
	
	private String sTableCode3;
	
	/**
	 * Holds the entity already encoded as text. fastjson therefore nests it as one quoted string
	 * value, not as a JSON object, and the receiver must parse it a second time.
	 */
	private String JSONEntityString;
	
	/**
	 * The annotation pins the key to "JSONEntityString" on both getter and setter, so writing and
	 * parsing agree.
	 */
	@JSONField(name="JSONEntityString")
	public String getJSONEntityString() {
		return JSONEntityString;
	}

	@JSONField(name="JSONEntityString")
	public void setJSONEntityString(String jSONEntityString) {
		JSONEntityString = jSONEntityString;
	}
	
	@JSONField(name="AutoCode")
	public int getAutoCode() {
		return AutoCode;
	}
	
	@JSONField(name="AutoCode")
	public void setAutoCode(int AutoCode) {
		// "this." is needed because the parameter has the same name as the field.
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
	
	@JSONField(name="lTableNameCode")
	public int getlTableNameCode() {
		return lTableNameCode;
	}
	
	@JSONField(name="lTableNameCode")
	public void setlTableNameCode(int lTableNameCode) {
		this.lTableNameCode = lTableNameCode;
	}
	
	@JSONField(name="sTableCode")
	public String getsTableCode() {
		return sTableCode;
	}
	
	@JSONField(name="sTableCode")
	public void setsTableCode(String sTableCode) {
		this.sTableCode = sTableCode;
	}
	
	@JSONField(name="dAddTime")
	public Date getdAddTime() {
		return dAddTime;
	}
	
	@JSONField(name="dAddTime")
	public void setdAddTime(Date dAddTime) {
		this.dAddTime = dAddTime;
	}

	@JSONField(name="lType")
	public int getlType() {
		return lType;
	}

	@JSONField(name="lType")
	public void setlType(int lType) {
		this.lType = lType;
	}

	@JSONField(name="lSyncState")
	public int getlSyncState() {
		return lSyncState;
	}
	
	@JSONField(name="lSyncState")
	public void setlSyncState(int lSyncState) {
		this.lSyncState = lSyncState;
	}
	
	@JSONField(name="sTableCode2")
	public String getsTableCode2() {
		return sTableCode2;
	}
	
	@JSONField(name="sTableCode2")
	public void setsTableCode2(String sTableCode2) {
		this.sTableCode2 = sTableCode2;
	}
	
	@JSONField(name="sTableCode3")
	public String getsTableCode3() {
		return sTableCode3;
	}
	
	@JSONField(name="sTableCode3")
	public void setsTableCode3(String sTableCode3) {
		this.sTableCode3 = sTableCode3;
	}
}
