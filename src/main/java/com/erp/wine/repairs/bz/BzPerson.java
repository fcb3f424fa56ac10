package com.erp.wine.repairs.bz;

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

	    // Returns the same two entries on every call. Each entry's "text" joins name and code,
	    // e.g. personName 张三 with personCode 01 gives "张三(01)".
	    List<Map<String, String>> listReturn = new ArrayList<Map<String, String>>() ;
	    
	    Map<String, String> mapItem = new HashMap<String, String>();
	    mapItem.put("personCode", "01");
	    mapItem.put("personName", "张三");
	    mapItem.put("depCode", "020101");
	    mapItem.put("depName", "保洁部");
	    mapItem.put("text", "张三(01)");
	    mapItem.put("extraVar", "5");
	    mapItem.put("imageUrl", "http://files.example/peo/972819_1.jpg");
	    
	    listReturn.add(mapItem);
	    
	    // A new map is needed here. Reusing the first map would overwrite its values and leave the
	    // list holding one map twice.
	    mapItem =new HashMap<String, String>();
	    mapItem.put("personCode", "02");
	    mapItem.put("personName", "张五");
	    mapItem.put("depCode", "020101");
	    mapItem.put("depName", "保洁部");
	    mapItem.put("text", "张五(02)");
	    mapItem.put("extraVar", "5");
	    mapItem.put("imageUrl", "http://files.example/peo/622588_1.jpg");
	    
	    listReturn.add(mapItem);

	    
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
