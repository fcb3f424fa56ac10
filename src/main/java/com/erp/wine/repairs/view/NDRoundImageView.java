/*
 * Clips the image to a rounded rectangle that covers the whole view, using the corner radius in px
 * given to setRectAdius; a radius of 0 or less draws the image unclipped.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 setRectAdius 给出的半径（像素）裁出圆角
 */
public class NDRoundImageView extends ImageView {

    private float radius = 0;
    /**
     * The path and rectangle are reused on every draw so onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public NDRoundImageView(Context context) {
        super(context);
    }

    public NDRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The rectangle is rebuilt on each draw, so the corners follow any change in the
            // view's size.
            rect.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // The clip is set before super.onDraw, so it applies to the image drawing that
            // follows.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
