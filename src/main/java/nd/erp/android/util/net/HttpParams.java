/*
 * Collects query or form parameters as NameValuePairs in insertion order, with add methods that
 * return this so calls can be chained.
 */
package nd.erp.android.util.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *对HTTP参数的一般封装
 * 
 */
public class HttpParams{
	
	private List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
	
	public HttpParams(){
		
	}
	
	public HttpParams(String name,String value){
		add(name,value);
	}
	
	public HttpParams(List<NameValuePair> nameValuePairList){
		addAll(nameValuePairList);
	}
	
	public HttpParams add(String name,String value){
		nameValuePairList.add(new BasicNameValuePair(name,value));
		return this;
	}
	
	public HttpParams addAll(List<NameValuePair> nameValuePairList){
		this.nameValuePairList.addAll(nameValuePairList);
		return this;
	}
	
	public List<NameValuePair> toNameValuePairs(){
		// Returns the internal list itself, so later add calls still show in a list already handed
		// out.
		return nameValuePairList;
		
	}
	

}
