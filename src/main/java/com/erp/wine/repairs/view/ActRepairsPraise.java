/*
 * Collects a rating for one repair bill, identified by the BillID extra, and sends it through
 * BzEstimate on the app thread pool. The finish field holds the chosen solve state, and setFinish
 * redraws all three buttons and labels from it, so exactly one option looks selected. Network
 * calls run off the main thread, and their results come back through runOnUiThread before any view
 * is touched.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.bz.BzEstimate;
import com.erp.wine.repairs.entity.EnEstimate;
import com.erp.wine.repairs.entity.EnMessageNotice;

import java.util.Date;

import nd.erp.android.app.NDApp;
import nd.erp.android.util.ToastHelper;

/**
 * 评价已完成的报修单：显示维修费用，选择解决情况（已解决/部分解决/未解决），为服务态度、质量、速度打分并填写意见后提交
 */
public class ActRepairsPraise extends Activity {
	/** 解决情况：Finish 的取值 */
	private static final int FINISH_SOLVED = 1;
	/**
	 * The values do not follow button order: unsolved is 0 and partly solved is 2.
	 */
	private static final int FINISH_UNCOMPLETE = 2;
	private static final int FINISH_UNSOLVED = 0;

	private BzEstimate bzEstimate = new BzEstimate();
	/**
	 * Stays -1 when the intent has no BillID, and that value is still used for the fee lookup and
	 * the submit.
	 */
	private int repairBillID = -1;
	/**
	 * Defaults to solved, matching the setFinish call made in onCreate.
	 */
	private int finish = FINISH_SOLVED;

	private ImageButton imgBtnSolved, imgBtnUnCompleteSolved, imgBtnUnSolved;
	private TextView txtSolved, txtUnCompleteSolved, txtUnSolved;
	private TextView txtFee, txtPersonFee, txtTotalFee;
	private RatingBar rBarSerAt, rBarSerQuality, rBarSerSpeed;
	private EditText txtMemo;
	private Button btnSubmitPraise;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_praise);
		repairBillID = getIntent().getIntExtra("BillID", -1);

		imgBtnSolved = (ImageButton) findViewById(R.id.imgBtnSolved);
		imgBtnUnCompleteSolved = (ImageButton) findViewById(R.id.imgBtnUnCompleteSolved);
		imgBtnUnSolved = (ImageButton) findViewById(R.id.imgBtnUnSolved);
		txtSolved = (TextView) findViewById(R.id.txtSolved);
		txtUnCompleteSolved = (TextView) findViewById(R.id.txtUnCompleteSolved);
		txtUnSolved = (TextView) findViewById(R.id.txtUnSolved);
		txtFee = (TextView) findViewById(R.id.txtFee);
		txtPersonFee = (TextView) findViewById(R.id.txtPersonFee);
		txtTotalFee = (TextView) findViewById(R.id.txtTotalFee);
		rBarSerAt = (RatingBar) findViewById(R.id.rBarSerAt);
		rBarSerQuality = (RatingBar) findViewById(R.id.rBarSerQuality);
		rBarSerSpeed = (RatingBar) findViewById(R.id.rBarSerSpeed);
		txtMemo = (EditText) findViewById(R.id.txtMemo);
		btnSubmitPraise = (Button) findViewById(R.id.btnSubmitPraise);

		View.OnClickListener onBack = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		((LinearLayout) findViewById(R.id.lytBack)).setOnClickListener(onBack);
		((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(onBack);
		imgBtnSolved.setOnClickListener(onFinishClick);
		imgBtnUnCompleteSolved.setOnClickListener(onFinishClick);
		imgBtnUnSolved.setOnClickListener(onFinishClick);
		btnSubmitPraise.setOnClickListener(onSubmitClick);
		// Must come after the views are looked up, since it restyles them; it gives the screen its
		// initial solved look.
		setFinish(FINISH_SOLVED);
		loadFee();
	}

	/** 费用：材料费、人工费、合计 */
	private void loadFee() {
		NDApp.threadPool.submit(new Runnable() {
			public void run() {
				// Fetched on a pool thread; the views are touched only inside the runnable posted
				// back to the UI thread.
				final String[] fees = bzEstimate.getRepairFee(String.valueOf(repairBillID));
				runOnUiThread(new Runnable() {
					public void run() {
						// A null or short array leaves the fee labels as laid out, with no error
						// shown.
						if (fees != null && fees.length >= 3) {
							txtFee.setText(fees[0] + "元");
							txtPersonFee.setText(fees[1] + "元");
							txtTotalFee.setText(fees[2] + "元");
						}
					}
				});
			}
		});
	}

	private void setFinish(int value) {
		finish = value;
		// Each button gets its selected drawable only when value equals its own constant, so
		// passing 0 highlights the unsolved button alone.
		imgBtnSolved.setBackgroundResource(value == FINISH_SOLVED ? R.drawable.repairs_praise_solved
				: R.drawable.repairs_praise_solvednormal);
		imgBtnUnCompleteSolved.setBackgroundResource(value == FINISH_UNCOMPLETE ? R.drawable.repairs_praise_uncomplete
				: R.drawable.repairs_praise_uncompletenormal);
		imgBtnUnSolved.setBackgroundResource(value == FINISH_UNSOLVED ? R.drawable.repairs_praise_unsolveselect
				: R.drawable.repairs_praise_unsolvenormal);
		// The labels follow the same rule: green, yellow or red for the chosen option and gray for
		// the other two.
		txtSolved.setTextAppearance(this, value == FINISH_SOLVED ? R.style.repairs_praise_smalltext_green
				: R.style.repairs_praise_smalltext_gray);
		txtUnCompleteSolved.setTextAppearance(this, value == FINISH_UNCOMPLETE ? R.style.repairs_praise_smalltext_yellow
				: R.style.repairs_praise_smalltext_gray);
		txtUnSolved.setTextAppearance(this, value == FINISH_UNSOLVED ? R.style.repairs_praise_smalltext_red
				: R.style.repairs_praise_smalltext_gray);
	}

	private View.OnClickListener onFinishClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Any view other than the first two maps to unsolved; only the three solve buttons use
			// this listener.
			setFinish(v == imgBtnSolved ? FINISH_SOLVED : v == imgBtnUnCompleteSolved ? FINISH_UNCOMPLETE
					: FINISH_UNSOLVED);
		}
	};

	private View.OnClickListener onSubmitClick = new View.OnClickListener() {
		public void onClick(View v) {
			final EnEstimate estimate = new EnEstimate();
			estimate.setDscId(repairBillID);
			estimate.setDate(new Date());
			try {
				// The user id is stored as a string and parsed here; an id that is not numeric is
				// sent as 0.
				estimate.setUserId(Integer.parseInt(AppVariable.INSTANCE.getCurrentUser().getUserID()));
			} catch (NumberFormatException e) {
				estimate.setUserId(0);
			}
			estimate.setUserName(AppVariable.INSTANCE.getCurrentUser().getUserName());
			estimate.setbFinish(finish);
			// Ratings are truncated, so 3.5 stars is sent as 3.
			estimate.setPoint1((int) rBarSerAt.getRating());
			estimate.setPoint2((int) rBarSerQuality.getRating());
			estimate.setPoint3((int) rBarSerSpeed.getRating());
			estimate.setMemo(txtMemo.getText().toString());
			// Disabled during the request so a second tap cannot submit twice; it is re-enabled
			// whatever the outcome.
			btnSubmitPraise.setEnabled(false);
			NDApp.threadPool.submit(new Runnable() {
				public void run() {
					final EnMessageNotice response = bzEstimate.addRepairPraise(estimate);
					runOnUiThread(new Runnable() {
						public void run() {
							btnSubmitPraise.setEnabled(true);
							// Only status code 1 counts as success; a null response or any other
							// code shows the failure toast and keeps the screen open.
							if (response != null && response.getStatusCode() == 1) {
								ToastHelper.displayToastLong(getBaseContext(), "评价成功，谢谢您的反馈");
								// RESULT_OK is set only here; leaving any other way keeps the
								// default cancelled result.
								setResult(RESULT_OK);
								finish();
							} else {
								ToastHelper.displayToastLong(getBaseContext(), "评价提交失败");
							}
						}
					});
				}
			});
		}
	};
}
