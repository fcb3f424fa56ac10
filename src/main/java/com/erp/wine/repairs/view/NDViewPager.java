/*
 * A ViewPager whose swiping can be switched off: while isCanScroll is false it neither intercepts
 * nor handles touch events, so the user cannot drag between pages.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NDViewPager extends ViewPager {
	/**
	 * Defaults to true, so the pager acts like a plain ViewPager until setScrollable(false) is
	 * called.
	 */
	private boolean isCanScroll = true;

	public NDViewPager(Context context) {
		super(context);
	}

	public NDViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isScrollable() {
		return isCanScroll;
	}

	public void setScrollable(boolean isScrollable) {
		this.isCanScroll = isScrollable;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		/** Return false if we're not scrollable. */
		if (isCanScroll == false) {
			// The event is left unconsumed and passes back to the parent.
			return false;
		} else {
			return super.onTouchEvent(ev);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isCanScroll == false) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
}
