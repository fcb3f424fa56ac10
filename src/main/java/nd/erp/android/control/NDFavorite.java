/*
 * TextView tile, 70 dp wide, with white centered text, an optional compound icon and one of two
 * looks chosen by type. Shadow type gives the text a black drop shadow. Background type paints a
 * translucent dark rounded rectangle behind the first line of text before the text itself is
 * drawn. init applies text, icon and look at construction; setType can later switch to the
 * background look.
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.util.BaseHelper;

public class NDFavorite extends TextView {
    public static final int TYPE_DRAW_BACKGROUND = 0;
    public static final int TYPE_DRAW_SHADOW = 1;
    
    /**
     * Icon sides; any other iconPos falls back to TOP.
     */
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    
    private int type=TYPE_DRAW_SHADOW;
    /**
     * Layout width, passed through BaseHelper.dip2px before use.
     */
    private int width = 70;
    /**
     * Horizontal and vertical padding in pixels added around the first text line for the
     * background rectangle.
     */
    private int paddingH = 5;
    private int paddingV = 1;
    private int cornerRadius = 8;
    private RectF rect;
    private Paint paint;
    
    /**
     * XML constructors leave text null, iconResID 0 and iconPos 0, so no icon is set and type
     * stays TYPE_DRAW_SHADOW.
     */
    public NDFavorite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NDFavorite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private String text;
    private int iconResID;
    private int iconPos;
    private Context context;

    public NDFavorite(Context context, String text, int iconResID, int iconPos,
            int type) {
        super(context);
        this.context = context;
        this.text = text;
        this.iconResID = iconResID;
        this.iconPos = iconPos;
        this.type = type;
        init();
    }

    public void setType(int value){
        type = value;
        // setType creates the paint only when it is missing and does not add or remove the text
        // shadow; only init does that.
        if (type == TYPE_DRAW_BACKGROUND && paint == null) {
            initBackground();
        }
    }

    private void initBackground() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0xB2 gives about 70% opacity (178 of 255) over a dark grey.
        paint.setColor(0xB2191919);
        this.rect = new RectF();
    }
    
    private void init() {
        this.setFocusable(true);
        this.setText(this.text);
        this.setTextColor(Color.WHITE);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        p.width = (int) BaseHelper.dip2px(getContext(), width);
        this.setLayoutParams(p);

        // Resource id 0 means no icon. Bounds are set by hand because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, uses the drawable's existing bounds.
        Drawable icon = iconResID != 0 ? getContext().getResources().getDrawable(iconResID) : null;
        if (icon != null) icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        switch (iconPos){
            case TOP:
                this.setCompoundDrawables(null, icon, null, null);
                break;
            case BOTTOM:
                this.setCompoundDrawables(null, null, null, icon);
                break;
            case LEFT:
                this.setCompoundDrawables(icon, null, null, null);
                break;
            case RIGHT:
                this.setCompoundDrawables(null, null, icon, null);
                break;
            default:
                this.setCompoundDrawables(null, icon, null, null);
        }
        
        // The paint and rect for the background mode are created here, based on type at
        // construction, or later by setType.
        switch(type){
            case TYPE_DRAW_BACKGROUND:
                initBackground();
                break;
            case TYPE_DRAW_SHADOW:
                // Shadow with radius 1 and offset (2, 1) px in black.
                this.setShadowLayer(1, 2, 1, Color.BLACK);
                break;
            default:
                ;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on pressed or focus changes so the compound drawable's state is shown.
        this.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The background goes down before super.draw so the text is painted on top of it.
        if(type==TYPE_DRAW_BACKGROUND){
            RectF r = this.rect;
            Layout layout = this.getLayout();
            int left = this.getCompoundPaddingLeft();
            int top = this.getExtendedPaddingTop();            
            
            r.set(left + layout.getLineLeft(0) - paddingH, layout.getLineTop(0) + top - paddingV,
                    Math.min(left + layout.getLineRight(0) + paddingH, getScrollX() + getRight() - getLeft()), layout.getLineBottom(0) + top + paddingV);
        
            // Corners use a fixed 8 px radius.
            canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);
            
        }
        super.draw(canvas);
    }
}
