/*
 * Fetches the renters linked to a user from the property server and converts each UsrInfoPage into
 * a map of display fields. getRenterMapList performs a blocking POST to the renter endpoint,
 * stores the parsed entities in renterList and returns the maps. getRenterList returns that stored
 * list, which is null before the first getRenterMapList call.
 */
package com.erp.wine.owner.bz;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.owner.entity.UsrInfoPage;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.http.HttpRequest;

public class BzOwnerRenter {

	private static String TAG = "BzOwnerRenter";
	private List<UsrInfoPage> renterList;
	
	public BzOwnerRenter(){
		
	}
	
	public List<UsrInfoPage> getRenterList(){
		return this.renterList;
	}
	
	public List<Map<String, Object>> getRenterMapList(String userId){
	    List<Map<String, Object>> listReturn = new ArrayList<Map<String, Object>>();
        
	    HttpRequest request = new HttpRequest();
	    String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,"UserApi","GetRenterListByUserId");
	  
	    Map<String,String> params = new HashMap<String,String>();
	    params.put("userId", userId);
	  
	    // Set to an empty list first, because a timeout skips the assignment below; the loop then
	    // runs zero times and the caller gets an empty result rather than an earlier call's data.
	    renterList = new ArrayList<UsrInfoPage>();
		try {
			renterList = request.sendPostRequestForEntityList(url, params, null, AppVariable.INSTANCE.getReqHeader(), UsrInfoPage.class);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}
		
		Map<String, Object> mapItem = new HashMap<String, Object>();
		for(int i=0; i<renterList.size(); i++){
			mapItem = new HashMap<String, Object>();
			mapItem.put("personCode", String.valueOf(renterList.get(i).getUserId()));
			mapItem.put("personName", renterList.get(i).getSUserName());
			mapItem.put("personPhone", renterList.get(i).getSMobileNo());
			mapItem.put("imageUrl", renterList.get(i).getSPhoto());
			mapItem.put("liveEstInfo", renterList.get(i).getLiveEstInfo());
			
			listReturn.add(mapItem);
		}
		
		return listReturn;
	}
	
}
