/*
 * Compound button built as a centered, clickable, focusable LinearLayout holding an ImageView icon
 * followed by a TextView label. The XML constructor copies the icon and shadow attributes into
 * fields before initControl builds the children, so those values are applied at creation. The
 * public setters forward to the two children and so only work after construction.
 */
package nd.erp.android.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.R;

public class NDButton extends LinearLayout {
	private float gap = 0;
	/**
	 * -1 means no icon; initControl then leaves the ImageView empty.
	 */
	private int iconResID = -1;
	private int textColor = -1;
	private int textSize = 15;
	private String text="";
	private int shadowColor = -1;
	private float shadowDx=0;
	private float shadowDy=0;
	private float shadowRadius=0;
	private ImageView icon;
	private TextView txt;
	
	public void setIconLayoutParams(LinearLayout.LayoutParams param){
		icon.setLayoutParams(param);
	}
	public void setTextLayoutParams(LinearLayout.LayoutParams param){
		txt.setLayoutParams(param);
	}
	public void setTextShadowLayer(float radius, float dx, float dy, int shadowColor){
		txt.setShadowLayer(radius, dx, dy, shadowColor);
	}
	public void setTextColor(int color){
		txt.setTextColor(color);
	}
	public void setTextColor(ColorStateList color){
		txt.setTextColor(color);
	}
	/**
	 * TextView.setTextSize(float) takes scaled pixels (sp).
	 */
	public void setTextSize(float size){
		txt.setTextSize(size);
	}
	public void setIconResID(int resID){
		iconResID = resID;
		icon.setImageResource(resID);
	}
	public void setText(String text){
		txt.setText(text);
	}
	/**
	 * The gap becomes the label's left padding, truncated to whole pixels (7.8 gives 7), and the
	 * label's other paddings are set to 0.
	 */
	public void setGap(float gap){
		txt.setPadding((int)gap, 0, 0, 0);
	}
	/**
	 * With no attributes all fields keep their defaults: no icon and a zero-radius, no-offset
	 * shadow.
	 */
	public NDButton(final Context context) {
		super(context);
		initControl();
	}

	public NDButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The color default of -1 is opaque white.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NDButton);
        // getResourceId returns -1 when the attribute is absent, matching the no-icon sentinel.
        iconResID = a.getResourceId(R.styleable.NDButton_erp_icon, -1);
        shadowColor = a.getColor(R.styleable.NDButton_erp_shadowColor, -1);
    	// getDimension converts the attribute to pixels.
    	shadowDx = a.getDimension(R.styleable.NDButton_erp_shadowDx, 0);
    	shadowDy = a.getDimension(R.styleable.NDButton_erp_shadowDy, 0);
    	shadowRadius = a.getDimension(R.styleable.NDButton_erp_shadowRadius, 0);
 
		// Recycling is done here because the values are already copied into fields.
		a.recycle();
		// Has to run after the attributes are read, since it uses iconResID and the shadow fields.
		initControl();
	}
	
	private void initControl(){
		this.setClickable(true);
		this.setFocusable(true);
		this.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
		icon = new ImageView(getContext());
		icon.setLayoutParams(iconParam);
		if (iconResID != -1) {
			icon.setImageResource(iconResID);
		}
		this.addView(icon);

		LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
		txt = new TextView(getContext());
		txt.setLayoutParams(txtParam);
		// With the default radius of 0, TextView removes the shadow layer, so no shadow is drawn
		// unless a radius is set.
		txt.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		this.addView(txt);
	}
}
