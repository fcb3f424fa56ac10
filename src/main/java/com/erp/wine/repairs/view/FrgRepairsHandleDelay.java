/*
 * Lets the user request a later finish date for a repair task and submits that request.
 * onCreateView finds the views and reads BillID and TaskID from the host activity's intent.
 * initData then loads the task on a pool thread and fills the days-left text, the finish date and
 * a default delay date one day after the finish date. The delay date can be changed by a preset in
 * the often-times list, which is offset from the finish date, or by the SelectDate picker, whose
 * result arrives in onActivityResult. Submit sends the bill, task, delay date and memo off the UI
 * thread and closes the activity only when the status code is 1.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nd.erp.android.app.NDApp;
import nd.erp.android.util.BaseHelper;
import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.SelectDate;
import nd.erp.sdk.widget.ToDoTimeList;

/*******************************************************************************
 * Description: 维修扩展电子订单模块- 延单界面
 ******************************************************************************/
public class FrgRepairsHandleDelay extends Fragment {

	/**
	 * Both date labels are written in this format, and oftenFin_onclick parses them back after
	 * turning dashes into slashes.
	 */
	private static SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String[] finDateArr = null;
	private BzTask bzTask = new BzTask();

	private Intent intent = null;

	private int billId = 0;
	private int taskId = 0;
	private EnTask taskInfo = null;

	private View thisView = null;

	private TextView txtLeftDays = null;
	private TextView txtFinishDate = null;
	private TextView txtDelayDate = null;
	private EditText txtDelayMemo = null;
	private Button btnSubmit = null;
	private ToDoTimeList oftenTimes = null;
	private LinearLayout lytSelectDate = null;
	private ImageButton imgBtnSelectDate = null;

	/********************** 事件处理 开始 *********************/
	private View.OnClickListener onSelectDateClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), SelectDate.class);
			// The current delay date is both the picker's starting date and its minimum, so the
			// picker cannot go earlier than the date already shown.
			intent.putExtra(SelectDate.PARAM_DATE, txtDelayDate.getText());
			intent.putExtra(SelectDate.PARAM_MINDATE, txtDelayDate.getText());
			startActivityForResult(intent, BaseConst.RETURN_SELECT_DATE);
		}
	};

	private View.OnClickListener onSubmitClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			NDApp.threadPool.submit(new Runnable() {

				@Override
				public void run() {

					// Runs on a pool thread, but it reads the label text directly from the views.
					final EnMessageNotice response = bzTask.delayTask(
							billId,
							taskId,
							txtDelayDate.getText().toString(),
							txtDelayMemo.getText().toString());

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A null response or any status other than 1 shows the failure toast
							// and keeps the screen open for another try.
							if (response != null && response.getStatusCode() == 1) {
								ToastHelper.displayToastLong(getActivity(),
										"申请延单成功");

								getActivity().finish();
							} else
								ToastHelper.displayToastLong(getActivity(),
										"申请延单失败");
						}
					});

				}
			});

		}
	};

	/********************** 事件处理 结束 *********************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initialize the View
		thisView = inflater.inflate(R.layout.repairs_handlebill_frgdelay,
				container, false);

		// findview
		findControls(thisView);
		intent = getActivity().getIntent();

		// init Controls
		initControls();

		return thisView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code. Any code other than RESULT_OK
		// leaves the delay date as it was.
		switch (resultCode) {
		case Activity.RESULT_OK:
			String sReturnDate = data
					.getStringExtra(SelectDate.RETURN_DATE);
			txtDelayDate.setText(sReturnDate);
			// After a date comes from the picker, the often-times list is moved to its last entry.
			oftenTimes.moveTo(finDateArr.length - 1);
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// find the views by ID
	private void findControls(View view) {
		this.txtLeftDays = (TextView) view.findViewById(R.id.txtLeftDays);
		this.txtFinishDate = (TextView) view.findViewById(R.id.txtFinishDate);
		this.txtDelayDate = (TextView) view.findViewById(R.id.txtDelayDate);
		this.txtDelayMemo = (EditText) view.findViewById(R.id.txtDelayMemo);
		this.btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
		this.oftenTimes = (ToDoTimeList) view.findViewById(R.id.oftenTimes);
		this.lytSelectDate = (LinearLayout) view
				.findViewById(R.id.lytSelectDate);
		this.imgBtnSelectDate = (ImageButton) view
				.findViewById(R.id.imgBtnSelectDate);
	}

	private void initControls() {
		initParams();
		initEventListener();
		initData();
	}

	// init arguments
	private void initParams() {

	}

	// register Event Listeners
	private void initEventListener() {
		this.txtDelayDate.setOnClickListener(onSelectDateClick);
		this.lytSelectDate.setOnClickListener(onSelectDateClick);
		this.imgBtnSelectDate.setOnClickListener(onSelectDateClick);

		this.btnSubmit.setOnClickListener(onSubmitClick);
	}

	// init the data for the Controls
	private void initData() {
		// Missing extras default to 0.
		this.billId = this.intent.getIntExtra("BillID", 0);
		this.taskId = this.intent.getIntExtra("TaskID", 0);
		// Each preset label is matched by position in oftenFin_onclick, so the order of this array
		// decides the offset each label gives.
		this.finDateArr = getActivity().getResources().getStringArray(
				R.array.common_oftenselect_dayspan);
		oftenTimes.setNormalTextColor(Color.parseColor("#646464"));
		oftenTimes
				.setMoveToClickable(false);
		// The third argument is 64 dp converted to pixels for this screen.
		oftenTimes.setDataSource(
				finDateArr, oftenFin_onclick,
				(int) BaseHelper.dip2px(getActivity(), 64));

		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// taskInfo is written on the pool thread and read only inside the UI-thread block
				// queued right after it.
				taskInfo = bzTask.getRepTaskInfo(
						billId, taskId);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (taskInfo != null) {
							// d is the number of hours from now until the due date. For d = 50,
							// (int) d / 24 gives 2, shown as 2 days left. For d = -30, -(int) d /
							// 24 + 1 gives 30 / 24 + 1 = 2 days overdue. From 0 to 24 hours the
							// task shows as due today, in red.
							double d = DateHelper.timeDiff(Calendar.HOUR, new Date(),
									taskInfo.getFTaskDate());
							if (d > 24)
								txtLeftDays.setText("剩余" + (int) d / 24 + "天");
							else if (d >= 0) {
								txtLeftDays.setText("今天到期");
								txtLeftDays.setTextColor(Color.RED);
							} else if (d < 0) {
								txtLeftDays.setText("已超期" + (-(int) d / 24 + 1)
										+ "天");
								txtLeftDays.setTextColor(Color.RED);
							}

							txtFinishDate.setText(dateSDF.format(taskInfo
									.getFTaskDate()));
							// The default delay date is the finish date plus one day, the same
							// date the first preset gives.
							txtDelayDate.setText(dateSDF.format(DateHelper
									.Add(taskInfo.getFTaskDate(), Calendar.DATE, 1)));
						}
					}
				});
			}
		});
	}

	float value = 0;
	private View.OnClickListener oftenFin_onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String sSelectText = oftenTimes.getText();

			// Both labels must already hold dates in dateSDF form. The dashes become slashes so
			// Date(String) can parse them. Until the task info arrives the finish label is empty
			// and the tap is ignored.
			if (txtFinishDate.getText().length() == 0)
				return;
			Date dBDate = new Date(txtFinishDate.getText().toString()
					.replace("-", "/"));
			Date dEDate = new Date(txtDelayDate.getText().toString()
					.replace("-", "/"));

			// Each preset adds its offset to the finish date, not to the current delay date. The
			// fourth entry gives the finish date plus 7 days, and the sixth gives the finish date
			// plus one calendar month.
			if (sSelectText.equals(finDateArr[0])) // 明天
				dEDate = DateHelper.Add(dBDate, Calendar.DATE, 1);
			else if (sSelectText.equals(finDateArr[1])) // 两天
				dEDate = DateHelper.Add(dBDate, Calendar.DATE, 2);
			else if (sSelectText.equals(finDateArr[2])) // 三天
				dEDate = DateHelper.Add(dBDate, Calendar.DATE, 3);
			else if (sSelectText.equals(finDateArr[3])) // 一周
				dEDate = DateHelper.Add(dBDate, Calendar.DATE, 7);
			else if (sSelectText.equals(finDateArr[4])) // 两周
				dEDate = DateHelper.Add(dBDate, Calendar.DATE, 14);
			else if (sSelectText.equals(finDateArr[5])) // 一月
				dEDate = DateHelper.Add(dBDate, Calendar.MONTH, 1);
			else if (sSelectText.equals(finDateArr[6])) // 两月
				dEDate = DateHelper.Add(dBDate, Calendar.MONTH, 2);
			else {
				// A label that matches none of the seven presets opens the date picker instead. It
				// returns without changing the label, and the picked date arrives later through
				// onActivityResult.
				Intent intent = new Intent(getActivity(), SelectDate.class);
				intent.putExtra(SelectDate.PARAM_DATE,
						txtDelayDate.getText());
				intent.putExtra(SelectDate.PARAM_MINDATE,
						txtDelayDate.getText());
				startActivityForResult(intent,
						BaseConst.RETURN_SELECT_DATE);
				return;
			}

			String sDelayDate = dateSDF.format(dEDate);
			txtDelayDate.setText(sDelayDate);
		}
	};
}
