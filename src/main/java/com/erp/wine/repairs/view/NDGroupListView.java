package com.erp.wine.repairs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表：列表顶部固定显示当前分组的标题（setHeaderView 给出的视图），下一个分组上来时把它顶上去；点击固定标题收起该组
 */
public class NDGroupListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** 由适配器提供固定标题的状态与内容 */
	public interface NDGroupHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getNDGroupHeaderState(int groupPosition, int childPosition);

		void configureNDGroupHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private static final int MAX_ALPHA = 255;

	private NDGroupHeaderAdapter headerAdapter;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public NDGroupListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public NDGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		headerAdapter = adapter instanceof NDGroupHeaderAdapter ? (NDGroupHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible)
			drawChild(canvas, headerView, getDrawingTime());
	}

	/** 点击固定标题：收起它所在的分组 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible && ev.getAction() == MotionEvent.ACTION_UP && ev.getY() <= headerHeight
				&& ev.getX() <= headerWidth) {
			int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
			if (group >= 0 && isGroupExpanded(group)) {
				collapseGroup(group);
				if (headerAdapter != null)
					headerAdapter.setGroupClickStatus(group, 0);
				setSelectedGroup(group);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void configureHeaderView(int firstVisiblePosition) {
		if (headerView == null || headerAdapter == null || getExpandableListAdapter() == null
				|| getExpandableListAdapter().getGroupCount() == 0) {
			headerVisible = false;
			return;
		}
		long packed = getExpandableListPosition(firstVisiblePosition);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		if (group < 0) {
			headerVisible = false;
			return;
		}
		switch (headerAdapter.getNDGroupHeaderState(group, child)) {
		case NDGroupHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			break;
		case NDGroupHeaderAdapter.PINNED_HEADER_VISIBLE:
			headerAdapter.configureNDGroupHeader(headerView, group, child, MAX_ALPHA);
			if (headerView.getTop() != 0)
				headerView.layout(0, 0, headerWidth, headerHeight);
			headerVisible = true;
			break;
		default: {
			// 当前组的最后一行正在离开顶部：标题跟着往上推
			View first = getChildAt(0);
			int bottom = first == null ? headerHeight : first.getBottom();
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			int alpha = headerHeight == 0 ? MAX_ALPHA : MAX_ALPHA * (headerHeight + y) / headerHeight;
			headerAdapter.configureNDGroupHeader(headerView, group, child, alpha);
			if (headerView.getTop() != y)
				headerView.layout(0, y, headerWidth, headerHeight + y);
			headerVisible = true;
			break;
		}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
