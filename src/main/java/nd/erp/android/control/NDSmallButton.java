/*
 * A small button made of an icon centred above a text label inside a RelativeLayout. The attribute
 * constructor reads the text, icon, size and colour from the NDSmallButton styleable, and
 * buildLayout then creates both children from those fields. The plain constructor leaves those
 * fields at zero or null. The setters change the children that buildLayout created, and every
 * constructor runs buildLayout, so the setters work on any constructed instance.
 */
package nd.erp.android.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nd.erp.android.R;

public class NDSmallButton extends RelativeLayout {

    private String smallText;
    private int iconResID;
    private Context mContext;
    private int textSize;
    private int textColor;
    private ImageView image;
    private TextView text;

    public NDSmallButton(Context context) {
        super(context);
        mContext = context;
        buildLayout();
    }

    public NDSmallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NDSmallButton);

        // The defaults are no icon, size 10 and dark grey.
        smallText = arr.getString(R.styleable.NDSmallButton_erp_text);
        iconResID = arr.getResourceId(R.styleable.NDSmallButton_erp_icon, 0);
        textSize = arr.getInt(R.styleable.NDSmallButton_erp_textSize, 10);
        textColor = arr.getColor(R.styleable.NDSmallButton_erp_textColor, Color.DKGRAY);
        arr.recycle();
        buildLayout();
    }

    public void setText(String str) {
        text.setText(str);
    }

    public void setTextSize(int size) {
        text.setTextSize(size);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setIcon(int resID) {
        image.setImageResource(resID);
    }

    private void buildLayout() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gives the button wrap-content width and height as LinearLayout params; a parent may
        // replace them when it adds the view.
        this.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        image = new ImageView(mContext);
        image.setLayoutParams(lp1);
        // With the plain constructor iconResID is 0 here, so no image resource is set.
        image.setImageResource(iconResID);
        // The fixed id lets the label's BELOW rule refer to the image, and every NDSmallButton
        // gives its image this same id.
        image.setId(123321);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, image.getId());
        // With ALIGN_PARENT_BOTTOM as well as BELOW, the label stays under the icon and rests on
        // the bottom edge when the button is taller than its content.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        text = new TextView(mContext);
        text.setLayoutParams(lp2);
        text.setGravity(Gravity.CENTER);
        text.setText(smallText);
        // textSize is passed as a bare number, which TextView reads as scaled pixels (sp).
        text.setTextSize(textSize);
        text.setTextColor(textColor);

        addView(image);
        addView(text);
    }
}
