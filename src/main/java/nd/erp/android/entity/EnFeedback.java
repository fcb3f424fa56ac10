/*
 * Holds one feedback entry. The constructor sets the three strings to empty strings, while the
 * date stays null and the flag stays false.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnFeedback {
	private long AutoCode;
	
	private String sUserID;
	
	private Date dDate;
	
	private boolean isupload;
	
	private String Memo;
	
	private String sVersion;
	
	public EnFeedback()
	{	
		sUserID="";
		Memo="";
		sVersion="";
	}
	/**
	 * These accessors carry no JSONField, so their keys come from fastjson's default naming rather
	 * than a pinned spelling.
	 */
	public long getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(long autoCode) {
		AutoCode = autoCode;
	}
	
	/**
	 * The key is SUserID, with a capital S unlike the field. DDate, Memo and SVersion follow the
	 * same pattern, so incoming JSON must use these spellings.
	 */
	@JSONField(name="SUserID")
	public String getsUserID() {
		return sUserID;
	}
	
	@JSONField(name="SUserID")
	public void setsUserID(String sUserID) {
		this.sUserID = sUserID;
	}
	
	@JSONField(name="DDate")
	public Date getdDate() {
		return dDate;
	}
	
	@JSONField(name="DDate")
	public void setdDate(Date dDate) {
		this.dDate = dDate;
	}
	
	public boolean isIsupload() {
		return isupload;
	}
	
	public void setIsupload(boolean isupload) {
		this.isupload = isupload;
	}
	
	@JSONField(name="Memo")
	public String getMemo() {
		return Memo;
	}
	
	@JSONField(name="Memo")
	public void setMemo(String memo) {
		Memo = memo;
	}
	
	@JSONField(name="SVersion")
	public String getsVersion() {
		return sVersion;
	}
	
	@JSONField(name="SVersion")
	public void setsVersion(String sVersion) {
		this.sVersion = sVersion;
	}

	
}
