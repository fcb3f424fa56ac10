/*
 * Lists service staff with their name and three scores, each score text preceded by an icon. Each
 * getView call inflates a fresh row, fills it from the staff entry at that position and attaches
 * the icons, so no row view is reused.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.house.entity.EnStaff;

import java.util.List;

public class OrderAdapter extends BaseAdapter{
	
	private List<EnStaff> list;
	private Context context;
	
	public OrderAdapter(Context context,List<EnStaff> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, which keeps the list view from asking for any row.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int positon) {
		// Every row reports id 0, so the adapter offers no stable ids.
		return 0;
	}
	@Override
	public View getView(int posion, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.order_servicestaff_list, null);
		TextView tvStaffName = (TextView) view.findViewById(R.id.tvStaffName);
		TextView tvLastServiceDate = (TextView) view.findViewById(R.id.tvLastServiceDate);
		TextView tvScoreSkill = (TextView)view.findViewById(R.id.tvScoreSkill);
		TextView tvScoreService = (TextView)view.findViewById(R.id.tvScoreService);
		TextView tvScoreSpeed = (TextView)view.findViewById(R.id.tvScoreSpeed);
		
		tvStaffName.setText(list.get(posion).getName());
		tvScoreSkill.setText(list.get(posion).getSkillScore() + "分");
		tvScoreService.setText(list.get(posion).getServiceScore() + "分");
		tvScoreSpeed.setText(list.get(posion).getSpeedScore() + "分");
		
		// The three icons are loaded anew for every row. setCompoundDrawables draws each icon at
		// the bounds already set on it, not at its intrinsic size, which is why each one gets a 45
		// by 45 pixel box below.
		Drawable drawableSkill = context.getResources().getDrawable(R.drawable.staff_skill);
		Drawable drawableService = context.getResources().getDrawable(R.drawable.staff_service);
		Drawable drawableSpeed = context.getResources().getDrawable(R.drawable.staff_speed);
		// 这一步必须要做,否则不会显示.
		drawableService.setBounds(0, 0, 45, 45);
		drawableSkill.setBounds(0, 0, 45, 45);
		drawableSpeed.setBounds(0, 0, 45, 45);
		tvScoreSkill.setCompoundDrawablePadding(5);
		tvScoreService.setCompoundDrawablePadding(5);
		tvScoreSpeed.setCompoundDrawablePadding(5);
		tvScoreSkill.setCompoundDrawables(drawableSkill, null, null, null);
		tvScoreService.setCompoundDrawables(drawableService, null, null, null);
		tvScoreSpeed.setCompoundDrawables(drawableSpeed, null, null, null);		
		return view;
	}
}
