/*
 * Shows one notice per row: its title, its creation time reprinted to the minute, and its content
 * turned from HTML into plain, trimmed text. A null list is treated as empty.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.entity.EnBaseMsg;

import java.util.ArrayList;

import nd.erp.android.util.DateHelper;

/**
 * 公告列表适配器：标题、时间与正文摘要
 */
public class NoticeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EnBaseMsg> list;

	public NoticeListAdapter(Context context, ArrayList<EnBaseMsg> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView and getItem are never reached with it.
		return list != null ? list.size() : 0;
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
		// Inflating against parent with attachToRoot false applies the row layout's own parameters
		// without adding the row to the list.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.notice_list_item, parent, false);
		EnBaseMsg msg = list.get(position);
		((TextView) view.findViewById(R.id.txtMsgTitle)).setText(msg.getTitle());
		// A null or empty createtime leaves the time blank; otherwise the timestamp, read with
		// seconds and milliseconds, is printed again without them.
		String time = "";
		if (msg.getCreatetime() != null && !msg.getCreatetime().isEmpty()) {
			time = DateHelper.format("yyyy-MM-dd HH:mm",
					DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", msg.getCreatetime()));
		}
		((TextView) view.findViewById(R.id.txtMsgTime)).setText(time);
		((TextView) view.findViewById(R.id.txtMsgContent)).setText(
				msg.getContent() == null ? "" : Html.fromHtml(msg.getContent()).toString().trim());
		return view;
	}
}
