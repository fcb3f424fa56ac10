/*
 * Adapter for an expandable list whose groups are header rows with an icon and a name and whose
 * children are rows with a name, two prices and a count, optionally with add, minus and delete
 * buttons. It builds its own views from the same group and child map lists it passes to
 * SimpleExpandableListAdapter, and implements GroupListView's header callbacks: header state per
 * position, per-group click status held in groupStatusMap, and filling a header view. Button
 * clicks never change the data; they send ADD_ITEM, MINUS_ITEM or DELETE_ITEM with the row's
 * shopid to the supplied Handler, whose owner applies the change.
 */
package com.erp.wine.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.jiu.bz.bzJIUHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListAdapter extends SimpleExpandableListAdapter implements GroupListView.GroupHeaderAdapter{
	/**
	 * Message codes sent to mHandler; the Bundle key "shopid" carries the row's id as a string, or
	 * "" when the row has none.
	 */
	public static final int DELETE_ITEM = 1000;
	public static final int MINUS_ITEM = 1001;
	public static final int ADD_ITEM = 1002;
	
	private GroupListView listView;
	private Context context;
	private bzJIUHelper JIUHelper = new bzJIUHelper();
	/**
	 * Kept alongside the superclass's copies so getChildView and getGroupView can read the raw
	 * maps by position.
	 */
	private List<? extends Map<String, ?>> groupData = null; 
	private List<? extends List<? extends Map<String, ?>>> childData = null;
	private Handler mHandler = null;
	
	/**
	 * Stored as the row view's tag so a recycled row skips the findViewById lookups.
	 */
	private class ChildViewHolder{
		ImageView imgProduct;
		ImageView imgMinus;
		ImageView imgAdd;
		ImageView imgDelete;
		EditText txtCount;
		TextView txtProductName;
		TextView txtSoldPrice;
		TextView txtOPrice;
	}
	
	/** 
     * 组头视图 
     */  
    private class HeaderViewHolder {  
        ImageView imgIcon;  
        TextView txtTitle;  
    }  
	
	/** 
     * 记录组头状态的HashMap 
     */  
    private HashMap<Integer,Integer> groupStatusMap = new HashMap<Integer,Integer>();  
  
	/** 
     * 设置 第 groupPosition 个 组头 的状态 
     */  
    @Override  
    public void setGroupClickStatus(int groupPosition, int status) {  
        groupStatusMap.put(groupPosition, status);  
    }  
  
    /** 
     * 取得 第 groupPosition 个 组头 的状态 
     */  
    @Override  
    public int getGroupClickStatus(int groupPosition) {  
        // A position never set reports 0, so a fresh adapter returns 0 for every group.
        if (groupStatusMap.containsKey(groupPosition)) {  
            return groupStatusMap.get(groupPosition);  
        } else {  
            return 0;  
        }  
    }  
	
	public GroupListAdapter(Context context, GroupListView listView, List<? extends Map<String, ?>> groupData,
			int expandedGroupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo, Handler handler) {
		super(context, groupData, expandedGroupLayout, groupFrom, groupTo,
				childData, childLayout, childFrom, childTo);
		this.context = context;
		this.listView = listView;
		this.groupData = groupData;
		this.childData = childData;
		mHandler = handler;
	}
	
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// With no groups or no child lists every group reports zero children, and super is not
		// asked to index into the data.
		if(groupData == null || groupData.size() == 0 || childData == null || childData.size() == 0)
			return 0;
		else
			return super.getChildrenCount(groupPosition);
	}

	//设置显示
	@Override
	public int getGroupHeaderState(int groupPosition, int childPosition) {
		// For a group with 3 children, childPosition 2 gives 2; -1 (the group row) gives 0 while
		// collapsed; 0, 1, or -1 of an expanded group give 1. With 0 children, -1 equals
		// childCount - 1 and gives 2 before the expanded check.
		final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {  
            return 2;  
        } 
        else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {  
            return 0;  
        } else {  
            return 1;  
        }  
	}
	//设置显示
	@Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
		
		ChildViewHolder holder;
		
		if(convertView == null){
			// Inflates jiu_shopcar_item rather than the childLayout given to the constructor.
			convertView = LayoutInflater.from(context).inflate(R.layout.jiu_shopcar_item, null);
			
			holder = new ChildViewHolder();
			
			holder.imgProduct = (ImageView) convertView.findViewById(R.id.imgProduct);
			holder.txtProductName = (TextView) convertView.findViewById(R.id.txtProductName);
			holder.txtSoldPrice = (TextView) convertView.findViewById(R.id.txtSoldPrice);
			holder.txtOPrice = (TextView) convertView.findViewById(R.id.txtOPrice);
			holder.imgMinus = (ImageView) convertView.findViewById(R.id.imgMinus);
			holder.imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
			holder.imgAdd = (ImageView) convertView.findViewById(R.id.imgAdd);
			holder.txtCount = (EditText) convertView.findViewById(R.id.txtCount);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// Row data is read straight from childData, so the map at [groupPosition][childPosition]
		// must exist.
		final Map<String, ?> mapItem = childData.get(groupPosition).get(childPosition);
		
		String bModify = mapItem.get("modify") == null ? "" : mapItem.get("modify").toString();
		
		// Only the exact string "1" under "modify" shows the buttons; a missing key, "0" or "true"
		// hides them with GONE, so they take no space.
		if("1".equals(bModify)){
			holder.imgMinus.setVisibility(View.VISIBLE);
			holder.imgAdd.setVisibility(View.VISIBLE);
			holder.imgDelete.setVisibility(View.VISIBLE);
		}
		else{
			
			holder.imgMinus.setVisibility(View.GONE);
			holder.imgAdd.setVisibility(View.GONE);
			holder.imgDelete.setVisibility(View.GONE);
		}

		// Each missing text key shows as an empty string.
		holder.txtProductName.setText(mapItem.get("title") == null ? "" : mapItem.get("title").toString());
		holder.txtSoldPrice.setText(mapItem.get("soldprice") == null ? "" : mapItem.get("soldprice").toString());
		holder.txtOPrice.setText(mapItem.get("oprice") == null ? "" : mapItem.get("oprice").toString());
		holder.txtCount.setText(mapItem.get("count") == null ? "" : mapItem.get("count").toString());
		
		// Tags are reset on every bind and the listeners read v.getTag(), so a recycled row's
		// buttons report the map now shown.
		holder.imgAdd.setTag(mapItem);
		holder.imgMinus.setTag(mapItem);
		holder.imgDelete.setTag(mapItem);
		
		holder.imgAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, ?> mapItem = (Map<String, ?>) v.getTag();
				String s = mapItem.get("shopid") == null ? "" : mapItem.get("shopid").toString();
				// Add always sends ADD_ITEM; no upper bound is checked here.
				Message msg = new Message();
				Bundle bdn = new Bundle();
				bdn.putString("shopid", s);
				msg.setData(bdn);
				msg.what = ADD_ITEM;
				
				mHandler.sendMessage(msg);
			}
		});
		
		holder.imgMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, ?> mapItem = (Map<String, ?>) v.getTag();
				String s = mapItem.get("shopid") == null ? "" : mapItem.get("shopid").toString();
				ImageView img = (ImageView)v;
				// The count comes from the EditText beside the button, not from the map, so a
				// typed value counts; the button's parent must be a LinearLayout containing
				// txtCount.
				View item = (LinearLayout)img.getParent();
				EditText txtCount = (EditText) item.findViewById(R.id.txtCount);
				
				// Text that is empty or not an integer sends nothing; a row without "count"
				// shows "".
				int iCount;
				try {
					iCount = Integer.valueOf(txtCount.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				
				// A count of 1 or less sends nothing: "1" stops here while "3" sends MINUS_ITEM,
				// so removing a row is left to the delete button.
				if(iCount > 1){
					Message msg = new Message();
					Bundle bdn = new Bundle();
					bdn.putString("shopid", s);
					msg.setData(bdn);
					msg.what = MINUS_ITEM;
					
					mHandler.sendMessage(msg);
				}
				
			}
		});
		
		holder.imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, ?> mapItem = (Map<String, ?>) v.getTag();
				String s = mapItem.get("shopid") == null ? "" : mapItem.get("shopid").toString();
				// Delete sends DELETE_ITEM whatever the count is.
				Message msg = new Message();
				Bundle bdn = new Bundle();
				bdn.putString("shopid", s);
				msg.setData(bdn);
				msg.what = DELETE_ITEM;
				
				mHandler.sendMessage(msg);
			}
		});
		
		return convertView;
    }
	
	//设置显示
	@Override  
    public void configureGroupHeader(View header, int groupPosition,  
            int childPosition, int alpha) {
		
		// The header reuses the group's map; "imgsource" must parse as an int resource id,
		// otherwise Integer.valueOf throws NumberFormatException.
		Map<String, String> groupData = (Map<String, String>) getGroup(groupPosition);
		
		ImageView imgLogo = (ImageView) header.findViewById(R.id.groupIcon);
		imgLogo.setImageResource(Integer.valueOf(groupData.get("imgsource")));
		
		TextView title = (TextView) header.findViewById(R.id.groupto);
		title.setText(groupData.get("groupname"));
	}
	
	@Override  
    public View getGroupView(int groupPosition, boolean isExpanded,  
            View convertView, ViewGroup parent) {
		
		HeaderViewHolder holder; 
        // The groupIcon and groupto views are looked up once per inflated row and cached in its
        // tag.
        if (convertView == null) {  
            convertView = LayoutInflater.from(context).inflate(R.layout.repairs_billlist_grouplist_group, null);  
            holder = new HeaderViewHolder();  
            holder.imgIcon = (ImageView) convertView  
                    .findViewById(R.id.groupIcon);  
            holder.txtTitle = (TextView) convertView  
                    .findViewById(R.id.groupto);  
            convertView.setTag(holder);  
        } 
        else {  
            holder = (HeaderViewHolder) convertView.getTag();  
        }
        
        // Both "imgsource" and "groupname" must be present, since toString() on a missing value
        // throws NullPointerException.
        Map<String, ?> mapHeaderInfo = (Map<String, ?>)groupData.get(groupPosition);  
        
    	if(isExpanded){
    		holder.imgIcon.setImageResource(Integer.valueOf(mapHeaderInfo.get("imgsource").toString()));
    	}
    	else{
    		holder.imgIcon.setImageResource(Integer.valueOf(mapHeaderInfo.get("imgsource").toString()));
    	}
    	    			 
        holder.txtTitle.setText(mapHeaderInfo.get("groupname").toString());
        
        return convertView;  
    }
}
