/*
 * Personal-center screen whose header shows the signed-in user's name and photo, or a login prompt
 * when nobody is signed in. Tapping the header opens login under request 100, or JIUMyInfoActivity
 * when signed in. The order row opens JIUShopCarListActivity. The settings button opens login
 * under request 1, or, after confirmation, signs out by clearing the user in AppVariable and
 * rewriting two stored user entries with empty strings. initUserInfo repaints the header for both
 * states. It runs 500 ms after creation, on refresh, after sign-out, and when either login request
 * returns result 1.
 */
package com.erp.wine.jiu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUOrder;
import com.erp.wine.repairs.view.NDRoundImageView;
import com.erp.wine.view.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Comparator;
import java.util.Date;

import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.XListView;

public class JIUMyCenterActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ImageView imgBack;
	private ImageView imgRefresh;
	private ImageView ibtn_mySetting;
	private RelativeLayout lytMyCenter;
	private NDRoundImageView iv_userImage;
	private TextView tv_userName;
	private LinearLayout lytYouhui;
	private LinearLayout lytMyOrder;
	private TextView txtQuanCount;// 优惠券个数
	private LinearLayout lytYuejiu;
	private LinearLayout lytFuyue;
	private LinearLayout lytShaiyue;
	private RelativeLayout lytMyYuyue;// 我的预约
	private RelativeLayout lytjifen;
	private RelativeLayout lytduihuan;
	private RelativeLayout lytshare;
	private RelativeLayout lytmessage;
	private RelativeLayout lytshoucang;

	private String driverWay = "1";

	private EnJIUOrder mOrder = null;// 送酒订单

	private String mOrderID = "";// 送酒订单ID
	/**
	 * Used by initUserInfo to look up the head-photo path; that call runs on the thread calling
	 * initUserInfo, which in this class is the UI thread.
	 */
	private bzJIUHelper JIUHelper = new bzJIUHelper();

	// 事件处理句柄
	private final Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiu_my_center);

		findComponents();
		initComponents();

	}

	/**
	 * 查找控件
	 */
	private void findComponents() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
		ibtn_mySetting = (ImageView) findViewById(R.id.ibtn_mySetting);
		lytMyCenter = (RelativeLayout) findViewById(R.id.lytMyCenter);
		iv_userImage = (NDRoundImageView) findViewById(R.id.iv_userImage);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		lytYouhui = (LinearLayout) findViewById(R.id.lytYouhui);
		lytMyOrder = (LinearLayout) findViewById(R.id.lytMyOrder);
		txtQuanCount = (TextView) findViewById(R.id.txtQuanCount);
		lytYuejiu = (LinearLayout) findViewById(R.id.lytYuejiu);
		lytFuyue = (LinearLayout) findViewById(R.id.lytFuyue);
		lytShaiyue = (LinearLayout) findViewById(R.id.lytShaiyue);
		lytMyYuyue = (RelativeLayout) findViewById(R.id.lytMyYuyue);
		lytjifen = (RelativeLayout) findViewById(R.id.lytjifen);
		lytduihuan = (RelativeLayout) findViewById(R.id.lytduihuan);
		lytshare = (RelativeLayout) findViewById(R.id.lytshare);
		lytmessage = (RelativeLayout) findViewById(R.id.lytmessage);
		lytshoucang = (RelativeLayout) findViewById(R.id.lytshoucang);

	}

	/**
	 * 初始化控件
	 */
	private void initComponents() {

		imgBack.setOnClickListener(this);
		lytMyCenter.setOnClickListener(this);

		lytMyOrder.setOnClickListener(this);

		ibtn_mySetting.setOnClickListener(this);

		initEvents();

		// The Handler is created on the UI thread, so loadData runs there, half a second after the
		// layout is set.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				loadData();
			}
		}, 500);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// 初始化用户信息：用户名头像
		initUserInfo();

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// These are separate if blocks, but the view ids differ, so each click matches at most one
		// of them.
		if (id == R.id.imgBack) {

			finish();
		}

		if (id == R.id.lytMyCenter) {
			// Login runs under request 100, and onActivityResult repaints the header on result 1.
			if (AppVariable.INSTANCE.getJIUUserInfo() == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 100);
			} else {
				startActivity(new Intent(this, JIUMyInfoActivity.class));
			}

		}

		if (id == R.id.lytMyOrder) {

			Intent intent = new Intent(this, JIUShopCarListActivity.class);

			startActivity(intent);
		}

		if (id == R.id.ibtn_mySetting) {

			if (AppVariable.INSTANCE.getJIUUserInfo() == null) {
				Intent intent = new Intent(getBaseContext(),
						LoginActivity.class);
				// Request code 1 is handled the same way as 100: result 1 repaints the header.
				startActivityForResult(intent, 1);
			} else {
				new AlertDialog.Builder(this)
						.setTitle("确认")
						// 设置对话框标题
						.setMessage("您确定注销账号吗？")
						// 设置显示的内容
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {// 添加确定按钮

									@Override
									public void onClick(DialogInterface dialog,
											int which) {// 确定按钮的响应事件

										// Sign-out order: the in-memory user is cleared first,
										// then the two saved entries are blanked. initUserInfo
										// then finds no user and shows the logged-out header.
										AppVariable.INSTANCE.cleanJIUUserInfo();

										DaKeyPairConfig dal = new DaKeyPairConfig();
										// Both "CurrentUserID_GLOABAL" and
										// "CurrentPassword_GLOABAL" are written through
										// DaKeyPairConfig under "GLOABAL_EC_USERINFO", each with
										// "" as the second constructor argument.
										EnKeyPairConfig config = new EnKeyPairConfig(
												"CurrentUserID_GLOABAL", "",
												"GLOABAL_EC_USERINFO");
										dal.setKeyPairConfig(config);
										config = new EnKeyPairConfig(
												"CurrentPassword_GLOABAL", "",
												"GLOABAL_EC_USERINFO");
										dal.setKeyPairConfig(config);

										JIUMyCenterActivity.this.initUserInfo();
										ToastHelper.displayToastLong(
												JIUMyCenterActivity.this
														.getBaseContext(),
												"注销成功");

									}

								})
						.setNegativeButton("否", null).show();

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (resultCode == 1) {
				initUserInfo();
			}
		}

		if (requestCode == 1) {
			if (resultCode == 1) {
				// 登录成功
				initUserInfo();
			}
		}
	}

	/**
	 * 初始化用户信息：用户名头像
	 */
	private void initUserInfo() {

		// The signed-in branch sets the settings icon to login_user; the logged-out branch uses
		// sysmenu_quit instead.
		if (AppVariable.INSTANCE.getJIUUserInfo() != null) {

			ibtn_mySetting.setImageResource(R.drawable.login_user);

			// 用户名
			tv_userName.setText(AppVariable.INSTANCE.getJIUUserInfo().getUserName());
			// 用户图像
			String sPhotoPath = JIUHelper.GetUserHeadPhoto(AppVariable.INSTANCE.getJIUUserInfo()
					.getID());

			// A null or empty path leaves whatever image the view already shows.
			if (sPhotoPath != null && sPhotoPath.length() > 0) {

				// The stored path is expanded by getFileFullUrl and handed to Universal Image
				// Loader, which loads it asynchronously with the app-wide display options.
				String sFullPath = bzJIUHelper.getFileFullUrl(sPhotoPath);

				ImageLoader.getInstance().displayImage(sFullPath,
						iv_userImage, AppVariable.INSTANCE.getImgLoaderOptions());
			}

		} else {

			// Blanks the coupon count and swaps the name for a login prompt, so no trace of a
			// previous user stays after sign-out.
			txtQuanCount.setText("");
			tv_userName.setText("您还没有登录哦~，马上登录");
			// The previous user's photo gives way to the layout's default head.
			iv_userImage.setImageResource(R.drawable.jiu_my_head);

			ibtn_mySetting.setImageResource(R.drawable.sysmenu_quit);

		}

	}

	@Override
	public void onRefresh() {
		// A refresh only repaints the header through initUserInfo.
		loadData();

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 初始化事件
	 */
	private void initEvents() {

	}

	// 消息以及消息提醒排序
	class MsgSorter implements Comparator<EnBaseNews> {

		@Override
		public int compare(EnBaseNews first, EnBaseNews second) {

			int sort = 1;

			return sort;
		}
	}

	class NewsOfDaySorter implements Comparator<EnNewsOfDay>
	{

		@Override
		public int compare(EnNewsOfDay first, EnNewsOfDay second)
		{
			// 字符串转日期进行比较
			Date d1 = DateHelper.buildDate(first.getDate());
			Date d2 = DateHelper.buildDate(second.getDate());

			return d1.after(d2) ? -1 : 1;
		}

	}
}
