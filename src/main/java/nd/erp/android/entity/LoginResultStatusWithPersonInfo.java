/*
 * Extends the login result with a PersonInfo object under the JSON key "PersonInfo", next to the
 * inherited success, error and GUID fields.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginResultStatusWithPersonInfo extends LoginResultStatus
{
	private EnLoginUser PersonInfo;
	@JSONField(name = "PersonInfo")
	public EnLoginUser getPersonInfo()
	{
		return PersonInfo;
	}
	@JSONField(name = "PersonInfo")
	public void setPersonInfo(EnLoginUser personInfo)
	{
		PersonInfo = personInfo;
	}
	
}
