/*
 * Shows a list of staff summaries, each row with a placeholder photo, name, order count, three
 * scores and a check link. Rows are recycled through a ViewHolder stored as the row's tag. The
 * data list can be swapped or extended from outside.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.house.entity.EnStaffList;

import java.util.List;

import nd.erp.android.util.ToastHelper;

public class StaffListAdapter extends BaseAdapter{
	private Context context;
	private List<EnStaffList.EnStaffBaseInfo> list;
	/**
	 * Neither setList nor addListItem refreshes the list view, so the caller must notify the
	 * adapter after either one.
	 */
	public void setList(List<EnStaffList.EnStaffBaseInfo> list){
		this.list=list;
	}
	public void addListItem(List<EnStaffList.EnStaffBaseInfo> list){
		// Appends into the current list object, which must be non-null, so the list first handed
		// in grows too.
		this.list.addAll(list);
	}
	public StaffListAdapter(Context context,List<EnStaffList.EnStaffBaseInfo> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.staff_list_item, null);
			view = new ViewHolder();
			view.tvStaffName = (TextView) convertView.findViewById(R.id.tvStaffName);
			view.ivStaffHeadImg = (ImageView) convertView.findViewById(R.id.ivStaffHeadImg);
			view.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
			view.tvScoreSkill = (TextView) convertView.findViewById(R.id.tvScoreSkill);
			view.tvScoreService = (TextView) convertView.findViewById(R.id.tvScoreService);
			view.tvScoreSpeed = (TextView) convertView.findViewById(R.id.tvScoreSpeed);
			view.tvStaffCheck = (TextView) convertView.findViewById(R.id.tvStaffCheck);
			
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// Every field, the photo included, is rebound so a recycled row never keeps the previous
		// staff member's values.
		view.ivStaffHeadImg.setImageResource(R.drawable.common_nophoto);
		view.tvStaffName.setText(list.get(position).getName());
		// The count sits inside an HTML font tag, so only the number is drawn in the given colour.
		view.tvOrderNum.setText(Html.fromHtml("总订单数："+ "<font color=\"#E95823\">"+list.get(position).getOrderCount() + "</font>"));
		String score=null;
		// A null score is shown as 0, so a missing skill score reads as 0 followed by the suffix.
		score=list.get(position).getSkillScore()==null?"0":list.get(position).getSkillScore();
		view.tvScoreSkill.setText(score + "分");
		score=list.get(position).getServiceScore()==null?"0":list.get(position).getServiceScore();
		view.tvScoreService.setText(score + "分");
		score=list.get(position).getSpeedScore()==null?"0":list.get(position).getSpeedScore();
		view.tvScoreSpeed.setText(score + "分");
		
		//查看服务人员信息
		view.tvStaffCheck.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so the position captured here matches the
				// row's current entry; the toast shows that entry's staff id.
				ToastHelper.displayToastShort(context, list.get(position).getStaffId());
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView ivStaffHeadImg;
		TextView tvStaffName;
		TextView tvOrderNum;
		TextView tvScoreSkill;
		TextView tvScoreService;
		TextView tvScoreSpeed;
		TextView tvStaffCheck;
	}
	
}
