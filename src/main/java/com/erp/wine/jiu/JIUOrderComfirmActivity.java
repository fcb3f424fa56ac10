/*
 * Loads the user's default shipping address and shopping cart, shows them for confirmation, and
 * submits them as an order. onCreate sets the layout, finds the views, wires the listeners and a
 * spinner dialog, then half a second later loadData fetches address and cart on GlobalApp's thread
 * pool. It posts a UI update that fills the list and the totals. Tapping the address row opens the
 * address list for a result, and request 600 with result 1 reloads. Tapping the order text sends
 * insertOrder off the UI thread with the loaded address and the memo. On success it opens the pay
 * screen with the new order ID and closes this one.
 */
package com.erp.wine.jiu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.jiu.adapter.JIUOrderConfirmAdapter;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUAddressInfo;
import com.erp.wine.jiu.entity.EnJIUOrder;
import com.erp.wine.jiu.entity.EnJIUShopCar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.XListView;

public class JIUOrderComfirmActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private ImageView imgBack;
	private ImageView imgRefresh;
	private XListView lstProductList;
	private ImageView imgBtn1;
	private ImageView imgBtn2;
	private ImageView imgAddressDetail;
	private TextView txtAddress;
	private TextView txtUserPhone;
	private TextView txtCount;
	private TextView txtFee;
	private EditText txtMemo;
	private RelativeLayout lytAddress;
	private TextView txtOrder;
	private TextView txtTotalPrice;

	private String driverWay = "1";
	/**
	 * Cart rows from the latest load, written by the pool task and read in the UI update it posts.
	 */
	private List<EnJIUShopCar> mShopCars = null;
	private JIUOrderConfirmAdapter mAdapter = null;
	/**
	 * Written by each load; it is null or carries an errorNo when there is no usable address.
	 * Submitting needs a non-null ID here.
	 */
	private EnJIUAddressInfo mDefaultAddress = null;
	private bzJIUHelper JIUHelper = new bzJIUHelper();
	private ProgressDialog loadingUpload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiu_orderconfirm);
		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) this.findViewById(R.id.imgBack);
		imgRefresh = (ImageView) this.findViewById(R.id.imgRefresh);
		lstProductList = (XListView) this.findViewById(R.id.lstProductList);
		imgBtn1 = (ImageView) this.findViewById(R.id.imgBtn1);
		imgBtn2 = (ImageView) this.findViewById(R.id.imgBtn2);
		imgAddressDetail = (ImageView) this.findViewById(R.id.imgAddressDetail);
		txtAddress = (TextView) this.findViewById(R.id.txtAddress);
		txtUserPhone = (TextView) this.findViewById(R.id.txtUserPhone);
		txtCount = (TextView) this.findViewById(R.id.txtCount);
		txtFee = (TextView) this.findViewById(R.id.txtFee);
		txtMemo = (EditText) this.findViewById(R.id.txtMemo);
		lytAddress = (RelativeLayout) this.findViewById(R.id.lytAddress);
		txtOrder = (TextView) this.findViewById(R.id.txtOrder);
		txtTotalPrice = (TextView) this.findViewById(R.id.txtTotalPrice);
	}

	private void initComponents() {
		imgBack.setOnClickListener(this);
		imgRefresh.setOnClickListener(this);
		lstProductList.setXListViewListener(this);
		// Only pull-to-refresh is used: onRefresh reloads, and onLoadMore is empty.
		lstProductList.setPullLoadEnable(false);
		txtOrder.setOnClickListener(this);
		lytAddress.setOnClickListener(this);

		loadingUpload = new ProgressDialog(this);
		loadingUpload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays until the insertOrder result is handled on the UI
		// thread.
		loadingUpload.setCancelable(false);
		loadingUpload.setTitle("提示");
		loadingUpload.setMax(100);
		initEvents();
		// The first load starts 500 ms after setup instead of directly in onCreate.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				loadData();
			}
		}, 500);
	}

	private void loadData() {
		// 记住一定要放在线程池中。

		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Both helper calls run on a pool thread, and the user ID is read from AppVariable
				// each time.
				mDefaultAddress = JIUHelper.GetUserDefaultShippingAddress(AppVariable.INSTANCE.getJIUUserInfo()
						.getID());
				mShopCars = JIUHelper.GetUserShopingCar(AppVariable.INSTANCE.getJIUUserInfo().getID());

				runOnUiThread(new Runnable() {
					public void run() {

						// An address that carries an errorNo is handled like a missing one: the
						// placeholder text shows and the phone line is cleared.
						if (mDefaultAddress == null || mDefaultAddress.geterrorNo() != null) {
							txtAddress.setText("暂未设置收件地址");
							txtUserPhone.setText("");
						} else {
							txtAddress.setText(mDefaultAddress.getAddress());
							txtUserPhone.setText(mDefaultAddress.getConsignee() + "  " + mDefaultAddress.getTel());
						}
						double dTotalFee = 0;
						int totalCount = 0;
						// With a null or empty cart, or the error row of an empty one, the adapter is left as it was, and the totals
						// show 0.
						if (mShopCars != null && mShopCars.size() > 0 && mShopCars.get(0).geterrorNo() == null) {
							final List<Map<String, Object>> mMapLists = new ArrayList<Map<String, Object>>();
							for (EnJIUShopCar shopCar : mShopCars) {

								Map<String, Object> mapItem = new HashMap<String, Object>();
								mapItem.put("productid", shopCar.getProductId());
								mapItem.put("productname", shopCar.getProductName());
								mapItem.put("num", shopCar.getNum());
								// Quantity and price are parsed from text. For example, num "3"
								// and price "12.5" add 37.5 to the fee total and 3 to the count.
								int num = Integer.valueOf(shopCar.getNum());
								double dPrice = Double.valueOf(shopCar.getPrice());
								dTotalFee += num * dPrice;
								totalCount += num;
								// The line price is rounded to two decimals and stored as text, so
								// 3 × 12.5 goes through round(3750) / 100.0 and shows as "37.5".
								mapItem.put("price", String.valueOf(Math.round(num * dPrice * 100) / 100.0));
								mMapLists.add(mapItem);
							}

							mAdapter = new JIUOrderConfirmAdapter(JIUOrderComfirmActivity.this, mMapLists);
							lstProductList.setAdapter(mAdapter);
							lstProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Click positions are one ahead of mMapLists, so position 1
									// maps to the first cart row.
									Map<String, Object> map = mMapLists.get(position - 1);
									if (map != null) {
										String s = map.get("productid") == null ? "" : map.get("productid").toString();
										Intent intent = new Intent(JIUOrderComfirmActivity.this,
												JIUProductDetailActivity.class);
										intent.putExtra("productid", s);
										startActivity(intent);
									}
								}
							});
						}
						txtCount.setText("共" + totalCount + "个产品");
						// The total is rounded from the unrounded sum, the same way as each line
						// price.
						txtTotalPrice.setText("总金额：￥" + Math.round(dTotalFee * 100) / 100.0);
						// This runs after every load, including an empty cart, so the
						// pull-to-refresh state always ends.
						lstNews_onLoaded();
					}
				});
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 600 is the request code used when the address row is tapped. Result 1 reloads so the
		// chosen address shows.
		if (requestCode == 600 && resultCode == 1) {
			loadData();
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBack) {
			finish();
		} else if (id == R.id.imgRefresh) {
			// 刷新按钮暂不处理
		} else if (id == R.id.lytAddress) {
			startActivityForResult(new Intent(this, JIUAddressListActivity.class), 600);
		}

		if (id == R.id.txtOrder) {
			// An order is sent only once an address with an ID has loaded; otherwise only a toast
			// shows.
			if (mDefaultAddress != null && mDefaultAddress.getID() != null) {
				loadingUpload.setMessage("正在提交单据请稍后");
				loadingUpload.show();
				GlobalApp.threadPool.submit(new Runnable() {
					@Override
					public void run() {
						// The memo text is read when the pool task starts, and the last argument
						// is passed as an empty string.
						final EnJIUOrder jiuOrder = JIUHelper.insertOrder(AppVariable.INSTANCE.getJIUUserInfo()
								.getID(), mDefaultAddress.getConsignee(), mDefaultAddress.getID(), mDefaultAddress
								.getProvinceId(), mDefaultAddress.getCityId(), mDefaultAddress.getCountyId(),
								mDefaultAddress.getAddress(), mDefaultAddress.getTel(), txtMemo.getText().toString(),
								"");
						runOnUiThread(new Runnable() {
							public void run() {
								if (loadingUpload.isShowing()) {
									loadingUpload.dismiss();
								}
								// A null result only dismisses the dialog. An order without an ID
								// counts as a failure, and its errorContent is added to the toast.
								if (jiuOrder != null) {
									if (jiuOrder.getID() == null) {
										ToastHelper.displayToastLong(getBaseContext(),
												"订单提交失败" + jiuOrder.geterrorContent());
									} else {
										Intent intent = new Intent(JIUOrderComfirmActivity.this,
												JIUOrderPayActivity.class);
										intent.putExtra("orderid", jiuOrder.getID());
										startActivity(intent);
										// Finishing after opening the pay screen means Back there
										// does not return to this confirmation screen.
										finish();
									}
								}
							}
						});
					}
				});
			} else {
				ToastHelper.displayToastLong(getBaseContext(), "请先设置收货地址");
			}
		}
	}

	class NewsOfDaySorter implements Comparator<EnNewsOfDay> {
		@Override
		public int compare(EnNewsOfDay day1, EnNewsOfDay day2) {
			// Newer dates come first: when day1's parsed date is after day2's the result is -1,
			// and equal dates give 1.
			return DateHelper.buildDate(day1.getDate()).after(DateHelper.buildDate(day2.getDate())) ? -1 : 1;
		}
	}

	class MsgSorter implements Comparator<EnBaseNews> {
		@Override
		public int compare(EnBaseNews msg1, EnBaseNews msg2) {

			// Returns 1 for every pair, whatever the messages hold.
			return 1;
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the current time as the list's
	 * refresh time.
	 */
	private void lstNews_onLoaded() {

		lstProductList.stopRefresh();
		lstProductList.stopLoadMore();
		lstProductList.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
	}

	public void OpenLeftMenu(View v) {
	}

	public void OpenRightMenu(View v) {
	}

	private void initEvents() {
	}

	private final Handler eventHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};
}
