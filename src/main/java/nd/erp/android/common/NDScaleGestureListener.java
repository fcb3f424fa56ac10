/*
 * Turns raw touch events on a view into one- and two-finger gestures with a small state machine in
 * mode. ACTION_DOWN enters DRAG; a second finger at least 10 px from the first enters ZOOM and
 * records oldDist. Each ACTION_MOVE in ZOOM reports the current spacing through onTouchScale, and
 * a lift reports it through onTouchScaled before mode returns to NONE. Every event is then passed
 * to the optional GestureDetector, whose result becomes the touch result.
 */
package nd.erp.android.common;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import nd.erp.android.app.NDLog;

public abstract class NDScaleGestureListener implements View.OnTouchListener{
	private static final String TAG = "NDScaleGestureListener";
	private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private GestureDetector detector;
    private PointF start = new PointF();
	private PointF mid = new PointF();
	/**
	 * Finger spacing captured at ACTION_POINTER_DOWN; it is the baseline passed to both scale
	 * callbacks until the next second-finger press.
	 */
	private float oldDist;
    
    public NDScaleGestureListener(GestureDetector detector){
    	this.detector = detector;
    }
	
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
    
	public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so a press or lift of any extra finger matches
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
                case MotionEvent.ACTION_DOWN:
                	savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					NDLog.d(TAG, "mode=DRAG" );
					mode = DRAG;
                        break;


        	case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                    	// A lift during ZOOM still has both pointers in the event, so spacing can
                    	// be measured. Mode is then NONE, so the final ACTION_UP of the same
                    	// gesture does not report a second time.
                    	if(mode == ZOOM){
                    		float newDist = spacing(event);
                    		NDLog.d(TAG, "newDist=" + newDist);                    		
                    		onTouchScaled(event, newDist, oldDist);
                    		NDLog.d(TAG, "mode=NONE" );
                    	}
                    	mode = NONE;
                        break;

                case MotionEvent.ACTION_MOVE:
					if(mode == DRAG){
							matrix.set(savedMatrix);
					}
					else if(mode == ZOOM)
					{
							float newDist = spacing(event);
							NDLog.d(TAG, "newDist=" + newDist);
							// Spacing of 10 px or less is ignored so that nearly touching fingers
							// give no jumpy scale; fingers 6 px and 8 px apart on the two axes
							// measure exactly 10 and are skipped.
							if (newDist > 10f) {
									matrix.set(savedMatrix);
									onTouchScale(event, newDist, oldDist);
							}                           
					}
					break;

                case MotionEvent.ACTION_POINTER_DOWN: 
						oldDist = spacing(event);
						NDLog.d(TAG, "oldDist=" + oldDist );
						// The same 10 px threshold decides whether ZOOM starts at all; below it,
						// mode stays as it was.
						if (oldDist > 10f) {
								savedMatrix.set(matrix);
								midPoint(mid, event);
								mode = ZOOM;
								NDLog.d(TAG, "mode=ZOOM" );
						}
						break;
		}
        // With no detector, false is returned, so the view gets no further events of this gesture.
        if(detector!=null)
        	return detector.onTouchEvent(event);
        else
        	return false;
	}
    /**
     * Euclidean distance between pointers 0 and 1; the event must hold two pointers. Points (0,0)
     * and (3,4) give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Writes the midpoint of pointers 0 and 1 into point; (0,0) and (10,20) give (5,10).
     */
    private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
    }
    
	/**
	 * Both distances are in event pixels; fingers that started 100 apart and are now 150 apart
	 * arrive as newDist 150 and oldDist 100.
	 */
	public abstract boolean onTouchScale(MotionEvent event, float newDist, float oldDist);
	public abstract boolean onTouchScaled(MotionEvent event, float newDist, float oldDist);

}
