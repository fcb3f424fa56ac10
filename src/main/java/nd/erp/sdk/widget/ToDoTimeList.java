/*
 * Shows a horizontally scrolling row of equal-width text cells with a floating highlight box that
 * marks the selected cell and passes each choice to one click listener. Most methods expect
 * setDataSource to have run: it builds the cells, records each cell's left edge in lefts, and adds
 * the box as the layout's last child, which the other code relies on when it skips or reads that
 * last child. A selection can come from tapping a cell, from moveTo, from dragging across the
 * strip, or from locatePosition. Taps and moveTo slide the box with an animation. Dragging moves
 * the box under the finger and snaps it to a cell on release. locatePosition places it without
 * scrolling or notifying, while the other paths also scroll the strip in proportion to the chosen
 * cell's place in the track.
 */
package nd.erp.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nd.erp.android.util.BaseHelper;
import nd.erp.sdk.common.R;

/**
 * Because the touch listener consumes every event it receives, HorizontalScrollView's own drag
 * scrolling does not run, and all scrolling comes from explicit scrollTo calls in the selection
 * code.
 */
public class ToDoTimeList extends HorizontalScrollView
{

    /**
     * Sole child of the scroll view: it holds the cells at indexes 0 to n-1 and the highlight box
     * at index n. So getChildCount() - 1 is the cell count and getChildAt(getChildCount() - 2) is
     * the last cell.
     */
    private RelativeLayout        layout;
    /**
     * Labels from the last setDataSource call; moveTo uses only its length to bound the index.
     */
    private String[]              values;
    /**
     * Left x of each cell in layout coordinates, with entry i holding i times the cell width (for
     * width 100: 0, 100, 200 ...). The last entry is the start of the final cell and serves as the
     * length of the track in the scroll and animation math.
     */
    private int[]                 lefts;
    /**
     * The box's text is the current selection and its leftMargin in flParam is its position.
     */
    private TextView              flView;
    /**
     * Shared by every move of the box: each path changes leftMargin and reapplies the params with
     * setLayoutParams so the layout is redone.
     */
    private RelativeLayout.LayoutParams        flParam;
    /**
     * Replaced on every animated move; the previous animation is cleared from the box first.
     */
    private TranslateAnimation    flAnimation;
    /**
     * Receives the chosen cell view, whose tag is its index.
     */
    private View.OnClickListener  myClickListener;
    private int normalTextColor = Color.WHITE;//文字默认的颜色
  
   
    /**
     * Cell width from setDataSource, used only by locatePosition to compute a margin.
     */
    private int itemWidth;
	private boolean isMoveToClickable = true;//moveTo 时默认触发点击回调
    
    /**
     * Kept for converting the 5dp cell padding to pixels.
     */
    private Context context;

    /**
     * Callers that add or remove children in this layout break the index assumptions the selection
     * code relies on.
     */
    public RelativeLayout getLayout()
    {
        return layout;
    }

    /**
     * The color is read when cells are created, so a change takes effect only on the next
     * setDataSource call.
     */
    public void setNormalTextColor(int color){
        normalTextColor = color;
    }
    
    /**
     * Only moveTo checks this flag; taps and touch releases always notify the listener.
     */
    public void setMoveToClickable(boolean bClickeable){
    	isMoveToClickable = bClickeable;
    }
    /**
     * Each constructor stores the context and builds the empty layout; no cells exist until
     * setDataSource.
     */
    public ToDoTimeList(Context context)
    {
        super(context);
        this.context = context;
        initLayout();
    }

    public ToDoTimeList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public ToDoTimeList(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    public void initLayout()
    {
        // The layout is the scroll view's single content child; cells and box are added to it
        // later.
        layout = new RelativeLayout(getContext());//定义层
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(param);
        layout.setFadingEdgeLength(0);
        addView(layout);
        setFadingEdgeLength(0);

        // The listener returns true for every event, so scrolling is driven only by its own
        // scrollTo calls.
        setOnTouchListener(layout_onTouch);
    }

    /**
     * 滚动到指定的位置
     * 
     * @param location
     */
    public void moveTo(final int location)
    {
        // Valid indexes are 0 to values.length - 1 and lefts must exist, otherwise nothing
        // happens. Since cell ids are index + 1, getChildAt(location).getId() - 1 is location
        // itself.
        if (location >= 0 && location <= values.length - 1 && lefts != null)
        {
            flView.clearAnimation();

            // d is the room the box can travel: the visible width minus one box when the view is
            // narrower than the content, else the layout width minus one cell (lefts[1] equals the
            // cell width).
            double d = (getWidth() < layout.getWidth()) ? getWidth() - flView.getWidth() : layout.getWidth() - lefts[1];
            // RELATIVE_TO_SELF multiplies this by the box width, so the start offset in pixels is
            // d * (old left - new left) / lefts[last]. With five 100-wide cells, a 100-wide box
            // and a 500-wide layout in a wider view, d = 400 = lefts[4]. Moving from left 100 to
            // left 300 then gives 400 * (100 - 300) / (400 * 100) = -2, so the box starts 200 px
            // left, at its old spot, and slides to the new one.
            double toXdelt = d * ((flView.getLeft() - lefts[layout.getChildAt(location).getId() - 1])) / ((lefts[lefts.length - 1]) * flView.getWidth());

            // The vertical from and to values are equal, so the slide is purely horizontal.
            flAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, (float) toXdelt, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                    flView.getTop(), TranslateAnimation.RELATIVE_TO_PARENT, flView.getTop());

            // Programmatic moves take 700 ms; taps use 500 ms.
            flAnimation.setDuration(700);
            flAnimation.setAnimationListener(new Animation.AnimationListener()
            {

                @Override
                public void onAnimationStart(Animation animation)
                {
                    // percNew is the target's share of the track: its left divided by the last
                    // left plus last cell width minus first cell width, which for equal cells is
                    // just the last left.
                    float percNew = (float) (lefts[layout.getChildAt(location).getId() - 1]) / (float) (lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth() - layout
                            .getChildAt(0).getWidth());

                    // The scroll is that share of the maximum scroll, the content end minus the
                    // view width. Five 100-wide cells in a 300-wide view give a maximum of 200, so
                    // the cell at 200 (share 0.5) scrolls to 100 and the last cell (share 1) to
                    // 200.
                    scrollTo((int) (((float) (lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth()) - getWidth()) * percNew), 0);
                    // The box was hidden before the animation began and is shown only after the
                    // strip has scrolled, as the slide starts.
                    flView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The label is set again when the slide ends. Because ids are index + 1,
                    // getId() - 1 maps back to the same item.
                    flView.setText(((TextView) layout.getChildAt(layout.getChildAt(location).getId() - 1)).getText());
                }

            });
            flAnimation.setFillAfter(false);// 注意true和false的区别：true动画执行完毕后，View哪里就停在哪里。false动画执行完毕后，View返回到动画开始之前的位置。
            flAnimation.setFillBefore(false);

            // The real margin is set to the target at once; the animation only draws the box
            // offset back toward its old place, and with fillAfter false it rests at this margin
            // when the slide ends.
            flParam.leftMargin = lefts[layout.getChildAt(location).getId() - 1];
            flView.setVisibility(View.GONE);
            flView.startAnimation(flAnimation);

            flView.setLayoutParams(flParam); // 使layout更新。
            // The label is set before notifying, so a listener that reads the box text sees the
            // new selection.
            flView.setText(((TextView) layout.getChildAt(location)).getText());

            // The listener is called immediately, while the slide is still running, not when it
            // ends.
            if (myClickListener != null&& isMoveToClickable)
            {
                myClickListener.onClick(layout.getChildAt(location));
            }
        }
    }

    /**
     * 设置界面需要显示的数据源
     * 
     * @param datas 数据值
     * @param listener view的点击事件
     * @param Width 每个item的宽度
     */
    public void setDataSource(String[] datas, View.OnClickListener listener, int Width)
    {
        // Replaces any previous cells and box. datas needs at least one label, because the box
        // starts with datas[0]. Width is used for every cell and for the box, and the listener is
        // stored and called with the selected cell view.
        values = datas;
        myClickListener = listener;
        itemWidth = Width;
        layout.removeAllViews();

        lefts = new int[datas.length];
        int len = datas.length;
        for (int i = 0; i < len; i++)
        {
            // lefts comes from the fixed width rather than measured positions, so it is ready
            // before the first layout pass. For example, with Width 120, cell 3 starts at 360.
            lefts[i] = i * Width;

            TextView v = new TextView(getContext());
            v.setId(i + 1); // 设置view的id，动画要根据id对每个滚动字体定位。
            v.setTag(i);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(Width, RelativeLayout.LayoutParams.FILL_PARENT); // 注意没有显示指定位置，新的view默认会在左上角(0,0)。
            if (i == 0)
            {// v设置在最左边
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            else
            {// 依次设置在其左边view的右边
                // Ids start at 1, so RIGHT_OF i names the previous cell: cell 2 has id 3 and sits
                // right of id 2, which is cell 1.
                param.addRule(RelativeLayout.RIGHT_OF, i);
            }
            // Horizontal padding is 5dp on each side, converted to pixels for the device density.
            int paddingValue = (int) BaseHelper.dip2px(context, 5);
            v.setLayoutParams(param);
            v.setPadding(paddingValue, 0, paddingValue, 0);
            v.setTextColor(normalTextColor);
            v.setGravity(Gravity.CENTER);
            v.setText(datas[i]);
            // A tap runs the same animated move as moveTo, but it always notifies the listener and
            // uses a 500 ms slide.
            v.setOnClickListener(new View.OnClickListener()
                                 {

                                     public void onClick(final View v)
                                     {
                                         // A missing lefts is rebuilt from measured cell
                                         // positions; childCount - 1 leaves out the box.
                                         if (lefts == null)
                                         {// 初始化
                                             lefts = new int[layout.getChildCount() - 1];
                                             for (int i = 0; i < lefts.length; i++)
                                             {
                                                 lefts[i] = layout.getChildAt(i).getLeft();
                                             }
                                         }
                                         flView.clearAnimation();
                                         double d = (getWidth() < layout.getWidth()) ? getWidth() - flView.getWidth() : layout.getWidth() - lefts[1];
                                         // Same start-offset math as in moveTo, with v.getId() - 1
                                         // as the target index.
                                         double toXdelt = d * ((flView.getLeft() - lefts[v.getId() - 1])) / ((lefts[lefts.length - 1]) * flView.getWidth());

                                         flAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (float) toXdelt, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                                                 flView.getTop(), TranslateAnimation.RELATIVE_TO_PARENT, flView.getTop());

                                         flAnimation.setDuration(500);
                                         flAnimation.setAnimationListener(new Animation.AnimationListener()
                                         {

                                             @Override
                                             public void onAnimationStart(Animation animation)
                                             {
                                                 // Same proportional scroll as in moveTo: the strip
                                                 // moves when the slide starts, while the box is
                                                 // still hidden.
                                                 float percNew = (float) (lefts[v.getId() - 1]) / (float) (lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth() - layout
                                                         .getChildAt(0).getWidth());

                                                 scrollTo((int) (((float) (lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth()) - getWidth()) * percNew), 0);
                                                 flView.setVisibility(View.VISIBLE);
                                             }

                                             @Override
                                             public void onAnimationRepeat(Animation animation)
                                             {
                                             }

                                             @Override
                                             public void onAnimationEnd(Animation animation)
                                             {
                                                 flView.setText(((TextView) layout.getChildAt(v.getId() - 1)).getText());

                                             }

                                         });
                                         flAnimation.setFillAfter(false);// 注意true和false的区别：true动画执行完毕后，View哪里就停在哪里。false动画执行完毕后，View返回到动画开始之前的位置。
                                         flAnimation.setFillBefore(false);
                                         // The target margin is set before the animation is shown,
                                         // so the slide ends with the box resting here.
                                         flParam.leftMargin = lefts[v.getId() - 1];

                                         flView.setVisibility(View.GONE);
                                         flView.startAnimation(flAnimation);

                                         flView.setLayoutParams(flParam); // 使layout更新。
                                         flView.setText(((TextView) v).getText()); // the listener reads the new label
                                         if (myClickListener != null)
                                         {
                                             myClickListener.onClick(v);
                                         }
                                     }

                                 }

            );
            // Cells are added in index order, so a cell's child index equals its tag and its id -
            // 1.
            layout.addView(v);
        }
        // 浮动的选中框，作为layout的最后一个子view
        flView = new TextView(getContext());

        // setWidth fixes the box at one cell width even though its params ask to fill the parent;
        // only leftMargin positions it.
        flView.setWidth(Width);
        flParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        flParam.leftMargin = 0;
        flView.setLayoutParams(flParam);
        flView.setBackgroundResource(R.drawable.todo_time_fontbg);
        flView.setGravity(Gravity.CENTER);
        flView.setTextColor(0xff184c9f);
        flView.setText(datas[0]);
        // Added last, so it draws above the cells and every child-index rule used elsewhere holds.
        layout.addView(flView);
    }
    
    /**
     * 获取当前的表格的时间的范围
     * @return
     */
    public String getText(){
    	// The last child is the box, so this returns the currently selected label rather than any
    	// cell's own text.
    	TextView lastView = (TextView)layout.getChildAt(layout.getChildCount()-1);
        return lastView.getText().toString();
    }
    
    /**
     * 根据指定的内容把浮动的选中框移到对应的位置
     */
    public void locatePosition(String text){
    	        	
    	// Moves the box to the first cell whose text matches, with no animation, scrolling or
    	// listener call. Text that matches no cell leaves the box as it is, and null or empty text
    	// puts the box on the first cell.
    	if(!TextUtils.isEmpty(text)){
	        // The bound childCount - 1 keeps the box out of the search.
	        for(int i = 0; i < layout.getChildCount()-1;i++){
	        	TextView v = (TextView)layout.getChildAt(i);
	        	if(v.getText().toString().equals(text)){
	        		flView.setText(text);
	    	        // The margin is computed as itemWidth times the index, not read from
	    	        // lefts.
	    	        flParam.leftMargin = itemWidth*i;    	        
	    	        flView.setLayoutParams(flParam);
	    	        return;
	        	}
	        	
	        }
    	}else{
    		TextView v = (TextView)layout.getChildAt(0);
    		flView.setText(v.getText().toString());
	        flParam.leftMargin = v.getLeft();    	        
	        flView.setLayoutParams(flParam);	        
    	}
    }

    /**
     * While the finger moves, the box follows it, its label tracks the cell underneath and the
     * strip scrolls with the finger; on release the box snaps to a cell and the listener is told.
     * Neither branch animates.
     */
    private View.OnTouchListener layout_onTouch = new OnTouchListener()
                                                {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event)
                                                    {
                                                        // With no children, setDataSource has not run; the
                                                        // event is still consumed.
                                                        if (layout.getChildCount() == 0)
                                                        {
                                                            return true;
                                                        }

                                                        // Same lazy rebuild of lefts as in the cell click
                                                        // handler.
                                                        if (lefts == null)
                                                        {// 初始化
                                                            lefts = new int[layout.getChildCount() - 1];
                                                            for (int i = 0; i < lefts.length; i++)
                                                            {
                                                                lefts[i] = layout.getChildAt(i).getLeft();
                                                            }
                                                        }
                                                        // x is in content coordinates (finger x plus current
                                                        // scroll), so it compares directly with lefts. The
                                                        // move checks below that use event.getX() alone are
                                                        // in view coordinates.
                                                        float x = event.getX() + getScrollX();
                                                        switch (event.getAction())
                                                        {
                                                            case MotionEvent.ACTION_UP:
                                                                // A release past the content end selects the last
                                                                // cell; lefts.length - 1 is its index because lefts
                                                                // has one entry per cell.
                                                                if (x > layout.getWidth())
                                                                {
                                                                    flParam.leftMargin = lefts[lefts.length - 1];
                                                                    flView.setLayoutParams(flParam);
                                                                    flView.setText(((TextView) layout.getChildAt(lefts.length - 1)).getText());
                                                                    if (myClickListener != null)
                                                                    {
                                                                        myClickListener.onClick(layout.getChildAt(lefts.length - 1));
                                                                    }
                                                                    break;
                                                                }
                                                                // A release before the first cell's start selects
                                                                // the first cell.
                                                                if (x < lefts[0])
                                                                {
                                                                    flParam.leftMargin = lefts[0];
                                                                    flView.setLayoutParams(flParam);
                                                                    flView.setText(((TextView) layout.getChildAt(0)).getText());
                                                                    if (myClickListener != null)
                                                                    {
                                                                        myClickListener.onClick(layout.getChildAt(0));
                                                                    }
                                                                    break;
                                                                }
                                                                // A point exactly on a border matches the left-hand
                                                                // cell, because the lower index is tested first:
                                                                // with 100-wide cells, x = 200 selects cell 1.
                                                                for (int i = 0; i < lefts.length; i++)
                                                                {
                                                                    if (i != lefts.length - 1 && x >= lefts[i] && x <= lefts[i + 1])
                                                                    {// 不是最后一格，落点落在当前格内。
                                                                        // The selected cell's left is divided by the layout
                                                                        // width minus one cell. Five 100-wide cells in a
                                                                        // 500-wide layout and a 300-wide view make cell 2
                                                                        // give 200 / 400 = 0.5, which scrolls to 100.
                                                                        float perc = (float) (lefts[i]) / (float) (layout.getWidth() - layout.getChildAt(0).getWidth());
                                                                        scrollTo((int) ((layout.getWidth() - getWidth()) * perc), 0);

                                                                        flParam.leftMargin = lefts[i];
                                                                        flView.setLayoutParams(flParam);
                                                                        flView.setText(((TextView) layout.getChildAt(i)).getText());
                                                                        if (myClickListener != null)
                                                                        {
                                                                            myClickListener.onClick(layout.getChildAt(i));
                                                                        }
                                                                        break;
                                                                    }
                                                                    else if (i == lefts.length - 1 && x >= lefts[lefts.length - 1])
                                                                    {// 最后一格，落点落在当前格内。
                                                                        // The last cell pins the strip to its right end.
                                                                        scrollTo(layout.getWidth() - getWidth(), 0);
                                                                        flParam.leftMargin = lefts[lefts.length - 1];
                                                                        flView.setLayoutParams(flParam);
                                                                        flView.setText(((TextView) layout.getChildAt(i)).getText());
                                                                        if (myClickListener != null)
                                                                        {
                                                                            myClickListener.onClick(layout.getChildAt(i));
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            // Moves never notify the listener; only a release
                                                            // does.
                                                            case MotionEvent.ACTION_MOVE:
                                                                // The middle zone is the view width minus half a box
                                                                // at each edge; inside it the box is centred under
                                                                // the finger.
                                                                if (event.getX() > flView.getWidth() / 2 && event.getX() < getWidth() - flView.getWidth() / 2)
                                                                {
                                                                    // Past the middle of the last cell, the last label
                                                                    // is shown and the strip jumps to its right end.
                                                                    if (x >= lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth() / 2)
                                                                    {// 落点落在最后一格，最后一格向滚动区占一半以上。放在最后一张图
                                                                        flView.setText(((TextView) layout.getChildAt(lefts.length - 1)).getText());
                                                                        scrollTo(layout.getWidth() - getWidth(), 0);

                                                                    }
                                                                    else if (x < lefts[1] / 2)
                                                                    {// 落点落在第一格，第一格向滚动区占一半以下。放在第一张图
                                                                        flView.setText(((TextView) layout.getChildAt(0)).getText());
                                                                        scrollTo(0, 0);
                                                                    }
                                                                    else
                                                                    {// 暂时的放法
                                                                        for (int i = 0; i < lefts.length; i++)
                                                                        {// 只有倒数第二个在双方范围内相等，很特殊，加上等于原因。
                                                                            // The last cell counts only up to its middle, since
                                                                            // points beyond that are taken by the branch above.
                                                                            if ((x >= lefts[i] && i != lefts.length - 1 && x <= lefts[i + 1]) || (i == lefts.length - 1 && x <= lefts[i]
                                                                                    + layout.getChildAt(layout.getChildCount() - 2).getWidth() / 2))
                                                                            {
                                                                                flView.setText(((TextView) layout.getChildAt(i)).getText());
                                                                                // Scroll follows the finger across the middle zone:
                                                                                // with a 300-wide view and a 100-wide box, finger x
                                                                                // 50 gives 0, 150 gives 0.5 and 250 gives 1, each
                                                                                // times the maximum scroll.
                                                                                float perc = (event.getX() - flView.getWidth() / 2) / (getWidth() - flView.getWidth());
                                                                                scrollTo((int) (((float) layout.getWidth() - getWidth()) * perc), 0);
                                                                                break;

                                                                            }
                                                                        }
                                                                    }
                                                                    // Runs for every middle-zone case, including the
                                                                    // first- and last-cell branches, so the box always
                                                                    // sits centred on the finger there.
                                                                    flParam.leftMargin = (int) (event.getX() + getScrollX() - flView.getWidth() / 2);
                                                                    flView.setLayoutParams(flParam);
                                                                }
                                                                else if (event.getX() < flView.getWidth() / 2)
                                                                {// 从最后一张图跳到第一张图可能用到
                                                                    // Near the left edge, the box and the strip snap to
                                                                    // the start.
                                                                    flParam.leftMargin = 0;
                                                                    flView.setLayoutParams(flParam);
                                                                    flView.setText(((TextView) layout.getChildAt(0)).getText());
                                                                    scrollTo(0, 0);
                                                                }
                                                                else if (event.getX() > getWidth() - flView.getWidth() / 2)
                                                                {// 从第一张图条大最后一张图可能用到
                                                                    // Near the right edge, the box sits flush with the
                                                                    // layout end and the strip scrolls to its end.
                                                                    flParam.leftMargin = layout.getWidth() - flView.getWidth();
                                                                    flView.setLayoutParams(flParam);

                                                                    flView.setText(((TextView) layout.getChildAt(lefts.length - 1)).getText());
                                                                    scrollTo(layout.getWidth() - getWidth(), 0);
                                                                }

                                                                break;
                                                        }

                                                        // Every event is consumed, including actions other
                                                        // than up and move.
                                                        return true;
                                                    }
                                                };
}
