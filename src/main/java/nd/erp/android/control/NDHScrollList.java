/*
 * A horizontally scrolling strip of text items, each built from a String array and placed in one
 * LinearLayout child. Callers run initList first to set the text style, the optional top icon and
 * the click listener, because setDataSource reads those fields while it builds each TextView.
 * setDataSource rebuilds the strip from scratch on every call. setHorizontalGap then changes the
 * padding of the items already present.
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NDHScrollList extends HorizontalScrollView {

    private LinearLayout layout;
    private int styleID;
    private int iconID;
    private OnClickListener listener;                    //添加的Text的点击事件
    public View current;                                 //当前点击的View

    public NDHScrollList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public NDHScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public NDHScrollList(Context context) {
        super(context);
        initLayout();
    }

    /**
     * HorizontalScrollView takes a single direct child, so every item goes into this LinearLayout
     * rather than into the scroll view itself.
     */
    private void initLayout() {
        this.layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.layout.setPadding(3, 3, 3, 3);
        this.layout.setLayoutParams(param);
        this.addView(this.layout);
    }

    public void initList(int iconID, int styleID, OnClickListener listener) {
        this.iconID = iconID;
        this.styleID = styleID;
        this.listener = listener;
    }

    /**
     * Each array is read as [0] = the tag stored on the view and [1] = the displayed text. A null
     * or empty list shows one placeholder label instead, with no tag, icon or listener.
     */
    public void setDataSource(List<String[]> data) {
        this.layout.removeAllViews();
        if (data == null || data.size() == 0) {
            TextView v = new TextView(getContext());
            v.setTextAppearance(getContext(), this.styleID);
            v.setPadding(3, 3, 3, 3);
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            v.setText("无常用接单人");
            this.layout.addView(v);
            return;
        }
        int len = data.size();
        for (int i = 0; i < len; i++) {
            TextView v = new TextView(getContext());
            v.setTextAppearance(getContext(), this.styleID);
            v.setPadding(3, 3, 3, 3);
            // An iconID of 0 means no icon. Otherwise the drawable is given 30x30 pixel bounds and
            // drawn above the text.
            if (this.iconID != 0) {
                Drawable icon = getContext().getResources().getDrawable(this.iconID);
                icon.setBounds(0, 0, 30, 30);
                v.setCompoundDrawables(null, icon, null, null);
            }

            v.setGravity(Gravity.CENTER_HORIZONTAL);
            v.setText(data.get(i)[1]);
            v.setTag(data.get(i)[0]);
            if (this.listener != null) {
                v.setOnClickListener(this.listener);
            }
            this.layout.addView(v);
        }
    }

    /**
     * Only the children that exist now are changed, and a later setDataSource recreates them with
     * the default 3-pixel padding. The cast holds because setDataSource adds only TextViews.
     */
    public void setHorizontalGap(int gap) {
        for (int i = 0; i < this.layout.getChildCount(); i++) {
            TextView v = (TextView) this.layout.getChildAt(i);
            v.setPadding(gap, 3, gap, 3);
        }
    }
}
