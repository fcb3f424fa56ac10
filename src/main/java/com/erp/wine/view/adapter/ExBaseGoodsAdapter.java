/*
 * Binds a list of string-keyed maps to goods rows, reusing row views through a ViewHolder stored
 * in each row's tag. The constructor keeps the caller's list by reference, so later changes to it
 * show on the next redraw. Each row shows a title, an optional status, a hot marker, two price
 * lines, and a rounded picture that is either loaded from a URL by the shared ImageLoader or taken
 * from a bundled placeholder.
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

public class ExBaseGoodsAdapter extends BaseAdapter {
	private List<Map<String,Object>> lstItems= new ArrayList<Map<String,Object>>();  
	private int selectPosition = -1;
	private View view;
	private Context contextView = null;
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder{  
	    TextView txtTitle;
	    TextView txtContent;
	    NDRoundImageView imgNewsPic;
	    TextView txtPrice;
	    TextView txtStatus;
	    TextView imgHotFlag;

	}  
	  
	public ExBaseGoodsAdapter(Context context, List<Map<String, Object>> mapListView){  
	    this.contextView = context;
	    lstItems = mapListView;
	}  
	  
	/**
	 * The list passed to the constructor must not be null, since its size is read directly.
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
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
	    // A null convertView means there is no recycled row, so the layout is inflated and its
	    // children are stored in a new holder. Otherwise the holder saved in the tag is reused.
	    if (convertView == null) {
	    	convertView = LayoutInflater.from(contextView).inflate(R.layout.ex_goods_itemview, null);

	        holder=new ViewHolder();    
	        holder.txtTitle=(TextView)convertView.findViewById(R.id.txtTitle);

	        holder.txtContent=(TextView)convertView.findViewById(R.id.txtContent);
	        holder.imgNewsPic=(NDRoundImageView)convertView.findViewById(R.id.imgNewsPic);
	        holder.txtPrice=(TextView)convertView.findViewById(R.id.txtPrice);
	        holder.txtStatus=(TextView)convertView.findViewById(R.id.txtStatus);
	        holder.imgHotFlag=(TextView)convertView.findViewById(R.id.imgHotFlag);
	        convertView.setTag(holder);    
	    } else {    
	        holder = (ViewHolder) convertView.getTag();    
	    } 
	    
	    Map<String,Object> mapItem = (Map<String,Object>) getItem(position);
	    holder.txtTitle.setText(mapItem.get("title")==null ? "":mapItem.get("title").toString());
	    // Visibility is reset to VISIBLE first because a recycled row may still be hidden from an
	    // earlier item. A null or empty "status" then hides it again.
	    holder.txtStatus.setVisibility(View.VISIBLE);
	    if(mapItem.get("status")==null || mapItem.get("status").toString().isEmpty())
	    	holder.txtStatus.setVisibility(View.GONE);
	    else
	    	holder.txtStatus.setText(mapItem.get("status")==null ? "审核中":mapItem.get("status").toString());
	    
	    // Every map must contain "hot", because toString is called on it without a null check.
	    // Only the exact string "1" shows the hot marker, and a missing price shows as "0.0".
	    String bHot = mapItem.get("hot").toString();
	    String sPrePrice = mapItem.get("sprice")==null ? "0.0":mapItem.get("sprice").toString();
	    String sPrice = mapItem.get("price")==null ? "0.0":mapItem.get("price").toString();
	    
	    if("1".equals(bHot))
	    	holder.imgHotFlag.setVisibility(View.VISIBLE);
	    else
	    	holder.imgHotFlag.setVisibility(View.GONE);
	    
	    // The "price" value goes to the price view and "sprice" to the content view. For example,
	    // price 128 and sprice 199 produce two lines that end in "128元" and "199元".
	    holder.txtPrice.setText("中汇价格：" + sPrice + "元");
	    holder.txtContent.setText("市场价格：" + sPrePrice + "元");

	    String sPicUrl="";
	    sPicUrl=mapItem.get("pic")==null ? "":mapItem.get("pic").toString();
    	// The placeholder is decoded for each row before the URL check. It is shown only when
    	// "pic" is null or empty.
    	Bitmap bm = BitmapFactory.decodeResource(contextView.getResources(), 
	      		R.drawable.goods_nopic);
    	
	    if(sPicUrl!=null && sPicUrl.length()>0)
	    {
	    	// The image is loaded by URL with the app-wide display options held by AppVariable.
	    	ImageLoader.getInstance().displayImage(sPicUrl, holder.imgNewsPic, AppVariable.INSTANCE.getImgLoaderOptions());
	    }
	    else
	    {
	    	holder.imgNewsPic.setImageBitmap(bm);	
	    }

        // Both branches above reach this line, so every bound picture gets the 8-unit corner
        // radius.
        holder.imgNewsPic.setRectAdius(8);//圆角率
        
		return  convertView;  
	}   
	
}
