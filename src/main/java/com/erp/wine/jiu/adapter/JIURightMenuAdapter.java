/*
 * Binds a list of maps to menu rows, each with a title and an icon whose drawable resource id is
 * stored in the item. The position passed to setSelectPosition is highlighted with a solid
 * background on the next redraw. Every other row is transparent.
 */
package com.erp.wine.jiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JIURightMenuAdapter extends BaseAdapter{

	private View view;
	
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String ,Object>>();
	private Context contextView;
	/**
	 * -1 highlights no row.
	 */
	private int selectPosition=-1;
	
	
		
	/**
	 * 初始化必要的参数
	 */
	public JIURightMenuAdapter(Context context,List<Map<String, Object>> mapListView)
	{
		contextView=context;
		lstItems=mapListView;
	}
	
	@Override
	public int getCount() {
		return lstItems.size();
	}

	@Override
	public Object getItem(int position) {
		return lstItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectPosition(int position)
	{
		selectPosition=position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null)
		{
		    convertView=LayoutInflater.from(contextView).inflate(R.layout.jiu_main_right_item, null);
		    holder = new ViewHolder();
		    holder.imgButton=(ImageView) convertView.findViewById(R.id.imgButton);
		    holder.txtButton=(TextView) convertView.findViewById(R.id.txtButton);
		    holder.lytMainItem=(RelativeLayout) convertView.findViewById(R.id.lytMainItem);
		    
		    convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
			//将管理器中的状态取出来
		}
			
		//单条项目数据
		Map<String,Object> mapItem=(Map<String,Object>)getItem(position);
		//文字图标
		String sResID=mapItem.get("resid")==null?"":mapItem.get("resid").toString();
		// Fallback icon used when resid is missing or is not an integer.
		int iResouce=R.drawable.jiu_product_nopic;
		
		// Integer.valueOf throws NumberFormatException for an empty or non-numeric string. A
		// missing resid becomes an empty string above, so the icon stays the fallback.
		try {
			
			iResouce=Integer.valueOf(sResID);
    
		} catch (Exception e) {
			// 无效的资源ID时使用默认图标
		}
		
		//图标
		holder.imgButton.setImageResource(iResouce);
		
		//标题
		String sTitle=mapItem.get("title")==null?"":mapItem.get("title").toString();
		holder.txtButton.setText(sTitle);
		
		// The transparent else branch clears a highlight that a recycled view may carry over from
		// the selected row.
		if (position == selectPosition)
		{
			holder.lytMainItem.setBackgroundColor(Color.parseColor("#594c63"));
		}
		else
		{
			holder.lytMainItem.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
	
	final class ViewHolder
	{
		//项目展示图片
		ImageView imgButton;
		//标题
		TextView txtButton;
		RelativeLayout lytMainItem;
	}
}
