/*
 * Lists repair types, each read from a map that holds TypeKind, TypeName and TypeCode, with one
 * row drawn as selected. Rows are recycled through a HolderView kept in the view's tag. Every
 * branch sets the visibility and image of each view, because recycled rows keep whatever they
 * showed last.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.List;
import java.util.Map;

/**
 * 报修类型列表适配器
 */
public class NDRepairsTypeListAdapter  extends BaseAdapter{
	
	private Context contextView = null;
	private List<Map<String, ?>> listData = null;
	/**
	 * Defaults to 0, so the first row starts selected. setSelectedPosition does not refresh the
	 * list, so the change shows only on the next getView, for example after notifyDataSetChanged.
	 */
	private int iSelectedPosition = 0;
	
	public NDRepairsTypeListAdapter(Context context, List<Map<String, ?>> data){
		
		contextView = context;
		listData = data;
	}
	
	public void setSelectedPosition(int position){
		
		iSelectedPosition = position;;
	}
	
	@Override
	public int getCount() {
		return listData == null? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	private class HolderView {

		ImageView imgChekced = null;
		TextView txtTypeItem = null;
		ImageView imgTypeItem = null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null){
			
			holderView = new HolderView();
			
			convertView = LayoutInflater.from(contextView).inflate(R.layout.repairs_acceptbill_typeitem, null);
			holderView.imgChekced = (ImageView) convertView.findViewById(R.id.radioTypeItem);
			holderView.txtTypeItem = (TextView) convertView.findViewById(R.id.txtTypeItem);
			holderView.imgTypeItem = (ImageView) convertView.findViewById(R.id.imgTypeItem);
			
			// The holder is stored on the row, so a recycled row skips the findViewById lookups.
			convertView.setTag(holderView);
		}else{
			
			holderView = (HolderView) convertView.getTag();
		}
		
		Map<String, ?> mapInfo = listData.get(position);
		if (mapInfo != null){

			// Each map must hold all three keys with non-null values, or toString throws
			// NullPointerException.
			String sType = mapInfo.get("TypeKind").toString();
			String sTypeName = mapInfo.get("TypeName").toString();
			String sTypeCode = mapInfo.get("TypeCode").toString();
			
			// Rows of kind "0" never show the radio icon.
			if ("0".equals(sType)){
				holderView.imgChekced.setVisibility(View.GONE);
			}else{
				holderView.imgChekced.setVisibility(View.VISIBLE);
			}
			
			holderView.txtTypeItem.setText(sTypeName);
			// The type code goes on both views as a tag, so whatever handles a click can read it.
			holderView.imgChekced.setTag(sTypeCode);
			holderView.txtTypeItem.setTag(sTypeCode);
			
			if (position == iSelectedPosition){
				
				// A selected row of kind "0" shows the type image instead of a radio mark.
				if ("0".equals(sType)){
					holderView.imgTypeItem.setVisibility(View.VISIBLE);
				}else{
					holderView.imgTypeItem.setVisibility(View.GONE);
				}
				
				holderView.imgChekced.setImageResource(R.drawable.repairs_acceptbill_checked);
			}else{
				holderView.imgTypeItem.setVisibility(View.GONE);
				holderView.imgChekced.setImageResource(R.drawable.repairs_acceptbill_unchecked);
			}
		}
		
		return convertView;
	}
}
