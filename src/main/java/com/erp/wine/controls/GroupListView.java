package com.erp.wine.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose current group's header stays pinned at the top while its children scroll
 * under it; the next group's row pushes it up. The adapter says how the header shows through
 * GroupHeaderAdapter.
 */
public class GroupListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	/** What the adapter tells the list about the pinned group header. */
	public interface GroupHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/** One of the states above for the row at groupPosition/childPosition (-1: the group row). */
		int getGroupHeaderState(int groupPosition, int childPosition);

		/** Fills the header for the group; alpha 0-255 as it is pushed up. */
		void configureGroupHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private GroupHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderVisible;

	public GroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		if (view != null && view.getLayoutParams() == null)
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof GroupHeaderAdapter ? (GroupHeaderAdapter) adapter : null;
	}

	/** For lists whose adapters tell the header state through an interface of their own. */
	protected void setGroupHeaderAdapter(GroupHeaderAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (mAdapter != null)
			mAdapter.setGroupClickStatus(groupPosition, isGroupExpanded(groupPosition) ? 0 : 1);
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null)
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeader(getFirstVisiblePosition());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible)
			drawChild(canvas, mHeaderView, getDrawingTime());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void configureHeader(int flatPosition) {
		mHeaderVisible = false;
		if (mHeaderView == null || mAdapter == null || getChildCount() == 0)
			return;
		long packed = getExpandableListPosition(flatPosition);
		int group = getPackedPositionGroup(packed);
		if (group < 0)
			return;
		int child = getPackedPositionChild(packed);
		int height = mHeaderView.getMeasuredHeight();
		int top = 0;
		int alpha = 255;
		switch (mAdapter.getGroupHeaderState(group, child)) {
		case GroupHeaderAdapter.PINNED_HEADER_GONE:
			return;
		case GroupHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			int bottom = getChildAt(0).getBottom();
			if (bottom < height) {
				top = bottom - height;
				alpha = 255 * (height + top) / height;
			}
			break;
		default:
			break;
		}
		mAdapter.configureGroupHeader(mHeaderView, group, child, alpha);
		mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + height);
		mHeaderVisible = true;
	}
}
