/*
 * Lists strings, one per row in a TextView. addListItem and deleteListItem edit the caller's list
 * directly, so the caller and the adapter both see each change.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.List;

/**
 * 新增地址页已选层级（省、市、区、小区、楼栋）的列表适配器；直接修改调用方传入的列表
 */
public class SelectedAreaAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public SelectedAreaAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public void addListItem(String text) {
		// Neither edit notifies the list view; the change appears on its next refresh.
		list.add(text);
	}

	public void deleteListItem(int position) {
		// Removes by index; an index outside the list throws IndexOutOfBoundsException.
		list.remove(position);
	}

	@Override
	public int getCount() {
		return list.size();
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
		// The root of address_item must itself be a TextView, as the cast requires.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.address_item, parent, false));
		view.setText(list.get(position));
		return view;
	}
}
