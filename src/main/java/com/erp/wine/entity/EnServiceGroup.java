/*
 * Builds a named group of service entries as a list of maps; each addItem call adds one map with
 * the keys ItemText, ItemImage and Tag, and getCount returns the list size.
 */
package com.erp.wine.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnServiceGroup
{	  
	public String name;     
	
	public List<HashMap<String, Object>> services;
		
	public EnServiceGroup(String name)
	{
		services = new ArrayList<HashMap<String, Object>>();	 
		this.name = name; 
	}
	
	public void addItem(String ItemText, int ItemImage, String Tag)
	{	   
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemText", ItemText); 
		// The int is autoboxed, so readers get an Integer back from the map.
		map.put("ItemImage", ItemImage);
		map.put("Tag", Tag);
		services.add(map);
	}
	
	public int getCount()
	{
		return services.size();
	}
	
}
