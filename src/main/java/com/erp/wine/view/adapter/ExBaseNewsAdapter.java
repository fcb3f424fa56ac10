/*
 * Binds a list of string-keyed maps to news rows that show a title, a keyword line and a rounded
 * picture. It uses the same holder-in-tag recycling as the goods adapter, and the constructor
 * keeps the caller's list by reference.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.view.NDRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExBaseNewsAdapter extends BaseAdapter {
	private List<Map<String,Object>> lstItems= new ArrayList<Map<String,Object>>();  
	private int selectPosition = -1;
	private View view;
	private Context contextView = null;
	
	/**
	 * Holds the row's child views so lookups happen only when a row is first inflated.
	 */
	class ViewHolder{  
	    TextView txtTitle;
	    TextView txtContent;
	    NDRoundImageView imgNewsPic;

	}  
	  
	public ExBaseNewsAdapter(Context context, List<Map<String, Object>> mapListView){  
	    this.contextView = context;
	    lstItems = mapListView;
	}  
	  
	/**
	 * The constructor's list must be non-null, because size is read without a check.
	 */
	public int getCount() {   
	    return lstItems.size();  
	}  
	  
	public Object getItem(int position) {   
	    return lstItems.get(position);  
	}  
	  
	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int position) {  
	    return position;  
	}  
	
	public void setSelectPosition(int position){
		this.selectPosition = position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
	    // Inflates ex_news_itemview only when no recycled row is offered. Otherwise it takes the
	    // holder back from the tag.
	    if (convertView == null) {
	    	convertView = LayoutInflater.from(contextView).inflate(R.layout.ex_news_itemview, null);

	        holder=new ViewHolder();    
	        holder.txtTitle=(TextView)convertView.findViewById(R.id.txtTitle);

	        holder.txtContent=(TextView)convertView.findViewById(R.id.txtContent);
	        holder.imgNewsPic=(NDRoundImageView)convertView.findViewById(R.id.imgNewsPic);
	        convertView.setTag(holder);    
	    } else {    
	        holder = (ViewHolder) convertView.getTag();    
	    }  
	    
	    Map<String,Object> mapItem = (Map<String,Object>) getItem(position);
	    // A missing "title" or "keyword" becomes an empty string, so a recycled row never keeps
	    // the previous item's text.
	    holder.txtTitle.setText(mapItem.get("title")==null ? "":mapItem.get("title").toString());
	    holder.txtContent.setText(mapItem.get("keyword")==null ? "":mapItem.get("keyword").toString());
	    
	    String sPicUrl="";
	    sPicUrl=mapItem.get("pic")==null ? "":mapItem.get("pic").toString();
	    // Decoded on every bind and used only when "pic" is null or empty.
	    Bitmap bm = BitmapFactory.decodeResource(contextView.getResources(), 
	      		R.drawable.goods_nopic);
	    
	    if(sPicUrl!=null && sPicUrl.length()>0)
	    {
	    	// A non-empty "pic" value is treated as a URL and loaded with the shared display
	    	// options.
	    	ImageLoader.getInstance().displayImage(sPicUrl, holder.imgNewsPic, AppVariable.INSTANCE.getImgLoaderOptions());
	    }
	    else
	    {
	    	holder.imgNewsPic.setImageBitmap(bm);	
	    }
        holder.imgNewsPic.setRectAdius(8);//圆角率
        
		return  convertView;  
	}   
	
}
