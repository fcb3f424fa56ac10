/*
 * A TextView that draws horizontal rules under its text lines. The constructor reads line offset,
 * colour, thickness, alpha, horizontal extent and count from XML attributes, and initDraw then
 * builds the Paint. onDraw adds the rules after the normal text on every draw. The colour and
 * alpha setters rebuild the Paint, while setAddLineHight only changes the offset read at the next
 * draw.
 */
package nd.erp.android.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import nd.erp.android.R;

public class NDTextViewWithLine extends TextView {

    /**
     * These are the defaults used when an attribute is absent. LINENUM of -1 means drawing as many
     * rules as the height allows.
     */
    private static final float ADD_LINE_HIGHT = 10;
    private static final float START_X = 0;
    private static final int LINENUM = -1;
    private static final int FOOTER_COLOR = 0;
    private static final int ALPHA = 255;
    private static final float FOOTER_LINE_HEIGHT = 2;
    private static final boolean ISCOLORFUL = false;
    private static final boolean ISCENTER = true;
    private int mAlpha;
    private Path path;
    private Paint paintFooterLine;
    private float startX;
    private float endX;
    private Context mContext;
    private float lineHight;
    private float addLineHight;
    private int footerColor;
    private float footerLineHeight;
    private boolean isCenterScreen;
    private boolean isColorFul;
    private int lineNum;

    public NDTextViewWithLine(Context context) {
        this(context, null);

    }

    public NDTextViewWithLine(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);

    }

    public NDTextViewWithLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NDTextViewWithLine);
        // endX defaults to the screen width in pixels.
        addLineHight = arr.getDimension(R.styleable.NDTextViewWithLine_erp_addLineHight, ADD_LINE_HIGHT);
        footerColor = arr.getColor(R.styleable.NDTextViewWithLine_erp_footerLineColor, FOOTER_COLOR);
        footerLineHeight = arr.getDimension(R.styleable.NDTextViewWithLine_erp_footerLineHeight, FOOTER_LINE_HEIGHT);
        startX = arr.getDimension(R.styleable.NDTextViewWithLine_erp_startX, START_X);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        endX = arr.getDimension(R.styleable.NDTextViewWithLine_erp_endX, windowManager.getDefaultDisplay().getWidth());
        mAlpha = arr.getInt(R.styleable.NDTextViewWithLine_erp_footerLineAlpha, ALPHA);
        // isCenterScreen defaults to true, which makes onDraw ignore the endX attribute and end
        // each rule at the screen width minus startX.
        isCenterScreen = arr.getBoolean(R.styleable.NDTextViewWithLine_erp_lineCenterScreen, ISCENTER);
        isColorFul = arr.getBoolean(R.styleable.NDTextViewWithLine_erp_lineColorFul, ISCOLORFUL);
        lineNum = arr.getInt(R.styleable.NDTextViewWithLine_erp_lineNum, LINENUM);
        initDraw(footerLineHeight, footerColor, mAlpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int minLine;
        // The first rule sits one line height plus addLineHight down, and each later rule one
        // getLineHeight further. With a line height of 40 and the default 10, rules fall at y =
        // 50, 90, 130.
        lineHight = this.getLineHeight();
        lineHight = lineHight + addLineHight;
        // A lineNum other than -1 fixes the count. Otherwise the count is the height divided by
        // the line height with integer division, so a 130-pixel view with 40-pixel lines gets 3
        // rules.
        if (lineNum != LINENUM) {
            minLine = lineNum;
        } else {
            //循环画出线，根据控件的高度
            minLine = this.getHeight() / this.getLineHeight();
        }

        for (int i = 0; i < minLine; i++) {
            path = new Path();
            int coordY = (int) lineHight + this.getLineHeight() * i;

            path.moveTo(startX, coordY);
            // Ending at screen width minus startX gives equal side margins when the view spans the
            // screen. This branch also overwrites the endX field on every draw.
            if (isCenterScreen) {
                WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int width = display.getWidth();
                endX = width - startX;
                path.lineTo(endX, coordY);
            } else {
                path.lineTo(endX, coordY);
            }
            path.close();
            canvas.drawPath(path, paintFooterLine);
        }
    }

    /**
     * The colour is set before the alpha because setColor also replaces the alpha channel. With
     * the shader, the gradient colours take the place of footerColor, but the alpha still applies.
     */
    private void initDraw(float footerLineHeight, int footerColor, int alpha) {
        paintFooterLine = new Paint();
        paintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintFooterLine.setStrokeWidth(footerLineHeight);
        paintFooterLine.setColor(footerColor);

        if (isColorFul) {
            // The gradient runs diagonally from (0,0) to (40,60) and repeats, so the colours cycle
            // along each rule rather than stretching across its length.
            Shader mShasder = new LinearGradient(0, 0, 40, 60, new int[]{
                    Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW
            }, null, Shader.TileMode.REPEAT); // 一个材质,打造出一个线性梯度沿著一条线。
            paintFooterLine.setShader(mShasder);
        }
        paintFooterLine.setAlpha(alpha);
    }

    /**
     * Takes effect at the next onDraw; nothing here requests a redraw.
     */
    public void setAddLineHight(float addLineHight) {
        this.addLineHight = addLineHight;
    }

    /**
     * Rebuilds the Paint with the new alpha. The colourful shader is kept, because initDraw reads
     * the isColorFul field again.
     */
    public void setmAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
        initDraw(footerLineHeight, footerColor, mAlpha);
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
        initDraw(footerLineHeight, footerColor, mAlpha);
    }
}
