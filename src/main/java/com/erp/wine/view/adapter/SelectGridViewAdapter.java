/*
 * Shows the first visiableCount service areas as grid cells, each with its name and a check icon
 * that is visible only when the area's checked flag is set. The list itself is never trimmed; only
 * getCount limits what is shown.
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
import com.erp.wine.house.entity.EnServiceArea;

import java.util.List;

/**
 * 服务范围选择表格:只显示前 visiableCount 项(3 为收起,999 为展开),选中的项显示勾选图标
 */
public class SelectGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<EnServiceArea> list;
	/**
	 * Public and read by getCount on every refresh, so a new value takes effect only after the
	 * grid asks for its count again.
	 */
	public int visiableCount = 3;

	public SelectGridViewAdapter(Context context, List<EnServiceArea> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// For example, 10 areas with visiableCount 3 give 3 cells, while 2 areas give 2.
		return Math.min(list.size(), visiableCount);
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.selectgridview_item, null);
		((TextView) convertView.findViewById(R.id.txtName)).setText(list.get(position).getName());
		((ImageView) convertView.findViewById(R.id.imgCheck))
				.setVisibility(list.get(position).checked ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
