/*
 * A ListView that turns drags at its edges into refresh and load-more requests. Dragging down at
 * the top grows a header, and dragging up at the bottom grows the footer's bottom margin. On
 * release, a header taller than its content, or a margin over the threshold, calls the listener.
 * One Scroller then animates either the header height or the footer margin back, chosen by
 * mScrollBackHeader and driven frame by frame from computeScroll. Callers end each request with
 * stopRefresh or stopLoadMore. Load-more starts off and becomes usable, by pull or tap, only after
 * setPullLoadEnable(true).
 */
package nd.erp.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import nd.erp.sdk.common.R;

/**
 * ListView with pull-down refresh and pull-up (or tap) "load more". It holds one header view, so
 * adapter positions are list positions minus one. The listener is optional.
 */
public class XListView extends ListView {

	/** Told when the user asks for fresh data or for more data. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Shared by header and footer: normal shows the pull hint, ready means a release will act,
	 * loading shows the progress bar.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom margin in pixels above which a release starts a load-more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this, so a 90 px drag moves the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private Scroller mScroller;
	/**
	 * -1 means no gesture is being tracked; any event other than down or move resets it.
	 */
	private float mLastY = -1;
	/**
	 * Set each time an animation starts, so computeScroll knows whether the Scroller's y is a
	 * header height or a footer margin.
	 */
	private boolean mScrollBackHeader;

	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * The content's height from its layout, not a measured one: it is both the ready threshold and
	 * the height held while refreshing.
	 */
	private int mHeaderContentHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
		// The container starts at height 0, so the header stays hidden until a drag changes that
		// height.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer row is always in the list, but its content stays hidden until load-more is
		// enabled.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after the header, so it always stays last.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the header's space in layout while hiding its content; dragging is
		// separately gated on mEnablePullRefresh.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			// Clears any pending load so that the next pull or tap can start one.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** Ends a refresh: the header slides away. */
	public void stopRefresh() {
		// The guard makes a call with no refresh running do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// Because mPullRefreshing is already false, resetHeaderHeight animates the header all
			// the way to 0.
			resetHeaderHeight();
		}
	}

	/** Ends a load-more: the footer shows its normal hint again. */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Clamped at 0, so dragging up past closed cannot give a negative height.
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// Returning on the same state keeps the arrow and text from being reset on every move
		// event.
		if (state == mHeaderState)
			return;
		if (state == STATE_LOADING) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
		mHeaderState = state;
	}

	private void setFooterState(int state) {
		// Unlike the header, there is no same-state check, so the hint is set again on each move
		// while pulling.
		if (state == STATE_LOADING) {
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The delta is already scaled and truncated, e.g. height 40 plus delta 15.6 gives 55.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// With content height 60, a height of 61 is ready and 60 is normal; this is skipped
			// while refreshing so the loading hint stays.
			setHeaderState(getHeaderVisibleHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned at its top while the header grows.
		setSelection(0);
	}

	/** Slides the header back: to its full height while refreshing, else away. */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0)
			return;
		// While refreshing, only an over-pulled header shrinks, and only back to full height; a
		// shorter one is left as it is.
		if (mPullRefreshing && height <= mHeaderContentHeight)
			return;
		int finalHeight = mPullRefreshing ? mHeaderContentHeight : 0;
		mScrollBackHeader = true;
		// E.g. refreshing at 120 with content 60 animates 120→60 over 400 ms; invalidate leads to
		// computeScroll.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Positive delta means the finger moved up, because the caller negates it.
		int margin = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// E.g. a margin of 51 shows the ready hint and 50 shows the normal one.
			setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			mScrollBackHeader = false;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Repeated pulls or taps are ignored until stopLoadMore or setPullLoadEnable(true) clears
		// the flag.
		if (mPullLoading)
			return;
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null)
			mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no tracked position, the current one becomes the start, so the first delta is 0.
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The count includes the header and footer rows, so position total - 1 is the footer.
			int total = getAdapter() == null ? 0 : getAdapter().getCount();
			// Once the header shows, any move resizes it, so moving up shrinks it; otherwise only
			// a downward move at the top starts it.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == total - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// Negated so that an upward drag grows the margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and any other action end the gesture.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release above full height starts the refresh once; one already running is not
				// restarted.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderContentHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListener != null)
						mListener.onRefresh();
				}
				// Slides the header to full height if refreshing, otherwise away.
				resetHeaderHeight();
			}
			if (mEnablePullLoad && getFooterBottomMargin() > 0) {
				// E.g. a margin of 60 starts a load and springs back; a margin of 30 only springs
				// back.
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA)
					startLoadMore();
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; each frame applies the new value and asks for another
		// frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBackHeader)
				setHeaderVisibleHeight(mScroller.getCurrY());
			else
				setFooterBottomMargin(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
