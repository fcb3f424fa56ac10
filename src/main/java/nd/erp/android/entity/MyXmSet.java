/*
 * Plain data holder with an auto code, a company code, a person code, an XM code and an order
 * number. fastjson reads and writes each field through the getter and setter pair marked with
 * @JSONField. Each annotation gives the JSON key with exactly the field's spelling and case.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 我们项目相关的信息
 */
public class MyXmSet {
	/**
	 * 自动编码
	 */
	private int AutoCode;
	
	/**
	 * The annotation pins the JSON key to the capitalised "AutoCode" rather than a key derived
	 * from the getter name.
	 */
	@JSONField(name = "AutoCode")
	public int getAutoCode() {
		return AutoCode;
	}
	
	@JSONField(name = "AutoCode")
	public void setAutoCode(int autoCode) {
		this.AutoCode = autoCode;
	}

	/**
	 * 公司编码
	 */
	private int lCompanyCode;
	
	@JSONField(name = "lCompanyCode")
	public int getlCompanyCode() {
		return lCompanyCode;
	}
	
	@JSONField(name = "lCompanyCode")
	public void setlCompanyCode(int lCompanyCode) {
		this.lCompanyCode = lCompanyCode;
	}

	private String sPersonCode;
	
	@JSONField(name = "sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}
	
	@JSONField(name = "sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	private String sXmCode;
	
	@JSONField(name = "sXmCode")
	public String getsXmCode() {
		return sXmCode;
	}
	
	@JSONField(name = "sXmCode")
	public void setsXmCode(String sXmCode) {
		this.sXmCode = sXmCode;
	}

	/**
	 * 顺序号
	 */
	private int lNum;
	
	/**
	 * When the JSON has no lNum, the field keeps Java's default 0, so a zero order number looks
	 * the same as a missing one.
	 */
	@JSONField(name = "lNum")
	public int getlNum() {
		return lNum;
	}
	
	@JSONField(name = "lNum")
	public void setlNum(int lNum) {
		this.lNum = lNum;
	}
}
