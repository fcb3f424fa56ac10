/*
 * Binds a list of category names to rows of the ex_news_typeitem layout, writing each name into
 * txtTitle. The row at selectPosition gets the highlight background and white text, and every
 * other row a transparent background and dark text. Nothing is highlighted until setSelectPosition
 * is called.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;

/**
 * 资讯分类条的适配器：每项一个分类名，选中项以另一种底色和字色突出显示
 */
public class ExNewsTypesAdapter extends BaseAdapter {
	private Context contextView;
	private ArrayList<String> lstItems;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectPosition = -1;

	public ExNewsTypesAdapter(Context context, ArrayList<String> items) {
		contextView = context;
		lstItems = items;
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

	public void setSelectPosition(int position) {
		// Only stores the index; the rows change colour the next time the list calls getView, for
		// example after notifyDataSetChanged.
		selectPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(contextView).inflate(R.layout.ex_news_typeitem, null);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		txtTitle.setText(lstItems.get(position));
		// Both branches set both colours because a recycled convertView may still carry the
		// highlight from another row.
		if (position == selectPosition) {
			txtTitle.setBackgroundColor(Color.parseColor("#ff9800"));
			txtTitle.setTextColor(Color.WHITE);
		} else {
			txtTitle.setBackgroundColor(Color.TRANSPARENT);
			txtTitle.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}
}
