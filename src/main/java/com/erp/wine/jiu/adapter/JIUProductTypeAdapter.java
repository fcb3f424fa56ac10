/*
 * Binds a list of maps to category rows that show a title, an icon whose drawable id is stored in
 * the item, and an optional divider. The caller chooses one position with setSelectPosition, and
 * it takes effect on the next redraw. That row gets its alternate icon, a tinted background and a
 * visible selection marker. Every other row gets the normal icon, a transparent background and no
 * marker.
 */
package com.erp.wine.jiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JIUProductTypeAdapter extends BaseAdapter{

	private View view;
	
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String ,Object>>();
	private Context contextView;
	/**
	 * -1 leaves every row unselected.
	 */
	private int selectPosition=-1;
	
		
	/**
	 * 初始化必要的参数
	 */
	public JIUProductTypeAdapter(Context context,List<Map<String, Object>> mapListView)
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
		// Inflation happens only when there is no view to recycle; the holder is kept in the row's
		// tag.
		if(convertView==null)
		{
		    convertView=LayoutInflater.from(contextView).inflate(R.layout.jiu_product_type_item, null);
		    holder = new ViewHolder();
		    holder.txtTitle=(TextView) convertView.findViewById(R.id.txtTitle);
		    holder.lytSplit=(LinearLayout) convertView.findViewById(R.id.lytSplit);
		    holder.lytListItemContainer=(LinearLayout) convertView.findViewById(R.id.lytListItemContainer);
		    holder.lytSelect=(LinearLayout) convertView.findViewById(R.id.lytSelect);
		    
		    holder.imgNewsPic=(ImageView) convertView.findViewById(R.id.imgNewsPic);
		    holder.txtPlus=(TextView) convertView.findViewById(R.id.txtPlus);
		    convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
			//将管理器中的状态取出来
		}
			
		//单条项目数据
		Map<String,Object> mapItem=(Map<String,Object>)getItem(position);
		//标题
		String sTitle=mapItem.get("title")==null?"":mapItem.get("title").toString();
		holder.txtTitle.setText(sTitle);
		
		//未选中/选中背景图片
		String sImgPicBku=mapItem.get("picresid")==null?"":mapItem.get("picresid").toString();
		String sImgPicBk=mapItem.get("picresid1")==null?"":mapItem.get("picresid1").toString();
		//是否显示分割线
		String sShowLine=mapItem.get("showline")==null?"0":mapItem.get("showline").toString();
		//加号位置
		String sPlusPosition=mapItem.get("plus")==null?"":mapItem.get("plus").toString();
		
		// nopic is the fallback for both icons when parsing fails.
		int picresid=R.drawable.nopic;
		int picresid1=R.drawable.nopic;
		
		// Both ids are parsed in one try block. With a valid picresid and an empty picresid1,
		// picresid keeps the parsed id while picresid1 stays nopic. If picresid fails, neither
		// value changes.
		try {
			picresid=Integer.valueOf(sImgPicBku);
			picresid1=Integer.valueOf(sImgPicBk);
			
		} catch (Exception e) {
			// 无效的资源ID时使用默认图片
		}
		
		// The divider shows only when showline is exactly 1; a missing key defaults to 0 and hides
		// it.
		if("1".equals(sShowLine))
		{
			holder.lytSplit.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.lytSplit.setVisibility(View.GONE);
		}
		
		// Both branches set the icon, the background and the marker, so a recycled row never keeps
		// another row's selected look.
		if (position == selectPosition)
		{ 
			holder.imgNewsPic.setBackgroundResource(picresid1);
			holder.lytListItemContainer.setBackgroundColor(Color.parseColor("#6d7b8e"));
			holder.lytSelect.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imgNewsPic.setBackgroundResource(picresid);
			holder.lytListItemContainer.setBackgroundColor(Color.TRANSPARENT);
			holder.lytSelect.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	final class ViewHolder
	{
		//标题
		TextView txtTitle;
		//分割线
		LinearLayout lytSplit;
		
		//图标显示
		LinearLayout lytListItemContainer;
		LinearLayout lytSelect;
		//项目展示图片
		ImageView imgNewsPic;
		//加号位置
		TextView txtPlus;
	}
}
