/*
 * Runs as an activity with the account-tab handlers: onCreate sets the ex_project_collection
 * layout and then calls findComponents and initComponents in that order. Each entry handler checks
 * the global EC user from AppVariable and either opens LoginActivity with request code 1 or starts
 * its target screen, and the sign-out handler clears that user after a confirm dialog. Later
 * resumes call initComponents again, and a login result with code 1 calls initUserInfo.
 */
package com.erp.wine.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.ExMyAccountActivity;
import com.erp.wine.view.ExMyAttendance;
import com.erp.wine.view.ExMyGoodsActivity;
import com.erp.wine.view.ExMyMessages;
import com.erp.wine.view.ExMyOrders;
import com.erp.wine.view.ExSuggestActivity;
import com.erp.wine.view.LoginActivity;

import nd.erp.android.util.ToastHelper;

public class ProjectCollectionActivity extends BaseActivity {

	private View rootView;

	private ImageButton ibtn_mySetting;

	/**
	 * Starts true so the first onResume, which follows onCreate, skips a second initComponents
	 * call; it is cleared on that first resume.
	 */
	private boolean isFirstLoad = true;

	private EnUserInfo userInfo;

	/**
	 * 我的订单
	 */
	private OnClickListener onMyOrderClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(rootView.getContext(), ExMyGoodsActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 全部订单
	 */
	private OnClickListener onAllOrdersClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(rootView.getContext(), ExMyOrders.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 我的消息
	 */
	private OnClickListener onMyMessageClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(rootView.getContext(), ExMyMessages.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 我的账户
	 */
	private OnClickListener onMyAccountClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(rootView.getContext(), ExMyAccountActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 我的建议
	 */
	private OnClickListener onMySuggestClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(rootView.getContext(), ExSuggestActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 注销用户登录
	 */
	private OnClickListener onExitClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no stored EC user this handler opens the login screen; otherwise it asks for
			// confirmation before signing out.
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				// 登录
				startLoginActivity();
			} else {
				// 注销
				new AlertDialog.Builder(rootView.getContext()).setTitle("确认").setMessage("您确定注销账号吗？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clears the global user first so the following initUserInfo call
								// sees the signed-out state.
								AppVariable.INSTANCE.cleanECUserInfo();
								initUserInfo();
								// Inside the anonymous listener plain this is the listener, so the
								// outer activity is named explicitly as the toast context.
								ToastHelper.displayToastLong(ProjectCollectionActivity.this, "注销成功");
							}
						}).setNegativeButton("否", null).show();
			}
		}
	};

	/**
	 * 考勤
	 */
	private OnClickListener onAttendanceClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(rootView.getContext(), ExMyAttendance.class);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before findComponents so that view lookups run against the inflated
		// content.
		setContentView(R.layout.ex_project_collection);

		findComponents();

		initComponents();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes, such as returning from a screen this activity started, re-run
		// initComponents.
		if (!isFirstLoad)
			initComponents();
		isFirstLoad = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 matches startLoginActivity; only a result code of 1 triggers
		// initUserInfo, so RESULT_OK (-1) and RESULT_CANCELED (0) do not.
		switch (requestCode) {
		case 1:
			if (resultCode == 1)
				initUserInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 找到页面元素
	 */
	private void findComponents() {
	}

	/**
	 * 初始化页面元素
	 */
	private void initComponents() {
	}

	/**
	 * 初始化账号信息
	 */
	private void initUserInfo() {
	}

	/**
	 * 启动登录 Activity
	 */
	private void startLoginActivity() {
		// Here the activity itself is the context, and the result returns to this activity's
		// onActivityResult under request code 1.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 1);
	}
}
