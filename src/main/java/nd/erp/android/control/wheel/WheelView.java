/*
 * Draws the items around currentItem as a column of equal-height rows, with the current item
 * centred and all rows shifted by scrollingOffset pixels. Drags, flings and tap scrolls feed pixel
 * deltas to doScroll. doScroll moves currentItem by whole rows, keeps the remainder in
 * scrollingOffset and notifies listeners on each change. Flings and tap scrolls run through the
 * Scroller in computeScroll. Once the finger is up and the scroller is idle, justify starts a
 * short scroll that brings the offset back to zero, so the wheel comes to rest on an item. Item
 * views come from ArrayWheelAdapter and are cached per draw slot.
 */
package nd.erp.android.control.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which sits in the
 * middle. Dragging or flinging turns it; it always comes to rest on an item. A cyclic wheel runs
 * on past its last item to the first.
 */
public class WheelView extends View {
	/**
	 * Number of rows used for the height when the height is not exact.
	 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/**
	 * Fallback row height, used when the measured item has no height.
	 */
	private static final int DEF_ITEM_HEIGHT_DP = 36;
	/**
	 * Milliseconds for the snap back to an item; a tap scroll takes twice as long.
	 */
	private static final int JUSTIFY_DURATION = 200;
	private static final int LINE_COLOR = 0xFFBBBBBB;

	private ArrayWheelAdapter<?> viewAdapter;
	/**
	 * Index into the adapter, between 0 and count - 1 whenever there are items.
	 */
	private int currentItem = 0;
	private boolean isCyclic = false;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	private int itemsPadding = 0;
	/**
	 * Pixel shift of the rows from their rest position, positive downwards. After doScroll it is
	 * always less than one row in size.
	 */
	private int scrollingOffset = 0;
	private boolean selectLineEnable = false;
	private boolean shadowEnabled = false;
	private int[] shadowColors = new int[] { 0xFF111111, 0x00AAAAAA };

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * One cached item view per drawn row, reused on every frame.
	 */
	private final List<View> itemViews = new ArrayList<View>();
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The scroller's y at the last step, so that only the change since then goes to doScroll.
	 */
	private int lastScrollY;
	/**
	 * True from the down event until up or cancel; justify waits until it is false.
	 */
	private boolean touching;
	private Paint linePaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down makes the detector report the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old y minus the new y, so it is negated: dragging down gives a
				// positive delta, which moves the rows down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts from 0 and has open y bounds, so only doScroll stops the wheel
				// at the ends.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// With a view 180 high and rows 36 high, a tap at y 150 gives round(60 / 36) = 2.
				// The scroll of -72 minus the current offset then brings the item two below the
				// centre into the middle.
				int rows = Math.round((e.getY() - getHeight() / 2f) / getItemHeight());
				if (rows != 0) {
					lastScrollY = 0;
					scroller.startScroll(0, 0, 0, -rows * getItemHeight() - scrollingOffset, JUSTIFY_DURATION * 2);
					invalidate();
				}
				return true;
			}
		});
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		// The line is one dp wide, and never less than 1 px.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		// The current item is kept within the new adapter's range; it becomes 0 when the adapter
		// is empty.
		currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
		// Cached views and the row height belong to the old adapter, so they are cleared and
		// rebuilt on demand.
		itemViews.clear();
		itemHeight = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the item at index. A cyclic wheel wraps an index out of range; any other wheel
	 * takes the nearest item.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0)
			return;
		if (isCyclic) {
			// With 5 items, -1 wraps to 4 and 7 wraps to 2.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		scrollingOffset = 0;
		// The offset is always cleared, but listeners hear only of a real change.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * Space left and right of the item text, in px.
	 */
	public void setPadding(int padding) {
		itemsPadding = padding;
		requestLayout();
		invalidate();
	}

	/** Draws the two lines that frame the current item. */
	public void setSelectLineEnable(boolean enable) {
		selectLineEnable = enable;
		invalidate();
	}

	/** Fades the items towards the top and bottom edges. */
	public void setShadowEnabled(boolean enable) {
		shadowEnabled = enable;
		invalidate();
	}

	/** Colours of the fade, from the edge inwards. */
	public void setShadowColors(int[] colors) {
		shadowColors = colors;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// A copy is iterated, so a listener may add listeners during the callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemHeight() {
		// The height is measured once and cached until setViewAdapter resets it; every row uses
		// it.
		if (itemHeight > 0)
			return itemHeight;
		// This uses slot 0, which onDraw binds again before drawing it.
		View view = getItemView(0, currentItem);
		if (view != null) {
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		if (itemHeight <= 0)
			itemHeight = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		return itemHeight;
	}

	private View getItemView(int slot, int index) {
		if (viewAdapter == null)
			return null;
		// The list grows with nulls so set works; a null slot makes the adapter build a new view.
		while (itemViews.size() <= slot)
			itemViews.add(null);
		View view = viewAdapter.getItem(index, itemViews.get(slot), null);
		itemViews.set(slot, view);
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		} else {
			int max = 0;
			// The width comes from the widest of at most the first 400 items, which caps the cost
			// of measuring long lists.
			int count = Math.min(getItemsCount(), 400);
			for (int i = 0; i < count; i++) {
				View view = getItemView(0, i);
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				max = Math.max(max, view.getMeasuredWidth());
			}
			width = Math.max(max + 2 * itemsPadding + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)
				width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
		}
		int height;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// For example, rows 36 high times 5 visible items give 180.
			height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int h = getItemHeight();
		int width = getWidth();
		// Top edge of the centre row, where the current item sits at zero offset.
		int centerTop = getHeight() / 2 - h / 2;
		if (count > 0) {
			// Rows drawn on each side: half the view's rows plus 2 spare, so rows sliding in with
			// the offset are covered. With a height of 180 and rows of 36, this gives 4, so rows
			// -4 to 4 are drawn.
			int half = getHeight() / h / 2 + 2;
			int left = getPaddingLeft() + itemsPadding;
			int itemWidth = Math.max(0, width - left - getPaddingRight() - itemsPadding);
			int slot = 0;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					// A non-cyclic wheel skips indices past its ends, leaving those rows blank.
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				// slot counts only the rows actually drawn, so each drawn row keeps its own cached
				// view.
				View view = getItemView(slot++, index);
				// Item views are not children of this view, so they are measured, laid out and
				// drawn here by hand on a translated canvas.
				view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				view.layout(0, 0, itemWidth, h);
				canvas.save();
				// Row i sits i rows from the centre row, shifted by the current offset.
				canvas.translate(left, centerTop + i * h + scrollingOffset);
				view.draw(canvas);
				canvas.restore();
			}
		}
		if (shadowEnabled && shadowColors != null && shadowColors.length >= 2) {
			// The top fade covers the area above the centre row, and the bottom fade covers the
			// area below it.
			GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
			top.setBounds(0, 0, width, centerTop);
			top.draw(canvas);
			GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
			bottom.setBounds(0, centerTop + h, width, getHeight());
			bottom.draw(canvas);
		}
		if (selectLineEnable) {
			// The two lines mark the top and bottom edges of the centre row.
			canvas.drawLine(0, centerTop, width, centerTop, linePaint);
			canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel still consumes the events but does not move.
		if (!isEnabled() || getItemsCount() == 0)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scroller.forceFinished(true);
			// The parent is asked not to intercept, so a scrolling parent cannot take the drag
			// away.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			break;
		default:
			break;
		}
		// touching is updated first, so gesture callbacks on this event see the new value.
		gestureDetector.onTouchEvent(event);
		// After an up with no scroll running, the wheel snaps to an item. If a fling started on
		// this event, computeScroll snaps the wheel when the fling ends.
		if (!touching && scroller.isFinished())
			justify();
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Only the change since the last step is passed, because doScroll adds deltas.
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// justify returns at once when the offset is already 0, which ends the loop; otherwise
			// frames keep coming.
			if (scroller.isFinished() && !touching)
				justify();
			else
				postInvalidate();
		}
	}

	/** Rolls the wheel by delta px, moving the current item each time a whole item has passed. */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0)
			return;
		int h = getItemHeight();
		scrollingOffset += delta;
		// Integer division truncates towards zero. With h 36 and an offset of 80, rows is 2, so
		// the wheel moves up by two items and 8 px remain.
		int rows = scrollingOffset / h;
		int pos = currentItem - rows;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// A non-cyclic wheel stops at the first item; rows is cut to the number of rows that
			// reach it.
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			// Likewise, rows is cut so the wheel stops at the last item.
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - rows * h;
		if (!isCyclic) {
			// At either end the wheel gives at most half an item, then springs back.
			if (pos == 0 && offset > h / 2)
				offset = h / 2;
			if (pos == count - 1 && offset < -h / 2)
				offset = -h / 2;
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		// The remainder, less than a row, is kept for drawing and for justify.
		scrollingOffset = offset;
		invalidate();
	}

	/** Brings the nearest item to the middle after a drag or fling. */
	private void justify() {
		if (scrollingOffset == 0)
			return;
		int h = getItemHeight();
		int delta = -scrollingOffset;
		// Past half a row, the wheel rolls on to the next item unless it is at the matching end of
		// a non-cyclic wheel. With h 36, an offset of 20 gives a delta of 16, which completes the
		// row; an offset of 10 gives a delta of -10, which goes back.
		if (Math.abs(scrollingOffset) > h / 2) {
			boolean atEnd = !isCyclic && ((scrollingOffset > 0 && currentItem == 0)
					|| (scrollingOffset < 0 && currentItem == getItemsCount() - 1));
			if (!atEnd)
				delta = scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset;
		}
		lastScrollY = 0;
		// The snap runs through computeScroll, which passes each step to doScroll.
		scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
		invalidate();
	}
}
