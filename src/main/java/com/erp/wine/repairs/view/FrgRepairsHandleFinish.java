/*
 * Collects the material fee and user fee for closing a repair task and submits them with progress
 * 100. Each fee has a read-only label with a modify row, plus a hidden input row. onModifyClick
 * switches a fee to its input row, and onAction, on the keyboard Done action, normalises the text
 * and switches back. onSubmitClick parses both inputs on NDApp.threadPool and calls
 * BzTask.reportTaskProcess, then posts the result to the UI thread, where success sets
 * RETURN_REFRESH_LIST and finishes the activity. The bill and task ids are read from the host
 * activity's intent in initControls, so onCreateView must have run before any submit.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnTask;

import nd.erp.android.app.NDApp;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.util.ToastHelper;

public class FrgRepairsHandleFinish extends Fragment {
	/**
	 * Built lazily by showProgressDialog and reused. hideProgressDialog and onDestroy dismiss it.
	 */
	private ProgressDialog myProgressDialog;
	private BzTask bzTask = new BzTask();

	// 传递的参数
	private int repairBillId = 0;
	/**
	 * Both ids default to 0 and are filled from the intent extras BillID and TaskID in
	 * initControls. They are sent unchanged with every submit.
	 */
	private int taskId = 0;

	// 对象
	private EnTask taskInfo = null;

	private View thisView = null;
	/**
	 * Each fee uses four views: the label shown in read mode, the EditText, the input row holding
	 * it and the modify row. onModifyClick and onAction toggle which of them are visible.
	 */
	private TextView lblMetFee = null;
	private EditText txtMetFee = null;
	private LinearLayout lytInputMetFee = null;
	private LinearLayout lytModifyMetFee = null;

	private TextView lblUserFee = null;
	private EditText txtUserFee = null;
	private LinearLayout lytInputUserFee = null;
	private LinearLayout lytModifyUserFee = null;

	private ImageButton imgBtnModifyMetFee = null;
	private ImageButton imgBtnModifyUserFee = null;

	private Button btnSubmit = null;

	private Intent intent = null;

	private OnClickListener onSubmitClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Captured on the UI thread when the button is clicked, so the worker and its posted
			// runnables use this reference rather than calling getActivity later.
			final Activity activity = getActivity();
			showProgressDialog("提交结果，请稍后...");
			NDApp.threadPool.submit(new AsyncRunner(null) {
				@Override
				public void run() {
					float mFee;
					float uFee;
					try {
						// Empty text is parsed as "0.0", so a blank field submits 0. Text such as
						// "abc" throws NumberFormatException instead.
						mFee =  Float.valueOf((txtMetFee.getText()
								.toString().length() > 0) ? txtMetFee.getText()
								.toString() : "0.0");
						uFee =  Float.valueOf(  (txtUserFee.getText()
								.toString().length() > 0) ? txtUserFee.getText()
								.toString() : "0.0");
					} catch (NumberFormatException e) {
						// On a parse failure the spinner is dismissed on the UI thread and the
						// exception is rethrown, so no request is sent.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideProgressDialog();
							}
						});
						throw e;
					}
					
					// Blocking call on the pool thread. Progress is always 100 here, sent together
					// with both parsed fees.
					final EnMessageNotice response = bzTask
							.reportTaskProcess(repairBillId, taskId, 100,
										mFee, uFee);

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
							// Only status code 1 counts as success. A null response or any other
							// code leaves the screen open with a failure toast.
							if (response != null && response.getStatusCode()==1){
								ToastHelper.displayToastLong(  activity,"提交成功" );
								// RETURN_REFRESH_LIST tells the calling activity the task was closed. The
								// transfer screen returns the same code.
								activity.setResult(BaseConst.RETURN_REFRESH_LIST);
								activity.finish();
							}else{
								ToastHelper.displayToastLong(  activity,"提交失败" );
							}
						}
						});
				   }
				   });
		}
	};

	private OnClickListener onModifyClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag picks the fee: "0" switches the material fee to input mode,
			// and any other tag switches the user fee. The EditText is made focusable in touch
			// mode before requestFocus so that it can take focus.
			if (v.getTag().toString().equals("0")){
				lytModifyMetFee.setVisibility(View.GONE);
				lytInputMetFee.setVisibility(View.VISIBLE);
				lblMetFee.setVisibility(View.GONE);
				txtMetFee.setFocusableInTouchMode(true);
				txtMetFee.requestFocus();
			}else{
				lytModifyUserFee.setVisibility(View.GONE);
				lytInputUserFee.setVisibility(View.VISIBLE);
				lblUserFee.setVisibility(View.GONE);
				txtUserFee.setFocusableInTouchMode(true);
				txtUserFee.requestFocus();
			}
		}
	};

	private OnEditorActionListener onAction = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		   // Only the keyboard Done action is handled. Other actions go straight to the return
		   // false.
		   if (actionId == EditorInfo.IME_ACTION_DONE ) 
		   {    
			  String sTag = v.getTag().toString();
			  String sFee = "免费";
			  Float fFee = (float) 0.0; 
			  
			  if (sTag.equals("0")){// 改物料金额还是用户金额
				 // Empty or unparseable text becomes 0.0, and the text is rewritten in float form. For example
				 // "12" becomes "12.0" and the label reads "12.0元", while zero or less shows "免费".
				 fFee = (float) 0.0;   try { if (txtMetFee.getText().toString().length()>0) fFee = Float.valueOf(txtMetFee.getText().toString()); } catch (NumberFormatException e) { fFee = (float) 0.0; }
				 if (null != fFee  && fFee > 0 ) sFee = fFee+"元";
				 
				 // Writing the normalised value back means a later submit parses the same number
				 // that the label shows.
				 txtMetFee.setText(fFee.toString());
				 lblMetFee.setText(sFee);
				 lytInputMetFee.setVisibility(View.GONE);
				 lblMetFee.setVisibility(View.VISIBLE);
				 lytModifyMetFee.setVisibility(View.VISIBLE);
			  }else{
				 fFee = (float) 0.0;   try { if (txtUserFee.getText().toString().length()>0) fFee = Float.valueOf(txtUserFee.getText().toString()); } catch (NumberFormatException e) { fFee = (float) 0.0; }
				 if (null != fFee  && fFee > 0 ) sFee = fFee+"元";
				 
				 txtUserFee.setText(fFee.toString());
				 lblUserFee.setText(sFee);
				 lytInputUserFee.setVisibility(View.GONE);
				 lblUserFee.setVisibility(View.VISIBLE);
				 lytModifyUserFee.setVisibility(View.VISIBLE);
			  }
		   }
		   // Returning false leaves the action unconsumed, so the default handling for it still
		   // runs.
		   return false;
		}
	}; 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.repairs_handlebill_frgfinish,
				container, false);
		// Kept so that initControls can read the bill and task ids from it.
		intent = getActivity().getIntent();
		// findControls must run first, because initControls attaches listeners to the views it
		// looks up.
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
		// Dismisses a spinner that is still showing if the fragment is destroyed during a submit.
		hideProgressDialog();
		super.onDestroy();
	}

	private void findControls(View view) {
		lblMetFee = (TextView) view.findViewById(R.id.lblMetFee);
		txtMetFee = (EditText) view.findViewById(R.id.txtMetFee);
		lytInputMetFee = (LinearLayout) view.findViewById(R.id.lytInputMetFee);
		lytModifyMetFee = (LinearLayout) view
				.findViewById(R.id.lytModifyMetFee);
		imgBtnModifyMetFee = (ImageButton) view
				.findViewById(R.id.imgBtnModifyMetFee);

		lblUserFee = (TextView) view.findViewById(R.id.lblUserFee);
		txtUserFee = (EditText) view.findViewById(R.id.txtUserFee);
		lytInputUserFee = (LinearLayout) view
				.findViewById(R.id.lytInputUserFee);
		lytModifyUserFee = (LinearLayout) view
				.findViewById(R.id.lytModifyUserFee);
		imgBtnModifyUserFee = (ImageButton) view
				.findViewById(R.id.imgBtnModifyUserFee);

		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
	}

	private void initControls() {
		lytModifyMetFee.setOnClickListener(onModifyClick);
		lytModifyUserFee.setOnClickListener(onModifyClick);

		imgBtnModifyMetFee.setOnClickListener(onModifyClick);
		imgBtnModifyUserFee.setOnClickListener(onModifyClick);

		txtMetFee.setOnEditorActionListener(onAction);
		txtUserFee.setOnEditorActionListener(onAction);
		
		btnSubmit.setOnClickListener(onSubmitClick);

		repairBillId = intent.getIntExtra("BillID", 0);
		taskId = intent.getIntExtra("TaskID", 0);

	}

	private void showProgressDialog(String message) {
		// The dialog is built once with the host activity and is cancelable, so the user can close
		// it while the request is still running.
		if (myProgressDialog == null) {
			myProgressDialog = new ProgressDialog(getActivity());
			myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myProgressDialog.setCancelable(true);
		}
		// A dialog that is already visible is cancelled before the new message is set and the
		// dialog is shown again.
		if (myProgressDialog.isShowing()) {
			myProgressDialog.cancel();
		}
		myProgressDialog.setMessage(message.trim());
		myProgressDialog.show();
	}

	private void hideProgressDialog() {
		// Does nothing if no dialog was ever created or if it is already hidden.
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}

}
