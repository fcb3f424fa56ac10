/*
 * Serializable person record with code, name and department name. fastjson binds it under the
 * @JSONField keys, and it can also travel through Java serialization.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 数据快速检索 存储员工实体
 */
public class SimplePerson implements Serializable {
	/**
	 * A fixed serial version keeps stored instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户编码
	 */
	private String sPersonCode;

	@JSONField(name = "sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}

	@JSONField(name = "sPersonCode")
	public void setsPersonCode(String value) {
		this.sPersonCode = value;
	}

	/**
	 * 用户姓名
	 */
	private String sPersonName;

	@JSONField(name = "sPersonName")
	public String getsPersonName() {
		return sPersonName;
	}

	@JSONField(name = "sPersonName")
	public void setsPersonName(String value) {
		this.sPersonName = value;
	}

	/**
	 * 部门名称
	 */
	private String sDepName = "";

	/**
	 * sDepName starts as an empty string, so an unset department reads as "" rather than null; the
	 * setter still stores whatever it is given, null included.
	 */
	@JSONField(name = "sDepName")
	public String getsDepName() {
		return sDepName;
	}

	@JSONField(name = "sDepName")
	public void setsDepName(String value) {
		this.sDepName = value;
	}
}
