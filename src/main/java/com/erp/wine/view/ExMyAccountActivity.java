/*
 * Shows the logged-in user's name, phone, password and address as labels, and edits them in place.
 * The settings button flips bModify. Entering edit mode clears both password fields and shows the
 * editors. Leaving it checks that the two password entries match, then calls DaNews.modifyUserInfo
 * on GlobalApp.threadPool. On a positive result code it copies the editor values to the labels and
 * returns to read-only mode. The editors hold the working values, and setValueToLabel always fills
 * the labels from them.
 */
package com.erp.wine.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.repairs.view.NDRepairsImageArrayAdapter;

import java.util.ArrayList;

import nd.erp.android.util.ToastHelper;

public class ExMyAccountActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btnBack;

	private TextView txtUserName, txtPhoneNumber, txtPassword, txtAddress;
	private ImageButton ibtn_mySetting;

	private EditText edtUserName, edtPassword, edtAddress, edtPasswordAgain,
			edtPhone;

	private ArrayList<String> imageUriList = new ArrayList<String>();
	private NDRepairsImageArrayAdapter adapterList = null;

	private ProgressDialog loadingDialog;
	private LinearLayout ltyPassword, lytPasswordLine;

	private boolean bModify = false;

	private EnECUserInfo CurrentUserInfo = null;
	private DaNews daNewsHelper = new DaNews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_myaccount);

		getIntent().getExtras();

		findComponents();// 查找控件
		initComponents();// 绑定事件
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBack) {
			finish();
		} else if (v.getId() == R.id.imgSubmit) {
			SubmitBill();
		} else if (v.getId() == R.id.ibtn_mySetting) {
			// The new value of bModify decides the branch: true enters edit mode, false tries to
			// save.
			bModify = !bModify;
			if (bModify) {
				ibtn_mySetting.setImageResource(R.drawable.all_unselected_icon);
				edtPassword.setText("");
				edtPasswordAgain.setText("");
				initControls(true);

			} else {

				// When the entries differ, for example "abc" and "abd", bModify is set back to
				// true, so the screen stays in edit mode and nothing is sent.
				if (!edtPassword.getText().toString()
						.equals(edtPasswordAgain.getText().toString())) {
					bModify = bModify ? false : true;
					ToastHelper.displayToastLong(getBaseContext(),
							"两次输入的密码不一致");
				} else {
					ibtn_mySetting
							.setImageResource(R.drawable.repairs_acceptbill_projectselect);
					GlobalApp.threadPool.submit(new Runnable() {

						@Override
						public void run() {
							// The worker thread reads the editor texts and sends the user id,
							// name, an empty string, phone, address and password.
							final EnMessageNotice notice = daNewsHelper
									.modifyUserInfo(
											CurrentUserInfo.getUserId(),
											edtUserName.getText().toString(), "",
											edtPhone.getText().toString(),
											edtAddress.getText().toString(),
											edtPassword.getText().toString());

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Any code above 0 counts as success. Only then are the labels
									// refreshed and the editors hidden; otherwise only an error
									// toast is shown.
									if (notice.getCode() > 0) {
										setValueToLabel();
										initControls(false);
										ToastHelper.displayToastLong(
												getBaseContext(), "保存成功");
									} else {

										ToastHelper.displayToastLong(
												getBaseContext(), "保存数据发生错误");
									}
								}
							});
						}
					});
				}
			}
		}
	}

	/**
	 * The password editor is filled with the stored password, so the password label shows it too
	 * after setValueToLabel.
	 */
	private void initControlValue(EnECUserInfo userInfo) {

		edtUserName.setText(userInfo.getUserName());
		edtPhone.setText(userInfo.getUserPhone());
		edtPassword.setText(userInfo.getUserPassword());
		edtAddress.setText(userInfo.getAddress());
		setValueToLabel();
	}

	private void setValueToLabel() {
		txtUserName.setText(edtUserName.getText().toString());
		txtPhoneNumber.setText(edtPhone.getText().toString());
		txtPassword.setText(edtPassword.getText().toString());
		txtAddress.setText(edtAddress.getText().toString());
	}

	/**
	 * The parameter shadows the field. It switches the name, password and address labels against
	 * their editors and shows or hides the password-repeat rows; the phone views are not touched.
	 */
	private void initControls(boolean bModify) {

		if (bModify) {
			txtUserName.setVisibility(View.GONE);
			txtPassword.setVisibility(View.GONE);
			txtAddress.setVisibility(View.GONE);
			edtUserName.setVisibility(View.VISIBLE);
			edtPassword.setVisibility(View.VISIBLE);
			edtAddress.setVisibility(View.VISIBLE);

			lytPasswordLine.setVisibility(View.VISIBLE);
			ltyPassword.setVisibility(View.VISIBLE);

		} else {
			edtUserName.setVisibility(View.GONE);
			edtPassword.setVisibility(View.GONE);
			edtAddress.setVisibility(View.GONE);
			txtUserName.setVisibility(View.VISIBLE);
			txtPassword.setVisibility(View.VISIBLE);
			txtAddress.setVisibility(View.VISIBLE);

			lytPasswordLine.setVisibility(View.GONE);
			ltyPassword.setVisibility(View.GONE);

		}

	}

	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
		txtUserName = (TextView) findViewById(R.id.txtUserName);

		txtPhoneNumber = (TextView) findViewById(R.id.txtPhoneNumber);
		txtPassword = (TextView) findViewById(R.id.txtPassword);
		txtAddress = (TextView) findViewById(R.id.txtAddress);

		ibtn_mySetting = (ImageButton) findViewById(R.id.ibtn_mySetting);
		edtUserName = (EditText) findViewById(R.id.edtUserName);

		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtAddress = (EditText) findViewById(R.id.edtAddress);

		lytPasswordLine = (LinearLayout) findViewById(R.id.lytPasswordLine);
		ltyPassword = (LinearLayout) findViewById(R.id.ltyPassword);
		edtPasswordAgain = (EditText) findViewById(R.id.edtPasswordAgain);

	}

	private void initComponents() {
		btnBack.setOnClickListener(this);

		ibtn_mySetting.setOnClickListener(this);

		// Reads the user once at creation; initControlValue dereferences it, so a logged-in user
		// is required here.
		CurrentUserInfo = AppVariable.INSTANCE.getECUserInfo();
		initControlValue(CurrentUserInfo);

	}

	/**
	 * Only shows the success toast and closes the screen; no data is sent.
	 */
	private void SubmitBill() {

		ToastHelper.displayToastLong(getBaseContext(), "提交成功，等待客服审核，感谢您的支持！");

		finish();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every activity result is ignored.
		switch (resultCode) {
		default:
			return;
		}

	}

}
