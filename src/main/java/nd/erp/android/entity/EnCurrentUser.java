package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The signed-in user (table CurrentUser): the login user plus the session GUID.
 */
public class EnCurrentUser extends EnLoginUser {
	private String sGuid;

	public EnCurrentUser() {
		super();
		sGuid = "";
	}

	@JSONField(name="sGuid")
	public String getsGuid() {
		return sGuid;
	}

	@JSONField(name="sGuid")
	public void setsGuid(String sGuid) {
		this.sGuid = sGuid;
	}
}
