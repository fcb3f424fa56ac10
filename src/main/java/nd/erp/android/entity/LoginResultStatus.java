/*
 * Carries a login result: a success flag, error text and a user GUID, each under a fastjson
 * @JSONField key equal to its field name.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginResultStatus
{
	/**
	 * IsSuccess is a Boolean wrapper, so it stays null until set. Unboxing a null to a primitive
	 * boolean throws NullPointerException.
	 */
	private Boolean IsSuccess;
	private String ErrorInfo;
	private String UserGUID; 
	@JSONField(name = "IsSuccess")
	public Boolean getIsSuccess()
	{
		return IsSuccess;
	}
	@JSONField(name = "IsSuccess")
	public void setIsSuccess(Boolean isSuccess)
	{
		IsSuccess = isSuccess;
	} 
	@JSONField(name = "ErrorInfo")
	public String getErrorInfo()
	{
		return ErrorInfo;
	}
	@JSONField(name = "ErrorInfo")
	public void setErrorInfo(String errorInfo)
	{
		ErrorInfo = errorInfo;
	}
	@JSONField(name = "UserGUID")
	public String getUserGUID()
	{
		return UserGUID;
	}
	@JSONField(name = "UserGUID")
	public void setUserGUID(String userGUID)
	{
		UserGUID = userGUID;
	}
}
