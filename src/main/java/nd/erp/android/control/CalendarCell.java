/*
 * TextView subclass for a calendar cell; every constructor leads to the three-argument one, which
 * builds a Paint and a RectF, and drawing is left to TextView.
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalendarCell extends TextView{
	private Paint pt;
	private RectF rect;
	/**
	 * The shorter constructors pass null attributes and a default style of 0.
	 */
	public CalendarCell(Context context) {
		this(context, null);
	}
	
	public CalendarCell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCell();
	}
	
	
	private void initCell() {
		pt = new Paint();
		rect = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
