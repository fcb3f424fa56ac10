/*
 * Version record with a display name and a numeric code. fastjson fills it through the no-argument
 * constructor and the setters, while code can build it directly with both values.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 版本更新实体类
 */
public class VersionInfo {

	/**
	 * Needed for JSON binding: once the two-argument constructor is declared, Java no longer
	 * supplies a no-argument one.
	 */
	public VersionInfo(){}
	
	public VersionInfo(int verCode, String VerName){
		this.VersionCode = verCode;
		this.VersionName = VerName;
	}
	
	/**
	 * 版本名称
	 */
	private String VersionName;

	@JSONField(name = "VersionName")
	public String getVersionName() {
		return VersionName;
	}

	@JSONField(name = "VersionName")
	public void setVersionName(String versionName) {
		this.VersionName = versionName;
	}

	/**
	 * 版本号
	 */
	private int VersionCode;

	/**
	 * VersionBiz.hasNewVersion compares this value; it stays 0 when the JSON lacks it.
	 */
	@JSONField(name = "VersionCode")
	public int getVersionCode() {
		return VersionCode;
	}

	@JSONField(name = "VersionCode")
	public void setVersionCode(int versionCode) {
		this.VersionCode = versionCode;
	}
}
