/*
 * Shows the account tab: it inflates the layout, finds its views, paints the header from the
 * global EC user held by AppVariable, and wires the order, attendance, message, account and
 * suggestion entries plus the corner button. Every entry handler reads that same global user: when
 * it is null it opens LoginActivity with request code 1, otherwise it starts the matching screen.
 * The corner button logs in when signed out and, after a confirm dialog, signs out when signed in.
 * The header is repainted on first build, on result code 1 from the login request, and after
 * sign-out.
 */
package com.erp.wine.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.ExMyAccountActivity;
import com.erp.wine.view.ExMyAttendance;
import com.erp.wine.view.ExMyGoodsActivity;
import com.erp.wine.view.ExMyMessages;
import com.erp.wine.view.ExMyOrders;
import com.erp.wine.view.ExSuggestActivity;
import com.erp.wine.view.LoginActivity;

import nd.erp.android.util.ToastHelper;

public class MyFragment extends Fragment {

	private View rootView;

	// 我的订单区
	private LinearLayout lytMyOrder;
	private LinearLayout lytAllOrders;

	// 底部按钮
	private TextView tv_my_attendance;
	private TextView tv_my_message;
	private TextView tv_my_account;
	private TextView tv_my_suggest;

	private TextView tv_userName;
	private TextView tv_address;

	private ImageButton ibtn_mySetting;

	/**
	 * Guards onResume so the first resume, which directly follows onCreateView, does not repeat
	 * the setup that onCreateView has just run.
	 */
	private boolean isFirstLoad = true;

	private EnUserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 忘记添加false会报错误： 指定子元素已经有父元素了，请先从父元素中移除子元素
		rootView = inflater.inflate(R.layout.tab_my_layout, container, false);

		// Must run before initComponents, because that method attaches listeners to the view
		// fields assigned here and would hit null fields otherwise.
		findComponents();

		initComponents();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only later resumes, such as returning from a screen started here, re-read the current
		// user and re-attach the same listener objects; the header text is not repainted by this
		// path.
		if (!isFirstLoad)
			initComponents();
		isFirstLoad = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one startLoginActivity uses; within it only a result code of 1
		// repaints the header, so RESULT_OK (-1) or RESULT_CANCELED (0) leave it unchanged.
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
		// 我的订单区
		lytMyOrder = (LinearLayout) rootView.findViewById(R.id.lytMyOrder);
		lytAllOrders = (LinearLayout) rootView.findViewById(R.id.lytAllOrders);

		tv_my_attendance = (TextView) rootView.findViewById(R.id.tv_my_attendance);
		tv_my_message = (TextView) rootView.findViewById(R.id.tv_my_message);
		tv_my_account = (TextView) rootView.findViewById(R.id.tv_my_account);
		tv_my_suggest = (TextView) rootView.findViewById(R.id.tv_my_suggest);

		tv_userName = (TextView) rootView.findViewById(R.id.tv_userName);
		tv_address = (TextView) rootView.findViewById(R.id.tv_address);
		
		ibtn_mySetting = (ImageButton) rootView.findViewById(R.id.ibtn_mySetting);	

		// Warns with a long toast when no EC user is stored; initUserInfo then runs here because
		// it writes to the button and text views found just above.
		if (AppVariable.INSTANCE.getECUserInfo() == null)
			ToastHelper.displayToastLong(getActivity(), "您当前暂未登录");
		initUserInfo();
	}

	/**
	 * 初始化页面元素
	 */
	private void initComponents() {
		userInfo = AppVariable.INSTANCE.getCurrentUser();

		// The listener objects are field initializers built with the fragment, so they already
		// exist when this first runs; a later run sets each view's listener to the same instance
		// again.
		lytMyOrder.setOnClickListener(onMyOrderClick);
		lytAllOrders.setOnClickListener(onAllOrdersClick);
		tv_my_attendance.setOnClickListener(onAttendanceClick);
		tv_my_message.setOnClickListener(onMyMessageClick);
		tv_my_account.setOnClickListener(onMyAccountClick);
		tv_my_suggest.setOnClickListener(onMySuggestClick);
		ibtn_mySetting.setOnClickListener(onExitClick);
	}

	/**
	 * 我的订单
	 */
	private OnClickListener onMyOrderClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The same gate opens each entry: with no stored EC user the login screen opens for a
			// result instead of the target screen.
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
			// The corner button toggles: initUserInfo gives it the login_user icon when signed out
			// and sysmenu_quit when signed in, matching the branch taken here.
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				// 登录
				startLoginActivity();
			} else {
				// 注销
				new AlertDialog.Builder(rootView.getContext()).setTitle("确认").setMessage("您确定注销账号吗？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clears the global user before repainting, so initUserInfo takes
								// its null branch and shows the signed-out header; choosing 否
								// closes the dialog with no change.
								AppVariable.INSTANCE.cleanECUserInfo();
								initUserInfo();
								ToastHelper.displayToastLong(getActivity(), "注销成功");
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

	/**
	 * 初始化账号信息
	 */
	private void initUserInfo() {
		// For example a user whose getPoint returns 120 shows the name and the text 当前积分：120,
		// while a null user gets the login icon, 暂未登录 and an empty second line.
		EnECUserInfo enCurrentUser = AppVariable.INSTANCE.getECUserInfo();
		if (enCurrentUser == null) {
			ibtn_mySetting.setImageResource(R.drawable.login_user);
			tv_userName.setText("暂未登录");
			tv_address.setText("");
		} else {
			ibtn_mySetting.setImageResource(R.drawable.sysmenu_quit);
			tv_userName.setText(enCurrentUser.getUserName());
			tv_address.setText("当前积分：" + enCurrentUser.getPoint());
		}
	}

	/**
	 * 启动登录 Activity
	 */
	private void startLoginActivity() {
		// Calling the fragment's own startActivityForResult sends the result back to this
		// fragment's onActivityResult, where request code 1 is matched.
		Intent intent = new Intent(getActivity().getBaseContext(), LoginActivity.class);
		startActivityForResult(intent, 1);
	}
}
