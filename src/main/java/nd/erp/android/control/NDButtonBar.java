/*
 * Horizontal bar of buttons built by init, one Button per text. Text size, color and padding are
 * only stored by the setters, so they have to be set before init to affect the buttons.
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class NDButtonBar extends LinearLayout {
	private float textSize = 12;
	private int textColor = Color.BLACK;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;

	public NDButtonBar(Context context) {
		super(context);
	}

	public NDButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextSize(float value) {
		this.textSize = value;
	}

	public void setTextColor(int value) {
		this.textColor = value;
	}

	/**
	 * Padding is kept for the child buttons and is not applied to the bar itself.
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	public void init(int leftImageId, int centerImageId, int rightImageId,
			String[] buttonTexts) {
		// A null array throws here, and an empty one adds no buttons.
		int count = buttonTexts.length;
		
		for (int i = 0; i < count; i++) {
			Button btn = new Button(this.getContext());
			btn.setTextSize(textSize);
			btn.setTextColor(textColor);			
			btn.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			
			btn.setText(buttonTexts[i]);			
			// Backgrounds by position: one text gives only the left image, two give left then
			// right, three give left, center, right.
			if (i == 0) {
				btn.setBackgroundResource(leftImageId);
			} else if (i == count - 1) {
				btn.setBackgroundResource(rightImageId);
			} else {
				btn.setBackgroundResource(centerImageId);
			}
			this.addView(btn);			
		}		
	}
}
