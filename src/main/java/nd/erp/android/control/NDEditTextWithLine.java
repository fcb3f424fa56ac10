/*
 * EditText that draws a horizontal rule under each text line and pads its text with newlines so it
 * always spans enough lines. The rule count is lineNum, or the view height divided by the line
 * height when lineNum is -1. Rule position, color, alpha, thickness and gradient come from XML
 * attributes. initDraw rebuilds the shared paint whenever color or alpha change.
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
import android.widget.EditText;

import nd.erp.android.R;

public class NDEditTextWithLine extends EditText {
	private static final float START_X = 0;
	private static final float FOOTER_LINE_HEIGHT = 2;
	private static final int FOOTER_COLOR = 0;
	private static final int ALPHA = 0xFF;
	private static final boolean ISCOLORFUL = false;
	private static final boolean ISCENTER = true;
	private static final float ADD_LINE_HIGHT = 0;
	/**
	 * Sentinel meaning the rule count is derived from the view height.
	 */
	private static final int LINENUM = -1;
	private boolean isFirst = true;
	private Context mContext;
	/**
	 * Public; when not -1 it fixes both the number of rules and the number of padded lines.
	 */
	public int lineNum;

	private float startX;

	private float endX;

	private float footerLineHeight;

	private int footerColor;

	private float lineHight;

	private int mAlpha;

	private float addLineHight;

	private boolean isCenterScreen;
	private boolean isColorFul;
	private Path path;
	private Paint paintFooterLine;

	public NDEditTextWithLine(Context context, AttributeSet attrs) {
		// Uses the theme's editTextStyle as the default style so normal EditText styling applies.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public NDEditTextWithLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// endX defaults to the display width.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.EditTextWithLine);
		addLineHight = a.getDimension(R.styleable.EditTextWithLine_erp_addLineHight, ADD_LINE_HIGHT);
		// Color 0 is fully transparent, but initDraw then sets alpha to 0xFF, so the default rule
		// is opaque black.
		footerColor = a.getColor(R.styleable.EditTextWithLine_erp_footerLineColor, FOOTER_COLOR);
		footerLineHeight = a.getDimension(R.styleable.EditTextWithLine_erp_footerLineHeight, FOOTER_LINE_HEIGHT);
		startX = a.getDimension(R.styleable.EditTextWithLine_erp_startX, START_X);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Without the attribute, rules end at the display width in pixels.
		endX = a.getDimension(R.styleable.EditTextWithLine_erp_endX,wm.getDefaultDisplay().getWidth());
		mAlpha = a.getInt(R.styleable.EditTextWithLine_erp_footerLineAlpha, ALPHA);
		isCenterScreen = a.getBoolean(R.styleable.EditTextWithLine_erp_lineCenterScreen, ISCENTER);
		isColorFul = a.getBoolean(R.styleable.EditTextWithLine_erp_lineColorFul, ISCOLORFUL);
		lineNum = a.getInt(R.styleable.EditTextWithLine_erp_lineNum, LINENUM);
		// Runs after isColorFul is read because initDraw uses it to decide on the gradient.
		initDraw(footerLineHeight, footerColor, mAlpha);
	}

	public NDEditTextWithLine(Context context) {
		this(context, null);
	};

	/**
	 * No redraw is requested; the new offset applies at the next draw.
	 */
	public void setAddLineHight(float addLineHight) {
		this.addLineHight = addLineHight;
	}

	public void setmAlpha(int mAlpha) {
		this.mAlpha = mAlpha;
		initDraw(footerLineHeight, footerColor, mAlpha);
	}

	public void setFooterColor(int footerColor) {
		this.footerColor = footerColor;
		initDraw(footerLineHeight, footerColor, mAlpha);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rule offset is the line height plus addLineHight; with line height 40 and offset 0 the
		// first rule is at y 40.
		this.lineHight = getLineHeight();
		lineHight += addLineHight;
		int minLine;

		if(lineNum!=LINENUM){
			minLine = lineNum;
		}else{
			// Integer division; a 300 px view with 40 px lines gets 7 rules.
			minLine = getHeight()/getLineHeight();
		}
		for (int i = 0; i < minLine; i++) {
			path = new Path();
			// Rule i sits at lineHight + i * line height, so 40 px lines with no offset give y 40,
			// 80, 120 and so on.
			int coordY = (int) lineHight + getLineHeight() * i;
			path.moveTo(startX, coordY);
			if (isCenterScreen) {

				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Display dis = wm.getDefaultDisplay();
				int displayWidth = dis.getWidth();
				// Centering overwrites endX so the rule is symmetric on the display: width 1080
				// and startX 20 draw from 20 to 1060, and the XML endX is then lost.
				this.endX = displayWidth - startX;
				path.lineTo(endX, coordY);
			} else {
				path.lineTo(endX, coordY);
			}
			// Closing a two-point path adds a segment back along the same line, so the stroke
			// looks the same.
			path.close();
			canvas.drawPath(path, paintFooterLine);
		}
		// Empty text is replaced with minLine - 1 newlines so the caret area spans every rule; 7
		// rules give 6 newlines.
		if (getText().toString().equals("")) {
			String padded = "";
			for (int i = 0; i < minLine - 1; i++) {
				padded += "\n";
			}
			setText(padded);
		} else if (isFirst) {
			int num = countNumOfSubstringInString(getText().toString(), "\n");
			String padded = getText().toString();
			for (int i = 0; i < minLine - num - 1; i++) {
				padded += "\n";
			}
			setText(padded);
			isFirst = false;
		}
		// trim removes the padding newlines, so a field holding only padding counts as empty and
		// gets the hint.
		if(getText().toString().trim().equals("")){
			setHint("请输入内容");
		}
	}

	private void initDraw(float footerLineHeight, int footerColor,
			int alpha) {
		paintFooterLine = new Paint();
		paintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
		paintFooterLine.setStrokeWidth(footerLineHeight);
		paintFooterLine.setColor(footerColor);
		if(isColorFul){
			// The gradient repeats every 40 by 60 px diagonally and replaces the plain color; the
			// alpha still applies.
			Shader mShasder = new LinearGradient(0, 0, 40, 60, new int[] {
					Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW },
					null, Shader.TileMode.REPEAT);
			paintFooterLine.setShader(mShasder);
		}
		paintFooterLine.setAlpha(alpha);
	}
	/**
	 * Counts non-overlapping occurrences; "a\nb\nc" gives 2. With no match, indexOf gives -1,
	 * substring(0) keeps the whole string, and the result is 0.
	 */
	private int countNumOfSubstringInString(String string,String substring){
		int num = 0;
		String temp = string;
		int difStartX = string.indexOf(substring);
		if (difStartX != -1) {
			num++;
		}
		temp = temp.substring(difStartX+substring.length());
		while(temp.indexOf(substring)!=-1){
			difStartX = temp.indexOf(substring);
			temp = temp.substring(difStartX+substring.length());
			num++;
		}
		return num;
	}

}
