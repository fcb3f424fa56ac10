/*
 * Lets the user report a repair task's progress on a radial dial and submit it. initControls reads
 * BillID and TaskID from the host activity's intent and wires the dial and the submit button. It
 * also loads the task on GlobalApp.threadPool to preset the dial from the task's percent.
 * Submitting reads the dial value on NDApp.threadPool and sends it through
 * BzTask.reportTaskProcess with both fees set to 0. The activity finishes when the returned status
 * code is 1.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnTask;
import com.touchmenotapps.widget.radialmenu.progress.widget.RadialProgressWidget;
import com.touchmenotapps.widget.radialmenu.progress.widget.RadialProgressWidget.OnRadialViewValueChanged;

import nd.erp.android.app.NDApp;
import nd.erp.android.util.DialogHelper;
import nd.erp.android.util.ToastHelper;

public class FrgRepairsHandleReport extends Fragment {
	// 传递的参数
	private int repairBillId = 0;
	private int taskId = 0;

	private Intent intent = null;
	private BzTask bzTask = new BzTask();

	// 对象
	private EnTask taskInfo = null;

	private View thisView = null;
	/**
	 * Holds the progress value. It is preset from the loaded task and read again at submit time.
	 */
	private RadialProgressWidget cycleReportProcess = null;
	private ImageView imgBtnSubmit = null;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.repairs_handlebill_frgreport,
				container, false);
		// Stored before initControls, which reads the bill and task ids from it.
		intent = getActivity().getIntent();

		findControls(thisView);
		initControls();
		return thisView;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void findControls(View view) {
		cycleReportProcess = (RadialProgressWidget) view
				.findViewById(R.id.cycleReportProcess);
		imgBtnSubmit = (ImageView) view.findViewById(R.id.imgBtnSubmit);

	}

	private void initControls() {
		repairBillId = intent.getIntExtra("BillID", 0);
		taskId = intent.getIntExtra("TaskID", 0);

		cycleReportProcess.setSecondaryText("已完成进度");
		cycleReportProcess.setCenterTextColor(Color.WHITE);
		cycleReportProcess
				.setOnRadialViewValueChanged(new OnRadialViewValueChanged() {
					@Override
					public void onValueChanged(int value) {
						WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
					    // The dial value is mapped onto window brightness as a fraction: 50
					    // becomes 0.5 and 100 becomes 1.0.
					    lp.screenBrightness = (float)value/100;
					    getActivity().getWindow().setAttributes(lp);
					}
				});

		imgBtnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NDApp.threadPool.submit(new Runnable (){ 
					public void run (){
						// The dial value is read when the worker runs, not when the click happens.
						final int process = cycleReportProcess.getCurrentValue();
						
						final EnMessageNotice response = bzTask
								.reportTaskProcess(repairBillId, taskId, process,
										0.0f, 0.0f);

						// The activity is looked up after the blocking call, because the fragment
						// may have been detached in the meantime. With no activity the response is
						// dropped.
						final Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable (){ 
						public void run (){
						// Status 1 finishes the activity without setting a result code. Any other
						// code or a null response only shows a failure toast.
						if (response != null && response.getStatusCode()==1){
							ToastHelper.displayToastLong(  activity,"进度反馈成功" );
							  activity.finish();
						}else{
							ToastHelper.displayToastLong(  activity,"进度反馈失败" );
						}
						}
						});
					  }
				});
			}
		});

		cycleReportProcess.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				DialogHelper.showMessage(getActivity(), "",  "OK", "OK");
			}}
		);

		GlobalApp.threadPool.submit(new Runnable (){ 
			public void run (){
			
			// Assigned on the pool thread and read in the posted runnable. A null result leaves
			// the dial unchanged.
			taskInfo = bzTask.getRepTaskInfo(repairBillId, taskId);
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable (){ 
			public void run (){
			if (taskInfo != null){
				cycleReportProcess.setCurrentValue(taskInfo.getPercent());
			}}});
			
		  }});
		
	}

}
