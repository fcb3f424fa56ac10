/*
 * Shows EnBaseMsg entries as property-message rows with a title and a minute-precision timestamp.
 * A fresh row is inflated for every position, and setAdapter swaps the backing list in place.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.entity.EnBaseMsg;

import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.util.DateHelper;

/**
 * 我的物业消息列表适配器
 */
public class MyPropertyListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EnBaseMsg> list;

	public MyPropertyListAdapter(Context context, ArrayList<EnBaseMsg> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only replaces the list reference. Nothing here notifies the adapter's observers.
	 */
	public void setAdapter(ArrayList<EnBaseMsg> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise the position must be in range.
		return (list != null && list.size() > 0) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.myproperty_list_item, null);
		TextView txtTitle = (TextView) view1
				.findViewById(R.id.tvMyPropertyMsgTitle);
		TextView txtTime = (TextView) view1
				.findViewById(R.id.tvMyPropertyMsgDate);

		EnBaseMsg msg = list.get(position);
		// A null or empty creation time leaves the date view at its layout default. Otherwise the
		// millisecond pattern is parsed and shown without seconds.
		if (msg.getCreatetime() != null && !msg.getCreatetime().isEmpty()) {
			Date time = DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS",
					msg.getCreatetime());
			txtTime.setText(DateHelper.format("yyyy-MM-dd HH:mm", time));
		}

		String title = msg.getTitle();
		// A missing or empty title falls back to the content.
		if (null == title || title.isEmpty()) {
			title = msg.getContent();
		}
		txtTitle.setText(title);

		return view1;
	}

}
