/*
 * Turns touches on a ListView into messages for a Handler. onTouch records the list and feeds the
 * event to a GestureDetector whose callbacks land here. A horizontal fling sends a left or right
 * message, a long press sends one for the item under the finger, and noticeListItemClicked sends a
 * click with its data. The static onScroll flag, shared by all instances, makes the long press
 * that follows a fling be dropped.
 */
package nd.erp.android.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.Map;

/**
 * 列表滑动事件监听与处理的基类.
 * 目前提供的事件：
 * 向左滑动.
 * 向右滑动.
 * 长按.
 */
public class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {
	private static final int SWIPE_MIN_DISTANCE = 120;	//滑动距离判定值
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;//滑动速度判定值
	
	private GestureDetector detector;	//触摸事件分析器
	private Handler handler;	//触发事件的处理者
	public static boolean onScroll = false;
	private int position;
	
	private ListView view;
	
	public ListViewGestureListener(Context context, Handler handler){
		this(context,handler,null);
	}
	
	public ListViewGestureListener(Context context, Handler handler,
			GestureDetector detector) {
		// The parameter is replaced before the assignment, so a default detector reports back to
		// this listener.
		detector = (detector == null) ? new GestureDetector(context, this) : detector;
		this.handler = handler;
		this.detector = detector;
	}
	
	public GestureDetector getDetector(){
		return detector;
	}
	
	public void setDetector(GestureDetector value){
		this.detector = value;
	}
	
	public Handler getHandler(){
		return handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view = (ListView)v;
		//通过解析器分析事件
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the down event, so later events of the same gesture keep reaching
		// onTouch and the detector.
		return true;
	}

	/*
	 * 只有滚动条不动的时候，才会进入长按事件，消除手指移动滚动条导致的事件
	 * */
	@Override
	public void onLongPress(MotionEvent e) {
		// A fling sets onScroll; the next long press only clears the flag and sends nothing.
		if (view == null || onScroll) {
			onScroll = false;
		} else {
			int x = (int)e.getX();
			int y = (int)e.getY();
			// The message carries no position, so receivers read getPosition(). It holds
			// ListView.INVALID_POSITION when the press is not on an item.
			position = view.pointToPosition(x, y);

			// 207: 长按事件
			Message msg = handler
					.obtainMessage(SysMessage.NDLISTSWITCHER_LONGPRESS_LISTITEM);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 通过判定，确认为单击,不影响双击事件的时候触发
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		super.onSingleTapConfirmed(e);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(handler==null)
			return false;
		if (e1 == null || e2 == null){
			return false;
		}

		if (Math.abs(velocityX) < Math.abs(velocityY)){
			//竖直方向的滑动不处理
			return false;
		}
		
		// Needs more than 120 px of horizontal travel and more than 200 px/s. For example, a move
		// from x=400 to x=250 at -900 px/s is a left fling, while a 100 px move is ignored.
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			//从右向左滑动，201

			Message msg = handler
					.obtainMessage(SysMessage.NDLISTSWITCHER_FLINGLEFT_LIST);
			handler.sendMessage(msg);
			onScroll = true;

			return true;

		} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			//从左向右滑动，202

			Message msg = handler
					.obtainMessage(SysMessage.NDLISTSWITCHER_FLINGRIGHT_LIST);
			handler.sendMessage(msg);
			onScroll = true;

			return true;
		}

		return false;
	}

	/**
	 * 反馈ListView中item上的操作
	 * @param position 子视图，item的序号
	 * @param data 子视图的数据内容
	 * @return 结果
	 */
	public boolean noticeListItemClicked(int position, Map<String, Object> data) {
		// 200: 列表项点击事件
		Message msg = handler
				.obtainMessage(SysMessage.NDLISTSWITCHER_CLICK_LISTITEM);
		Bundle b = new Bundle();
		// The map must be serializable to go into the Bundle, or the cast fails.
		b.putSerializable("data", (Serializable)data);
		msg.setData(b);
		handler.sendMessage(msg);
		return true;
	}
	
	public int getPosition() {
		return position;
	}
}
