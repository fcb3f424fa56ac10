/*
 * Lists EnBaseMsg entries as title-and-date rows, inflating a new row on every call. The date is
 * shown relative to the current time: clock time for recent messages, 昨天 for the next day, and
 * month-day for anything older.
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

public class MyCenterAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EnBaseMsg> list;

	public MyCenterAdapter(Context context, ArrayList<EnBaseMsg> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (list != null && list.size() > 0) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.tab_my_layout_list, null);

		TextView tv_my_title = (TextView) view1.findViewById(R.id.tv_my_title);
		TextView tv_my_date = (TextView) view1.findViewById(R.id.tv_my_date);

		String title = list.get(position).getTitle();
		// An empty or null title falls back to the message content.
		if (title == null || title.equals("")) {
			title = list.get(position).getContent();
		}

		String msgDate = list.get(position).getCreatetime();
		// A null creation time is passed through, so the date view is given null text.
		if (msgDate != null) {
			Date date = DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", msgDate);// 构造消息时间

			Date dateNow = new Date();// 当前时间
			// The elapsed time is in milliseconds. Under 86,400,000 (24 hours) shows HH:mm, under
			// 172,800,000 (48 hours) shows 昨天, and anything older shows MM-dd. For example, a
			// message 30 hours old shows 昨天, because elapsed time is measured rather than calendar
			// days.
			long timeLong = dateNow.getTime() - date.getTime();
			if (timeLong < 86400000) {// 是否24小时内产生消息
				msgDate = DateHelper.format("HH:mm", date);
			} else {
				msgDate = timeLong < 172800000 ? "昨天" : DateHelper.format(
						"MM-dd", date);
			}

		}

		tv_my_title.setText(title);
		tv_my_date.setText(msgDate);

		return view1;
	}
}
