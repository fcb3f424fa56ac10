/*
 * Shows service groups as rows, each with a title and a grid of service shortcuts, and routes a
 * tap on a shortcut to the matching screen. Every row builds its own SimpleAdapter over the
 * group's service maps. The grid's click listener reads the tapped map's Tag value to decide what
 * to open. Taps only act when the current user has a community set; otherwise a dialog offers to
 * open the profile screen.
 */
package com.erp.wine.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.entity.EnServiceGroup;
import com.erp.wine.house.view.OrderActivity;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.view.ActRepairsAddBill;
import com.erp.wine.repairs.view.ActRepairsAppMain;
import com.erp.wine.view.MyInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import nd.erp.android.util.ToastHelper;

public class ServiceShortcutAdapter extends BaseAdapter {
	private LayoutInflater listLayout;
	private Context context;
	private ArrayList<EnServiceGroup> groups;

	public ServiceShortcutAdapter(Context context,ArrayList<EnServiceGroup> groups ) { 
		this.context = context;
		this.groups = groups;
		listLayout =LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The group list must be non-null, since its size is read without a check.
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		view = listLayout.inflate(R.layout.tab_service_list, null);
		TextView groupNanme = (TextView) view.findViewById(R.id.tv_title);	
		GridView groupList = (GridView) view.findViewById(R.id.gv_item);
		groupNanme.setText(groups.get(position).name);	
		// Each service map must hold the keys ItemText and ItemImage, which SimpleAdapter binds to
		// the itemText and itemImage views of a grid cell.
		SimpleAdapter imageItem = new SimpleAdapter(view.getContext(), groups.get(position).services, R.layout.tab_service_gridview_item,new String[] { "ItemText", "ItemImage" }, new int[] { R.id.itemText, R.id.itemImage });	
		groupList.setAdapter(imageItem);
		
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,				
					long id) {

				// A missing community id and the value "0" both count as not set, and both lead to
				// the dialog branch.
				String CommunityID = AppVariable.INSTANCE.getCurrentUser().getCommunityID();
				if(CommunityID != null && !CommunityID.equals("0")){
				
					 // SimpleAdapter returns the tapped element of the services list. The cast
					 // therefore needs each service to be a HashMap, and each must carry a Tag
					 // entry because toString is called on it.
					 HashMap<String, Object> hm =(HashMap<String, Object>) parent.getAdapter().getItem(pos);
					// Matching is by exact string. repairs and complaint open the repair screens
					// and clean starts an order, while four other tags show the same short toast.
					// Any unknown tag does nothing.
					if (hm.get("Tag").toString().equals("repairs")){//设备报修
						context.startActivity(new Intent(context,ActRepairsAppMain.class));						
					}else if(hm.get("Tag").toString().equals("complaint")){//意见建议
						Intent intent = new Intent(context,ActRepairsAddBill.class);
						// The complaint case reuses the bill screen, passing the Suggest repair
						// type as the RepairType extra.
						intent.putExtra("RepairType",BaseEnum.RepairType.Suggest);
						context.startActivity(intent);
					}else if(hm.get("Tag").toString().equals("clean")){//家居保洁	
						placeOrder("家居保洁",1);
					}else if(hm.get("Tag").toString().equals("homeRepairs")){//家居报修						
						ToastHelper.displayToastShort(context, "即将开放，敬请期待");
					}else if(hm.get("Tag").toString().equals("cleanWall")){//外墙清洗						
						ToastHelper.displayToastShort(context, "即将开放，敬请期待");		
					}else if(hm.get("Tag").toString().equals("cleanAir")){//空调清洗						
						ToastHelper.displayToastShort(context, "即将开放，敬请期待");
					}else if(hm.get("Tag").toString().equals("carpet")){//洗地毯						
						ToastHelper.displayToastShort(context, "即将开放，敬请期待");						
					}
					
					
				}else{
					AlertDialog.Builder dialog =  new AlertDialog.Builder(context)	
                    .setMessage("您还未设置生活小区，是否要前往设置？")                   
                    .setPositiveButton("前往", new DialogInterface.OnClickListener()
                    { 
                        public void onClick(DialogInterface dialog, int which)
                        { 
                        	context.startActivity(new Intent(context,MyInfoActivity.class));	
                            
                        }

                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    { 
                        // The negative button's listener is empty, so cancelling only closes the
                        // dialog.
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                	dialog.create().show();	
					
				}
			}


		});
		
		return view;
	}
	
	/**
	 * Opens OrderActivity with the given service name as the typeName extra.
	 */
	private void placeOrder(String typeName, int typeId){
    	Intent intent = new Intent(context, OrderActivity.class);    	
    	intent.putExtra("typeName", typeName);
    	context.startActivity(intent);
    }

}
