/*
 * Shows the signed-in user's shipping addresses in a list, fetched on a pool thread and bound to
 * the views on the UI thread. Row actions arrive as Messages on eventHandler, which passes each
 * message's "addressid" to delete, set-default, modify or choose. When the screen is opened with
 * "isselect" set to "1", choosing a row returns that id and closes the screen. With no signed-in
 * user, login is started under request 300, and the list loads only when login returns result 1.
 * The add-address screen (request 100) also triggers a reload on result 1. mAddressList is written
 * on the worker thread and then read inside the runnable posted back to the UI thread.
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
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.jiu.adapter.JIUAddressItemAdapter;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUAddressInfo;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;
import com.erp.wine.view.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.XListView;

/**
 * 收货地址列表
 */
public class JIUAddressListActivity extends BaseActivity implements
		View.OnClickListener {

	// 地址列表
	private XListView lstAddress = null;
	// 数据源
	private List<EnJIUAddressInfo> mAddressList = null;
	// 地址列表适配器
	private JIUAddressItemAdapter mAdapter = null;
	/**
	 * Its GetUserShippingAddress, DeleteShoppingAddress and SetDefaultShoppingAddress calls are
	 * only made from pool threads in this class.
	 */
	private bzJIUHelper JIUHelper = new bzJIUHelper();
	private ImageView btnBack;

	private TextView txtModify;

	/**
	 * "1".equals(isSelect) is the only test of this value, so a null from a missing "isselect"
	 * extra acts like "0".
	 */
	private String isSelect = "0";// 0:查看地址1：选择地址
	private TextView txtNoData;// 无数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jiu_address_list);

		// getExtras() is null when the intent carries no extras, and then the default "0" is kept.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			isSelect = bundle.getString("isselect");
		}

		// findComponents has to run first, because initComponents registers listeners on these
		// views and may start a load that uses them.
		findComponents();
		initComponents();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.imgBack) {
			// Leaving always reports result 1, the same code Choise sends; only a pick carries the
			// chosen "addressid".
			setResult(1);
			finish();
		}

		// The add-address screen runs under request 100, and onActivityResult reloads the list
		// when it returns result 1.
		if (id == R.id.txtModify) {
			Intent intent = new Intent(this, JIUAddAddressActivity.class);
			startActivityForResult(intent, 100);

		}

	}

	// 查找控件
	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
		txtModify = (TextView) findViewById(R.id.txtModify);
		lstAddress = (XListView) findViewById(R.id.lstAddress);
		txtNoData = (TextView) findViewById(R.id.txtNoData);
	}

	// 绑定列表数据
	private void loadListData() {

		// The fetch runs off the UI thread, and every view change is posted back through
		// runOnUiThread, since Android views may only be touched on the UI thread.
		GlobalApp.threadPool.submit(new Runnable() {
			public void run() {
				// Needs a signed-in user, because getJIUUserInfo() is dereferenced here;
				// initComponents only calls this method after checking it is non-null.
				mAddressList = JIUHelper.GetUserShippingAddress(AppVariable.INSTANCE
						.getJIUUserInfo().getID());

				runOnUiThread(new Runnable() {
					public void run() {
						// A null list, an empty list, or a first entry with a null ID all count as
						// no data. For example, a one-element list whose ID is null hides the list
						// and shows txtNoData.
						if (mAddressList != null && mAddressList.size() > 0
								&& mAddressList.get(0).getID() != null) {
							// Each address becomes a string-keyed map; the "addressid" value
							// matches the key eventHandler reads back from each event's data.
							List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
							for (EnJIUAddressInfo address : mAddressList) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("address", address.getAddress());
								map.put("name", address.getConsignee());
								map.put("addressid", address.getID());
								map.put("phone", address.getTel());
								map.put("isdefault", address.getDefaultAddress());
								listMap.add(map);
							}
							// 填充地址列表数据
							mAdapter = new JIUAddressItemAdapter(getBaseContext(),
									listMap, eventHandler);
							lstAddress.setAdapter(mAdapter);
							lstAddress.setVisibility(View.VISIBLE);
							txtNoData.setVisibility(View.GONE);

						} else {
							lstAddress.setVisibility(View.GONE);
							txtNoData.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 300 is the login launched from initComponents, and result 1 is taken to mean the user is
		// now signed in.
		if (requestCode == 300) {
			if (resultCode == 1) {
				loadListData();
			}
		}

		// 回调返回
		if (requestCode == 100) {
			if (resultCode == 1) {
				loadListData();

			}
		}

	}

	// 初始化控件
	private void initComponents() {
		// 注册返回按钮点击事件
		btnBack.setOnClickListener(this);
		txtModify.setOnClickListener(this);

		lstAddress.setPullLoadEnable(false);
		lstAddress.setPullRefreshEnable(true);

		if (AppVariable.INSTANCE.getJIUUserInfo() == null) {
			ToastHelper.displayToastLong(getBaseContext(), "您尚未登录，请登录后继续操作");
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 300);
		} else {
			loadListData();
		}
	}

	/**
	 * 删除收货地址
	 * 
	 * @param addressId
	 */
	private void DeleteItem(final String addressId) {

		// The delete request is sent only after "是" is tapped; "否" has a null listener and just
		// closes the dialog.
		new AlertDialog.Builder(this).setTitle("确认")
				// 设置对话框标题
				.setMessage("您确定删除吗？")// 设置显示的内容
				.setPositiveButton("是", new DialogInterface.OnClickListener() {// 添加确定按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {// 确定按钮的响应事件

						GlobalApp.threadPool.submit(new Runnable() {
							public void run() {
								final EnJIUReturnMsg message = JIUHelper.DeleteShoppingAddress(addressId);

								runOnUiThread(new Runnable() {
									public void run() {
										// Success means successNo equals "1", and the list is then
										// reloaded so the row disappears. Any other outcome, a
										// null message included, shows "操作失败" followed by
										// errorContent when both errorNo and errorContent are
										// non-null.
										if (message != null
												&& message.getsuccessNo() != null
												&& message.getsuccessNo().equals(
														"1")) {
											loadListData();
										} else {
											runOnUiThread(new Runnable() {
												public void run() {
													String remark = "";
													if (message != null
															&& message.geterrorNo() != null
															&& message
																	.geterrorContent() != null) {
														remark = message
																.geterrorContent();
													}

													ToastHelper.displayToastLong(
															JIUAddressListActivity.this
																	.getBaseContext(),
															"操作失败" + remark);

												}
											});

										}
									}
								});
							}
						});

					}

				}).setNegativeButton("否", null).show();
	}

	/**
	 * 设为默认
	 * 
	 * @param addressId
	 */
	private void SetDefault(final String addressId) {

		GlobalApp.threadPool.submit(new Runnable() {

			public void run() {
				final EnJIUReturnMsg message = JIUHelper.SetDefaultShoppingAddress(
						AppVariable.INSTANCE.getJIUUserInfo().getID(), addressId);

				// Uses the same success test as DeleteItem: successNo must equal "1".
				if (message != null && message.getsuccessNo() != null
						&& message.getsuccessNo().equals("1")) {
					ToastHelper.displayToastLong(getBaseContext(), "设置成功");

					loadListData();
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							String remark = "";
							if (message != null && message.geterrorNo() != null
									&& message.geterrorContent() != null) {
								remark = message.geterrorContent();
							}

							ToastHelper.displayToastLong(getBaseContext(), "操作失败"
									+ remark);

						}
					});

				}

			}
		});

	}

	/**
	 * 修改地址
	 * 
	 * @param shopId
	 */
	private void ModifyItem(final String shopId) {

		GlobalApp.threadPool.submit(new Runnable() {
			public void run() {

			}
		});
	}

	private void Choise(String addressid) {
		// In view mode ("0" or null) choosing a row does nothing. In select mode the activity
		// finishes with result 1 and the chosen id under "addressid".
		if ("1".equals(isSelect)) {
			setResult(1, new Intent().putExtra("addressid", addressid));
			finish();
		}
	}

	// 事件处理句柄
	private final Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 获取地址编号
			String addressid = msg.getData().getString("addressid");

			// 获取传入事件状态
			int eventState = msg.what;

			// 分类处理事件
			switch (eventState) {

			case JIUAddressItemAdapter.ACTION_DELETE:
				DeleteItem(addressid);
				break;

			case JIUAddressItemAdapter.ACTION_MODIFY:// 修改地址
				ModifyItem(addressid);
				break;

			case JIUAddressItemAdapter.ACTION_SET_DEFAULT:// 设置默认地址
				SetDefault(addressid);
				break;

			case JIUAddressItemAdapter.ACTION_CHOISE:// 选中地址
				Choise(addressid);
				break;

			// Codes other than the four adapter actions are ignored.
			default:
				break;
			}
		}
	};

}
