/*
 * Clips the image to the largest circle centred in the view, whose diameter is the view's shorter
 * side.
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to the largest circle centred in the view (head portraits).
 */
public class NDCircularImage extends ImageView {
	private final Path clipPath = new Path();

	public NDCircularImage(Context context) {
		super(context);
	}

	public NDCircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NDCircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		clipPath.reset();
		// For a 200 by 120 view, the centre is at (100, 60) and the radius is 60, so the image
		// outside x 40 to 160 is cut away.
		clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		// Saving and restoring limits the clip to the image drawing, so anything drawn later on
		// this canvas is not clipped.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
