/*
 * Lets the user choose a day, hour and quarter-hour on three wheels and returns the choice as
 * yyyy-MM-dd HH:mm text. onCreate builds the day, hour and minute lists, binds each to a wheel,
 * then preselects the wheels and the label from the "time" extra. Every wheel change rebuilds the
 * label from the three current items, and the confirm button returns that label text under the
 * same "time" key, while cancel finishes without setting a result. The optional MinDate and
 * MaxDate extras set where the day list begins and how many days it holds.
 */
package nd.erp.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.control.NDButton;
import nd.erp.android.control.wheel.ArrayWheelAdapter;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.util.BaseHelper;
import nd.erp.android.util.DateHelper;
import nd.erp.sdk.common.R;

public class SelectDate extends Activity {
    
    /**
     * Input and output share the key "time", so a caller reads the result with the same key it
     * sent.
     */
    public static String PARAM_DATE = "time";
	public static String RETURN_DATE = "time";
	
	// 将最大范围和最小范围放到传递过来的内容中，方便外部进行限制，以下是两个key
	public static String PARAM_MINDATE = "MinDate";
	/**
	 * initControls reads the literal strings "MinDate" and "MaxDate", which match these two keys.
	 */
	public static String PARAM_MAXDATE = "MaxDate";
	
	
	private WheelView hourWheel;
	private WheelView minuWheel;
	private WheelView dateWheel;
	private ArrayList<String> hoursList;
	private ArrayList<String> minusList;
	private ArrayList<String> datesList;
	private TextView txtShowTime;
	private NDButton btnBack;
	private NDButton btnConfirm;
	
	// 将最大范围和最小范围放到传递过来的内容中，方便外部进行限制，定义两个日期
	private Date minDate = null;
	private Date maxDate = null;
	private Intent intent = null;
	
	/**
	 * Day-list entries and the lookup in getIntentData both go through this pattern, so indexOf
	 * can only match text formatted the same way.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
    
    // 如果手工修改了时间，同步到文本中
    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener()
	{
		// Rebuilds the label from the current item of all three wheels, whichever one moved; a day
		// entry with hour 09 and minute 30 shows that day followed by 09:30.
		public void onChanged(WheelView wheel, int oldValue, int newValue)
		{
			// 所选择的时间
			Date date = new Date(datesList.get(dateWheel.getCurrentItem()).replace('-', '/'));
			date.setHours(Integer.valueOf(hoursList.get(hourWheel.getCurrentItem())));
			date.setMinutes(Integer.valueOf(minusList.get(minuWheel.getCurrentItem())));
			SimpleDateFormat tmpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			txtShowTime.setText(tmpSdf.format(date));			
		}
	};
    
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectdate);
        
        this.intent = getIntent();
    		
		// The lists must exist before initControls fills them, and findControls must run first
		// because initControls configures the wheels it finds.
		datesList = new ArrayList<String>();
		hoursList = new ArrayList<String>();
		minusList = new ArrayList<String>();
		findControls();

		initControls();
    }
    
	// 查询控件
	private void findControls()
	{
		txtShowTime = (TextView)findViewById(R.id.selectDate_showTimeBar);
		dateWheel = (WheelView)findViewById(R.id.selectDate_date);
		hourWheel = (WheelView)findViewById(R.id.selectDate_hour);
		minuWheel = (WheelView)findViewById(R.id.selectDate_minu);
		
		btnBack = (NDButton)findViewById(R.id.selectDate_btnCancel);
		btnConfirm = (NDButton)findViewById(R.id.selectDate_btnConfirm);
		
		btnConfirm.setIconResID(R.drawable.tm_save_label);
        btnConfirm.setTextColor(getResources().getColor(R.color.text_color_light));
        btnConfirm.setGap(BaseHelper.dip2px(this, 10));
        btnConfirm.setTextSize(BaseHelper.dip2px(this, 12));
        btnConfirm.setText("确定");
        
        btnBack.setIconResID(R.drawable.cancel_label);
        btnBack.setTextColor(getResources().getColor(R.color.text_color_light));
        btnBack.setGap(BaseHelper.dip2px(this, 10));
        btnBack.setTextSize(BaseHelper.dip2px(this, 12));
        btnBack.setText("取消");
	}
	
	// 初始化控件
	private void initControls()
	{
		// 设置传来的日期的缺省范围
		// 最小的数据是当前时间往前推30天
		int dateDiff = 373;
		// The preset dateDiff stays as the day count whenever either bound is missing or
		// unreadable.
		try{
			String sMinDate = this.intent.getStringExtra("MinDate");
			String sMaxDate = this.intent.getStringExtra("MaxDate");
			
			if (sMinDate != null && sMinDate.length() > 0)
				this.minDate = new Date(sMinDate.replaceAll("-", "/"));
			if (sMaxDate != null && sMaxDate.length() > 0)
				this.maxDate = new Date(sMaxDate.replaceAll("-", "/"));
			
			// Only with both bounds does DateHelper.dateDiff decide the count; maxDate is not used
			// otherwise.
			if (minDate != null && maxDate != null)
				dateDiff = DateHelper.dateDiff(minDate, maxDate);
			// Without MinDate the list starts 30 days before now; setDate rolls over month
			// boundaries.
			if (minDate == null)
			{
				minDate = new Date();
				minDate.setDate(minDate.getDate() - 30);
			}
			
		}
		catch (Exception e)
		{
			// Any parse failure resets the start to 30 days ago, and dateDiff keeps whatever value
			// it had reached.
			minDate = new Date();
			minDate.setDate(minDate.getDate() - 30);
		}
		
		// Each pass formats minDate and moves it on one day, so minDate ends one day past the last
		// entry.
		for (int index =0; index < dateDiff; index++)
		{
			datesList.add(sdf.format(minDate));
			minDate.setDate(minDate.getDate() + 1);
		}
		
		// A cyclic wheel wraps from its last entry to its first when scrolled.
		dateWheel.setCyclic(true);
		dateWheel.setViewAdapter(new DateArrayAdapter(this, datesList.toArray(new String[datesList.size()]), 0));
		dateWheel.addChangingListener(wheelChangedListener);//设置changeListener事件
		
		
		DecimalFormat df = new DecimalFormat("00");
		for (int index = 0; index < 24; index++)
			hoursList.add(df.format(index));

		hourWheel.setCyclic(true);
		hourWheel.setPadding(6);
		hourWheel.setViewAdapter(new DateArrayAdapter(this, hoursList.toArray(new String[24]), 0));
		hourWheel.addChangingListener(wheelChangedListener);
		
		// Minutes come only in quarter hours, so once a wheel moves the label shows one of these
		// four minute values.
		minusList.add("00");
		minusList.add("15");
		minusList.add("30");
		minusList.add("45");
		
		// Unlike the day and hour wheels, this wheel is not set cyclic.
		minuWheel.setPadding(6);
		minuWheel.setViewAdapter(new DateArrayAdapter(this, minusList.toArray(new String[2]), 0));
		minuWheel.addChangingListener(wheelChangedListener);
		
		// 设置事件
		btnBack.setOnClickListener(btnBack_onClick);
    	// getIntentData runs after this, last in setup, since it looks up indexes in the filled
    	// lists.
    	btnConfirm.setOnClickListener(btnConfirm_onClick);
    	
    	// 从传入的数据中进行设置
    	getIntentData();
	}	
	
	
	// 从传入的数据中进行设置,yyyy-MM-dd HH:mm
	private void getIntentData()
	{
		DecimalFormat df = new DecimalFormat("00");
		Intent intent = getIntent();
		int index;
		
		String str = intent.getStringExtra(PARAM_DATE);
		
		// The "time" extra is read as yyyy-MM-dd HH:mm with dashes, converted as in the change
		// listener.
		Date date = new Date(str.replace('-', '/'));
		
		index = this.datesList.indexOf(this.sdf.format(date));
		// A match at index 0, or no match (-1), leaves the day wheel where it was.
		if (index > 0)
			dateWheel.setCurrentItem(index);
		
		index = this.hoursList.indexOf(df.format(date.getHours()));
		hourWheel.setCurrentItem(index);
		
		// A minute other than 00, 15, 30 or 45 is not in the list, so indexOf returns -1 here.
		index = this.minusList.indexOf(df.format(date.getMinutes()));
		minuWheel.setCurrentItem(index);
		
		// The label keeps the passed text verbatim until a wheel changes, so confirming at once
		// returns the input string.
		this.txtShowTime.setText(str);
		
	}
	// 取消
	private View.OnClickListener btnBack_onClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			finish();
		}
	};
	
	// 确定
	private View.OnClickListener btnConfirm_onClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Intent intent = new Intent();
			// The result is the label text, not a Date, so it carries whatever the label currently
			// holds.
			intent.putExtra(RETURN_DATE, txtShowTime.getText().toString());
		
	    	setResult(RESULT_OK, intent);
	    	finish();
		}
	};
	
	// 时间选择器实现
	private class DateArrayAdapter extends ArrayWheelAdapter<String>
	{
		/**
		 * Records the index of the most recent item this adapter built.
		 */
		int currentItem;
		int currentValue;
		
		public DateArrayAdapter(Context context, String[] items, int current){
			super(context, items);
			this.currentValue = current;
			// All three wheels share this size and the sans-serif face set in configureTextView.
			setTextSize(25);
		}
		
		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
			
	}
	
}
