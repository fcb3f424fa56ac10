/*
 * Click handler that changes the adapter's visible list in place. It relies on the list being in
 * depth-first order, with each node's descendants directly after it.
 */
package com.erp.wine.repairs.controls;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 点击有子节点的节点时展开（插入其直接子节点）或收起（移除其所有下级节点）
 */
public class NDTreeViewItemClickListener implements AdapterView.OnItemClickListener {
	private NDTreeViewAdapter treeViewAdapter;

	public NDTreeViewItemClickListener(NDTreeViewAdapter treeViewAdapter) {
		this.treeViewAdapter = treeViewAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NDTreeNode node = (NDTreeNode) treeViewAdapter.getItem(position);
		if (!node.isHasChildren())
			return;
		ArrayList<NDTreeNode> shown = treeViewAdapter.getShownNodes();
		if (node.isExpanded()) {
			node.setExpanded(false);
			// 其后层级更深的节点都是它的下级
			while (position + 1 < shown.size() && shown.get(position + 1).getLevel() > node.getLevel()) {
				// Descendants are marked collapsed as they are removed, so expanding the parent
				// again shows only its direct children.
				shown.get(position + 1).setExpanded(false);
				shown.remove(position + 1);
			}
		} else {
			node.setExpanded(true);
			// Children are inserted right after the clicked row, in the order they have in
			// allChildNodes; a child whose parentId is null never matches.
			int at = position + 1;
			for (NDTreeNode child : treeViewAdapter.getAllChildNodes()) {
				if (node.getId().equals(child.getParentId()))
					shown.add(at++, child);
			}
		}
		treeViewAdapter.notifyDataSetChanged();
	}
}
