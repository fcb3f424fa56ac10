/*
 * Binds string-keyed message maps to rows that show a time, the content and a read-state icon. Row
 * views are recycled through a ViewHolder kept in each row's tag, and the caller's list is kept by
 * reference.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExMessageAdapter extends BaseAdapter {
	private List<Map<String,Object>> lstItems= new ArrayList<Map<String,Object>>();  
	private int selectPosition = -1;
	private View view;
	private Context contextView = null;
	
	/**
	 * Caches the time, content and icon views of an inflated row.
	 */
	class ViewHolder{  
	    TextView txtTime;
	    TextView txtContent;
	    ImageView imgNewsPic;

	}  
	  
	public ExMessageAdapter(Context context, List<Map<String, Object>> mapListView){  
	    this.contextView = context;
	    lstItems = mapListView;
	}  
	  
	/**
	 * Requires a non-null list from the constructor.
	 */
	public int getCount() {   
	    return lstItems.size();  
	}  
	  
	public Object getItem(int position) {   
	    return lstItems.get(position);  
	}  
	  
	/**
	 * The position is used as the row id.
	 */
	public long getItemId(int position) {  
	    return position;  
	}  
	
	public void setSelectPosition(int position){
		this.selectPosition = position;
	}
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
	    // Inflates ex_message_itemview only when no recycled row is available. Otherwise it reuses
	    // the holder stored in the tag.
	    if (convertView == null) {
	    	convertView = LayoutInflater.from(contextView).inflate(R.layout.ex_message_itemview, null);

	        holder=new ViewHolder();    
	        holder.txtTime=(TextView)convertView.findViewById(R.id.txtTime);

	        holder.txtContent=(TextView)convertView.findViewById(R.id.txtContent);
	        holder.imgNewsPic=(ImageView)convertView.findViewById(R.id.imgNewsPic);
	        convertView.setTag(holder);    
	    } else {    
	        holder = (ViewHolder) convertView.getTag();    
	    } 
	    
	    // Each map must hold "time", "content" and "isread", because toString is called on each
	    // value without a null check.
	    Map<String,Object> mapItem = (Map<String,Object>) getItem(position);
	  
	    holder.txtTime.setText(mapItem.get("time").toString());
	    holder.txtContent.setText(mapItem.get("content").toString());
	    // An "isread" of exactly "1" shows the check_false drawable, and any other value shows
	    // checked. Both branches set an image, so a recycled row never keeps the old icon.
	    if("1".equals(mapItem.get("isread").toString()))
	    	holder.imgNewsPic.setImageResource(R.drawable.check_false);
	    else
	    	holder.imgNewsPic.setImageResource(R.drawable.checked);

		return  convertView;  
	}   
	
}
