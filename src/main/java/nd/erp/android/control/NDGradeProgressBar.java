/*
 * A horizontal progress bar with a text label drawn on top of it, both stacked inside one
 * FrameLayout. Both constructors build the two children once through initControl. After that, the
 * public setters pass each value straight to the bar or to the label. The bar's range is fixed at
 * 0 to 100, so setProgress takes a percentage.
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * <p>
 * Description: 分级进度条控件
 * </p>
 *
 */
public class NDGradeProgressBar extends FrameLayout {
    private ProgressBar bar; /* 进度条 */
    private Drawable progressDrawable; /* 进度条代表的图片及颜色 */
    private TextView txtNum; /* 进度的百分比 */
    private String text = ""; /* 文本内容 */
    private int textColor = Color.WHITE; /* 文本的颜色 */
    private float textSize = 15; /* 文本的大小 ,单位像素 */
    private Context context;

    public NDGradeProgressBar(Context context) {
        super(context);
        this.context = context;
        initControl();
    }

    public NDGradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initControl();
    }

    private void initControl() {
        // 初始化ProgressBar
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bar.setLayoutParams(layout);
        // With a max of 100, setProgress(45) fills 45 percent of the bar, and ProgressBar clamps
        // values outside 0..100 to that range.
        bar.setMax(100);
        addView(bar);
        // 初始化文本
        txtNum = new TextView(context);
        // The label is added after the bar, so the FrameLayout draws it over the bar at the start
        // edge, centred vertically.
        FrameLayout.LayoutParams layout1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layout1.gravity = Gravity.CENTER_VERTICAL;
        // A top margin of -2 shifts the label 2 pixels up from its vertically centred position.
        layout1.setMargins(0, -2, 0, 0);
        txtNum.setLayoutParams(layout1);
        addView(txtNum);
    }

    /**
     * 设置当前完成百分比
     *
     * @param progress
     */
    public void setProgress(int progress) {
        bar.setProgress(progress);
    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setText(String text) {
        txtNum.setText(text);
    }

    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        txtNum.setTextColor(color);
    }

    /**
     * 设置文本大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        // TextView.setTextSize with a bare number reads it as scaled pixels (sp).
        txtNum.setTextSize(size);
    }

    /**
     * 设置进度条的背景图片
     *
     * @param draw 为R.drawable.id
     */
    public void setBarBackground(int draw) {
        // Replaces the bar's progress drawable, not the view background, using a drawable resource
        // id resolved through the stored context.
        bar.setProgressDrawable(context.getResources().getDrawable(draw));
    }
}
