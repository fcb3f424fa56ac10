/*
 * Lays the adapter's items side by side, each at its own measured width, and keeps as children
 * only those that overlap the view. The scroll position is the single offset mScrollX. Gestures
 * change it and request a layout; onLayout reads the Scroller while a fling runs, clamps the
 * offset and places children from it. Each layout sends every child to a pool kept per view type,
 * measures all item widths when needed, then adds back the visible items and records their adapter
 * positions for tap handling.
 */
package nd.erp.android.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * List laid out left to right that scrolls sideways by dragging or flinging. The items are its
 * direct children; a tap on one goes to the OnItemClickListener with its adapter position.
 */
public class NDHorizontalListView extends AdapterView<ListAdapter> {
	protected ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the left edge; onLayout keeps it between 0 and mMaxX.
	 */
	private int mScrollX = 0;
	/**
	 * Largest allowed mScrollX: content width minus view width, or 0 when everything fits. It also
	 * bounds flings.
	 */
	private int mMaxX = 0;
	/**
	 * Measured width of every item. null means onLayout must measure them all again.
	 */
	private int[] mItemWidths;
	/**
	 * The adapter position of each current child, at the same index as getChildAt.
	 */
	private final List<Integer> mChildPositions = new ArrayList<Integer>();
	/**
	 * Spare views per view type, filled by recycle and drained by obtainView.
	 */
	private final List<LinkedList<View>> mRecycled = new ArrayList<LinkedList<View>>();
	private Scroller mScroller;
	private GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Items may have changed in size or number, so their cached widths are dropped and
			// remeasured in the next layout.
			mItemWidths = null;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public NDHorizontalListView(Context context) {
		this(context, null);
	}

	public NDHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag is more horizontal than vertical, the parent is asked not to take
				// the rest of the gesture.
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous x minus the current x, so dragging left makes it
				// positive and scrolls further into the list.
				mScrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a rightward fling must decrease mScrollX; the
				// range 0 to mMaxX comes from the last layout.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Tests the tap against the laid-out children; child index i maps to its adapter
				// position through mChildPositions.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						int position = mChildPositions.get(i);
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its data changes stop triggering layouts here.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mDataObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mDataObserver);
		// Pooled views belong to the old adapter, so they are dropped; the scroll position returns
		// to the start.
		mRecycled.clear();
		mItemWidths = null;
		mScrollX = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// The view keeps no selection, so there is no selected view to return.
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Works only after a layout has measured the widths; it ignores calls before that and
		// positions out of range.
		if (mItemWidths == null || position < 0 || position >= mItemWidths.length)
			return;
		int x = 0;
		// With widths 80, 120 and 100, position 2 gives x = 200, which puts item 2 at the left
		// padding edge, unless onLayout clamps the value to mMaxX.
		for (int i = 0; i < position; i++)
			x += mItemWidths[i];
		mScrollX = x;
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event, even ones a child consumes. The event counts as
		// handled if either side handled it, so after onDown returns true the view keeps getting
		// the gesture.
		boolean handled = mGesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) | handled;
	}

	private View obtainView(int position) {
		int type = mAdapter.getItemViewType(position);
		View convert = null;
		// A view is reused only if its type has a pool; otherwise the adapter gets null and builds
		// a new view.
		if (type >= 0 && type < mRecycled.size())
			convert = mRecycled.get(type).poll();
		View child = mAdapter.getView(position, convert, this);
		// By default an item's width comes from its content, and its height fills the view.
		if (child.getLayoutParams() == null)
			child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		return child;
	}

	private void recycle(int position, View child) {
		int type = mAdapter.getItemViewType(position);
		// Views with a negative type, such as IGNORE_ITEM_VIEW_TYPE, are never pooled.
		if (type < 0)
			return;
		// Pools are created lazily, up to the highest type seen.
		while (mRecycled.size() <= type)
			mRecycled.add(new LinkedList<View>());
		mRecycled.get(type).add(child);
	}

	private void measureChild(View child, int height) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		// Only a fixed pixel width is exact; wrap_content and match_parent widths are both
		// measured unconstrained.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		// A height of 0 or less means the height is not known yet, as in onMeasure, so the child
		// measures freely.
		if (height <= 0)
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT)
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		else if (lp.height > 0)
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		else
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the height is not fixed, it becomes the tallest item plus vertical padding, capped
		// by an AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null) {
			int max = 0;
			// Every item is built and bound through the adapter here, so this costs grows with the
			// item count.
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = obtainView(i);
				measureChild(child, 0);
				max = Math.max(max, child.getMeasuredHeight());
				// The measured views go back to the pools, so onLayout can reuse them.
				recycle(i, child);
			}
			int height = max + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every child returns to its pool before the rebuild, so views are reused from one layout
		// to the next.
		for (int i = 0; i < getChildCount(); i++)
			recycle(mChildPositions.get(i), getChildAt(i));
		removeAllViewsInLayout();
		mChildPositions.clear();
		if (mAdapter == null)
			return;
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		int count = mAdapter.getCount();
		// Widths are measured again when the bounds changed, when the data changed, or when the
		// count differs.
		if (changed || mItemWidths == null || mItemWidths.length != count) {
			mItemWidths = new int[count];
			for (int i = 0; i < count; i++) {
				View child = obtainView(i);
				measureChild(child, height);
				mItemWidths[i] = child.getMeasuredWidth();
				recycle(i, child);
			}
		}
		// While a fling runs, each layout takes the scroller's current x. The post at the end
		// keeps layouts coming until the fling ends.
		if (mScroller.computeScrollOffset())
			mScrollX = mScroller.getCurrX();
		int total = getPaddingLeft() + getPaddingRight();
		for (int w : mItemWidths)
			total += w;
		// With widths 80, 120 and 100, no padding and a view 200 wide, the total is 300 and mMaxX
		// is 100.
		mMaxX = Math.max(0, total - (right - left));
		mScrollX = Math.max(0, Math.min(mScrollX, mMaxX));

		// x is the left edge of item i in view coordinates.
		int x = getPaddingLeft() - mScrollX;
		for (int i = 0; i < count; i++) {
			int w = mItemWidths[i];
			// With mScrollX 100 and the widths above, item 0 spans -100 to -20 and is skipped,
			// item 1 spans -20 to 100, and item 2 spans 100 to 200; both are added.
			if (x + w > 0 && x < right - left) {
				View child = obtainView(i);
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				measureChild(child, height);
				// The cached width is used rather than the new measurement, so placement agrees
				// with mMaxX.
				child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
				mChildPositions.add(i);
			}
			x += w;
		}
		// The next layout is posted so it runs after this one has finished, moving the fling on by
		// one more step.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}
}
