/*
 * Describes one row of the TM_MapCode table. Its column names are published as static strings
 * equal to the property names, and the same values travel as a fastjson bean, for example inside
 * EnMobileSyncClient's EnMapCodeList.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnMapCode {

	/**
	 * Public, static and not final, so these names can be reassigned at run time.
	 */
	public static String DB_TableName="TM_MapCode";
	
	/**
	 * Five of the six properties have a constant. AutoCode has no column name here.
	 */
	public static class ColumnNames {
		public static String DB_lServerCode="lServerCode";
		public static String DB_lClientCode="lClientCode";
		public static String DB_lTableNameCode="lTableNameCode";
		public static String DB_sPersonCode="sPersonCode";
		public static String DB_ColumnName="ColumnName";
	}
	
	private int AutoCode;
	
	/**
	 * This and lClientCode are Strings, while lTableNameCode is an int. A numeric JSON value for
	 * these two is therefore stored as text.
	 */
	private String lServerCode;
	
	private String lClientCode;
	
	private int lTableNameCode;
	
	private String sPersonCode;
	
	/**
	 * Capitalised, and the annotation keeps the key as "ColumnName" instead of the derived
	 * "columnName".
	 */
	private String ColumnName;
	
	@JSONField(name="AutoCode")
	public int getAutoCode() {
		return AutoCode;
	}
	
	@JSONField(name="AutoCode")
	public void setAutoCode(int autoCode) {
		AutoCode = autoCode;
	}
	
	@JSONField(name="lServerCode")
	public String getlServerCode() {
		return lServerCode;
	}
	
	@JSONField(name="lServerCode")
	public void setlServerCode(String lServerCode) {
		this.lServerCode = lServerCode;
	}
	
	@JSONField(name="lClientCode")
	public String getlClientCode() {
		return lClientCode;
	}
	
	@JSONField(name="lClientCode")
	public void setlClientCode(String lClientCode) {
		this.lClientCode = lClientCode;
	}
	
	@JSONField(name="lTableNameCode")
	public int getlTableNameCode() {
		return lTableNameCode;
	}
	
	@JSONField(name="lTableNameCode")
	public void setlTableNameCode(int lTableNameCode) {
		this.lTableNameCode = lTableNameCode;
	}
	
	@JSONField(name="sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}
	
	@JSONField(name="sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}
	
	@JSONField(name="ColumnName")
	public String getColumnName() {
		return ColumnName;
	}
	
	@JSONField(name="ColumnName")
	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}

	
}
