/*
 * Lets an adapter that implements NDGroupHeaderAdapter drive GroupListView's pinned group header.
 * setAdapter first sets the adapter as usual, then wraps it in a GroupHeaderAdapter whose four
 * methods pass each call, unchanged, to the matching NDGroupHeaderAdapter method. For an adapter
 * without the interface, this method installs no header adapter.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.erp.wine.controls.GroupListView;

/**
 * 分组列表：列表顶部固定显示当前分组的标题（setHeaderView 给出的视图），下一个分组上来时把它顶上去。
 * 与 GroupListView 是同一控件，适配器通过 NDGroupHeaderAdapter 提供标题的状态与内容
 */
public class NDGroupListView extends GroupListView {

	/** 由适配器提供固定标题的状态与内容 */
	public interface NDGroupHeaderAdapter {
		/**
		 * The three states are aliases of GroupHeaderAdapter's values, so a state returned by
		 * getNDGroupHeaderState is passed on with no translation.
		 */
		int PINNED_HEADER_GONE = GroupHeaderAdapter.PINNED_HEADER_GONE;
		int PINNED_HEADER_VISIBLE = GroupHeaderAdapter.PINNED_HEADER_VISIBLE;
		int PINNED_HEADER_PUSHED_UP = GroupHeaderAdapter.PINNED_HEADER_PUSHED_UP;

		int getNDGroupHeaderState(int groupPosition, int childPosition);

		void configureNDGroupHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	public NDGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The list adapter is set before the type check, so a plain ExpandableListAdapter still
		// works as an ordinary list.
		super.setAdapter(adapter);
		if (!(adapter instanceof NDGroupHeaderAdapter))
			return;
		final NDGroupHeaderAdapter nd = (NDGroupHeaderAdapter) adapter;
		// The wrapper keeps only the final reference nd and adds no state of its own; each header
		// query reaches the list adapter directly.
		setGroupHeaderAdapter(new GroupHeaderAdapter() {
			public int getGroupHeaderState(int groupPosition, int childPosition) {
				return nd.getNDGroupHeaderState(groupPosition, childPosition);
			}

			public void configureGroupHeader(View header, int groupPosition, int childPosition, int alpha) {
				nd.configureNDGroupHeader(header, groupPosition, childPosition, alpha);
			}

			public void setGroupClickStatus(int groupPosition, int status) {
				nd.setGroupClickStatus(groupPosition, status);
			}

			public int getGroupClickStatus(int groupPosition) {
				return nd.getGroupClickStatus(groupPosition);
			}
		});
	}
}
