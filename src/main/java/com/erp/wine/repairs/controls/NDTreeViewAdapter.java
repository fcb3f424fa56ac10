/*
 * List adapter over a flat, ordered list of visible tree nodes. It draws each row with indentation
 * and an open or closed icon, while NDTreeViewItemClickListener edits the same shownNodes list in
 * place and then calls notifyDataSetChanged. Both lists are handed out by reference, so changes
 * made through getShownNodes appear on the next refresh.
 */
package com.erp.wine.repairs.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;

/**
 * 在 ListView 中显示的树：shownNodes 是当前可见的节点（开始时为顶层节点），allChildNodes 是展开时从中取子节点的列表
 */
public class NDTreeViewAdapter extends BaseAdapter {
	/**
	 * Order matters: every descendant of a node must follow it directly, or collapsing removes the
	 * wrong rows.
	 */
	private ArrayList<NDTreeNode> shownNodes;
	private ArrayList<NDTreeNode> allChildNodes;
	private LayoutInflater inflater;

	public NDTreeViewAdapter(ArrayList<NDTreeNode> topNodes, ArrayList<NDTreeNode> allChildNodes,
			LayoutInflater inflater) {
		this.shownNodes = topNodes;
		this.allChildNodes = allChildNodes;
		this.inflater = inflater;
	}

	public ArrayList<NDTreeNode> getShownNodes() {
		return shownNodes;
	}

	public ArrayList<NDTreeNode> getAllChildNodes() {
		return allChildNodes;
	}

	@Override
	public int getCount() {
		return shownNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return shownNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.common_treeview_item, null);
		NDTreeNode node = shownNodes.get(position);
		ImageView disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
		TextView contentText = (TextView) convertView.findViewById(R.id.contentText);
		contentText.setText(node.getContentText());
		// 按层级缩进
		convertView.setPadding(30 * Math.max(node.getLevel() - 1, 0), 0, 0, 0);
		if (node.isHasChildren()) {
			disclosureImg.setVisibility(View.VISIBLE);
			disclosureImg.setImageResource(node.isExpanded() ? R.drawable.common_treeview_open
					: R.drawable.common_treeview_close);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so a leaf's text lines up with
			// its siblings.
			disclosureImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
