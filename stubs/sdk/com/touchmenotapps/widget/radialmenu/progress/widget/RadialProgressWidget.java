/*
 * Stand-in for the third-party radial progress view (com.touchmenotapps.widget.radialmenu.progress.widget.RadialProgressWidget),
 * which no registry serves: a small working view with the members the app calls. It draws a ring with the value 0-100 as an arc
 * and "N%" plus a secondary text in the middle; dragging round the ring sets the value and tells the listener.
 */
package com.touchmenotapps.widget.radialmenu.progress.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RadialProgressWidget extends View {

	public interface OnRadialViewValueChanged {
		void onValueChanged(int value);
	}

	private int currentValue = 0;
	private String secondaryText = "";
	private int centerTextColor = Color.BLACK;
	private OnRadialViewValueChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public RadialProgressWidget(Context context) {
		super(context);
	}

	public RadialProgressWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(int value) {
		currentValue = Math.max(0, Math.min(100, value));
		invalidate();
	}

	public void setSecondaryText(String text) {
		secondaryText = text == null ? "" : text;
		invalidate();
	}

	public void setCenterTextColor(int color) {
		centerTextColor = color;
		invalidate();
	}

	public void setOnRadialViewValueChanged(OnRadialViewValueChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0x47, 0xA6, 0xEA));
		canvas.drawCircle(cx, cy, r - stroke / 2, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(oval, paint);
		paint.setColor(Color.rgb(0x2E, 0x8B, 0x57));
		canvas.drawArc(oval, -90, 360f * currentValue / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(centerTextColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r / 2);
		canvas.drawText(currentValue + "%", cx, cy, paint);
		paint.setTextSize(r / 5);
		canvas.drawText(secondaryText, cx, cy + r / 3, paint);
	}

	/** Dragging sets the value from the angle, clockwise from the top. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
			setCurrentValue((int) Math.round((angle + 360) % 360 / 3.6));
			if (listener != null)
				listener.onValueChanged(currentValue);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
