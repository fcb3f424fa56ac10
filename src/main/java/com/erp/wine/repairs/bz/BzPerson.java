package com.erp.wine.repairs.bz;

import com.erp.wine.AppVariable;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.repairs.entity.EnTaskPeo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BzPerson {
	
	  private static String TAG = "Repairs_BzPerson";


	  /**
	   * 获取人员列表
	   * @param sKey
	   * @return
	   */
	public static List<Map<String ,String>>  getPersonList(String sKey ) {

	    // The server's handlers that match the key, as the accept screen's strip lists them. Each
	    // entry's "text" joins name and code, e.g. personName 李师傅 with personCode 2001 gives
	    // "李师傅(2001)".
	    List<Map<String, String>> listReturn = new ArrayList<Map<String, String>>() ;
	    EnUserInfo user = AppVariable.INSTANCE.getCurrentUser();
	    for (EnTaskPeo peo : new BzTask().getTaskPeoList(user.getComID(), user.getUserID(), 0, sKey)) {
	    	Map<String, String> mapItem = new HashMap<String, String>();
	    	mapItem.put("personCode", peo.getUserCode());
	    	mapItem.put("personName", peo.getUserName());
	    	mapItem.put("depCode", "");
	    	mapItem.put("depName", "");
	    	mapItem.put("text", peo.getUserName() + "(" + peo.getUserCode() + ")");
	    	mapItem.put("extraVar", String.valueOf(peo.getCount()));
	    	listReturn.add(mapItem);
	    }
	    return listReturn;
	  }
	  
	  /**
	   * Returns a new empty list, never null, so callers can iterate it directly.
	   */
	  public static  List<Map<String ,String>> getOftenPersonList(){
		  List<Map<String, String>> listReturn = new ArrayList<Map<String, String>>() ;
		  
		  return listReturn;
	  }
}
