/*
 * Holds a user's person code and name, department code and name, and a password. It can be built
 * empty, from four values, or from a JSON object keyed userID, userName, depCode and depName. Its
 * fastjson annotations use the field names instead, so the two JSON shapes differ.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import android.util.Log;

import nd.erp.android.app.NDLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EnLoginUser {
	private String sPersonCode;
	private String sPersonName;
	private String sDepCode;
	private String sDepName;
	private String sPassword;
	
	/**
	 * All five strings start empty here, so every getter returns a non-null value until a setter
	 * passes null.
	 */
	public EnLoginUser()
	{
		sPersonCode="";
		sPersonName="";		
		sDepCode="";
		sDepName="";
		sPassword="";
	}
	
	/**
	 * This leaves sPassword null, unlike the no-argument constructor, which sets it to an empty
	 * string.
	 */
	public EnLoginUser(String userID, String userName, String depCode, String depName) {
		this.sPersonCode = userID;
		this.sPersonName = userName;
		this.sDepCode = depCode;
		this.sDepName = depName;
	}
	
	public EnLoginUser(JSONObject obj)
	{
		// getString throws at the first missing key. Fields read before that key keep their
		// values, and the rest stay null, as does sPassword. The error is printed and logged under
		// LOGINUSER_INIT_ERROR, not rethrown, so the caller still gets an object.
		try {
			this.sPersonCode = obj.getString("userID");
			this.sPersonName = obj.getString("userName");
			this.sDepCode = obj.getString("depCode");
			this.sDepName = obj.getString("depName");
		} catch (JSONException e) {
			e.printStackTrace();
			NDLog.e("LOGINUSER_INIT_ERROR", Log.getStackTraceString(e));
		}
	}

	@JSONField(name="sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}

	@JSONField(name="sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	@JSONField(name="sPersonName")
	public String getsPersonName() {
		return sPersonName;
	}

	@JSONField(name="sPersonName")
	public void setsPersonName(String sPersonName) {
		this.sPersonName = sPersonName;
	}
	
	/**
	 * The password is exposed under the key sPassword like the other fields, so fastjson writes it
	 * whenever this bean is serialized.
	 */
	@JSONField(name="sPassword")
	public String getsPassword() {
		return sPassword;
	}

	@JSONField(name="sPassword")
	public void setsPassword(String sPassword) {
		this.sPassword = sPassword;
	}

	@JSONField(name="sDepCode")
	public String getsDepCode() {
		return sDepCode;
	}

	@JSONField(name="sDepCode")
	public void setsDepCode(String sDepCode) {
		this.sDepCode = sDepCode;
	}

	@JSONField(name="sDepName")
	public String getsDepName() {
		return sDepName;
	}

	@JSONField(name="sDepName")
	public void setsDepName(String sDepName) {
		this.sDepName = sDepName;
	}
	
}
