/*
 * Serializable person record carrying code, name, department code, pinyin short code and class
 * code, each bound by @JSONField to a JSON key of the same name. Every field starts as an empty
 * string, so a new or partly filled object returns "" from its getters rather than null until a
 * setter stores something else.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SyncPerson implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户编码
	 */
	private String sPersonCode = "";

	@JSONField(name = "sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}

	@JSONField(name = "sPersonCode")
	public void setsPersonCode(String value) {
		this.sPersonCode = value;
	}

	/**
	 * 用户名称
	 */
	private String sPersonName = "";

	@JSONField(name = "sPersonName")
	public String getsPersonName() {
		return sPersonName;
	}

	@JSONField(name = "sPersonName")
	public void setsPersonName(String value) {
		this.sPersonName = value;
	}

	/**
	 * 部门编码
	 */
	private String sDepCode = "";

	@JSONField(name = "sDepCode")
	public String getsDepCode() {
		return sDepCode;
	}

	@JSONField(name = "sDepCode")
	public void setsDepCode(String value) {
		this.sDepCode = value;
	}

	/**
	 * 拼音简码
	 */
	private String sPersonPY = "";

	@JSONField(name = "sPersonPY")
	public String getsPersonPY() {
		return sPersonPY;
	}

	/**
	 * This parameter has the same name as the field, so the this. qualifier is what makes the
	 * assignment reach the field instead of the parameter.
	 */
	@JSONField(name = "sPersonPY")
	public void setsPersonPY(String sPersonPY) {
		this.sPersonPY = sPersonPY;
	}
	
	/**
	 * 分类编码
	 */
	private String sClassCode = "";
	
	@JSONField(name = "sClassCode")
	public String getsClassCode() {
		return sClassCode;
	}
	
	@JSONField(name = "sClassCode")
	public void setsClassCode(String sClassCode) {
		this.sClassCode = sClassCode;
	}
	
}
