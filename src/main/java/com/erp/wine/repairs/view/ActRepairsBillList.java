/*
 * Shows the repair tasks of the current user's community, filtered by a state button and by a
 * time-span drop-down. onCreate finds the views, reads the role from the launching Intent, builds
 * the time-span list, wires the click handlers and then loads the list. Each reload goes through
 * initBillList, which fetches tasks on the thread pool and turns each one into a map of row fields
 * that BaseBillListAdapter binds. The fields stateValue, timeSpan and billListRequest carry the
 * current filter and the latest request between the click handlers and the loader. Tapping a row
 * opens a detail screen picked by role and state, and a RETURN_REFRESH_LIST result from that
 * screen reloads the list.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.bz.BzAcceptBill;
import com.erp.wine.repairs.bz.BzAddBill;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActRepairsBillList extends Activity {
	private static final String TAG = "Property_Repair_RepairsBillList";
	/**
	 * Replaced in initParams by the "RoleType" extra. If the Intent has no such extra,
	 * getSerializableExtra returns null, and then none of the role branches in initData or in the
	 * row click handler match.
	 */
	private BaseEnum.RoleType enumRoleType = BaseEnum.RoleType.Customer;

	private BzAcceptBill bzAcceptBill = new BzAcceptBill();
	private BzAddBill bzAddbill = new BzAddBill();
	/**
	 * Static and shared. Inside this class it is only used in the runOnUiThread block of
	 * initBillList, so its format calls never overlap.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private BzTask bzTask = new BzTask();
	/**
	 * An entry's index is the value stored in timeSpan and sent to getRepTaskList, so "全部" is 0
	 * and "最近三个月" is 4. initParams preselects index 0.
	 */
	public final String[] StrTimeSpans = new String[] { "全部", "最近一周", "最近两周",
			"最近一个月", "最近三个月" }; // 时间段选项

	/* Layout of form */
	private LayoutInflater myInflater;
	/**
	 * State code sent to getRepTaskList. It starts at 1 and is replaced by the tag of whichever
	 * state button is tapped, and it also decides the row status display and which screen a tapped
	 * row opens.
	 */
	private int stateValue = 1;
	private int repaireType = 0;
	private int timeSpan = 0;
	private String areaCode = "10";
	/**
	 * Counts the loads started by initBillList. It is only changed and compared on the UI thread,
	 * so the callback with the highest id is the one that fills the list.
	 */
	private int billListRequest = 0;
	/* Controls */
	private RelativeLayout lytMain = null;
	private LinearLayout lytBack = null;
	private ImageButton btnBack = null;
	private LinearLayout lytTimeSelect = null;
	private ImageButton btnTimeSelect = null;
	private ListView listBillList = null;
	private ListView listTimeSpan = null;
	private LinearLayout lytTimeSelector = null;
	private TextView btnHandling = null;
	private TextView btnFinished = null;
	private TextView btnToBeHandle = null;
	private TextView txtAreaTitle = null;
	private ImageButton imgBtnMoreArea = null;
	private TextView txtNodataLabel = null;
	private LinearLayout loadingLayout = null;

	/*********************************************************************************************************
	 * initial event Handler
	 *********************************************************************************************************/
	/**
	 * Initialized component
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before findControls, because findViewById searches it.
		// myInflater must exist before either adapter's getView runs.
		setContentView(R.layout.repairs_billlist);
		myInflater = LayoutInflater.from(this);
		findControls();
		// initControls uses every field that findControls fills, so the two calls cannot be
		// swapped.
		initControls();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 上下文状态保存的调用函数
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	// 当Activity调用结束，进行的处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// The switch is on resultCode, not requestCode, so a child screen only triggers a reload
		// when it finishes with RETURN_REFRESH_LIST; every child here is also started with that
		// request code.
		case BaseConst.RETURN_REFRESH_LIST:
			initBillList();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Initialize the form
	 */
	private void initControls() {
		// initParams reads the role that initData branches on, and initData goes last because it
		// starts the first load.
		initParams();
		initControlStyle();
		initEventListener();
		initData();
	}

	/**
	 * Initialization parameters
	 */
	private void initParams() {
		// 从父窗体读取枚举变量
		enumRoleType = (BaseEnum.RoleType) getIntent().getSerializableExtra(
				"RoleType");
		// Each drop-down row is a one-key map whose "ItemText" value is read by
		// BaseTimeSpanAdapter.getView.
		List<Map<String, Object>> lstTimeSpan = new ArrayList<Map<String, Object>>();
		for (String strLable : StrTimeSpans) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", strLable);
			lstTimeSpan.add(map);
		}
		final BaseTimeSpanAdapter listAdapter = new BaseTimeSpanAdapter(
				lstTimeSpan);
		listAdapter.setSelectPosition(0);
		listTimeSpan.setAdapter(listAdapter);
		// 选择
		listTimeSpan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				lytTimeSelector.setVisibility(View.GONE);
				// arg2 is the tapped row position, which is also the index in StrTimeSpans. For
				// example, tapping "最近一个月" sets timeSpan to 3 before the reload.
				timeSpan = arg2;
				listAdapter.setSelectPosition(arg2);
				// Makes the ListView bind its rows again, so getView moves the checkmark to the
				// new selectPosition.
				listAdapter.notifyDataSetInvalidated();
				initBillList();
			}
		});

	}

	/**
	 * Initialize the control style
	 */
	private void initControlStyle() {
	}

	/**
	 * The component will display events associated with the binding to an
	 * addressing function
	 */
	private void initEventListener() {
		// A tap on the body closes the time selector. The back and time controls each register
		// both their layout and their button, so a tap on either area works.
		lytMain.setOnClickListener(onBodyClick);
		lytBack.setOnClickListener(onBackClick);
		btnBack.setOnClickListener(onBackClick);
		lytTimeSelect.setOnClickListener(onTimeSelectClick);
		btnTimeSelect.setOnClickListener(onTimeSelectClick);
		btnHandling.setOnClickListener(onTypeSelectedClick);
		btnFinished.setOnClickListener(onTypeSelectedClick);
		btnToBeHandle.setOnClickListener(onTypeSelectedClick);
		// Taps on the open selector itself go to the toggle handler, which closes it because it is
		// visible.
		lytTimeSelector.setOnClickListener(onTimeSelectClick);
		imgBtnMoreArea.setOnClickListener(onAreaSelectClick);

	}

	/**
	 * Find component out form in the layout file xml
	 */
	private void findControls() {
		lytMain = (RelativeLayout) findViewById(R.id.lytMain);
		lytBack = (LinearLayout) findViewById(R.id.lytBack);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		lytTimeSelect = (LinearLayout) findViewById(R.id.lytTimeSelect);
		btnTimeSelect = (ImageButton) findViewById(R.id.btnTimeSelect);
		lytTimeSelector = (LinearLayout) findViewById(R.id.lytTimeSelector);
		listBillList = (ListView) findViewById(R.id.listBillList);
		btnHandling = (TextView) findViewById(R.id.btnHandling);
		btnFinished = (TextView) findViewById(R.id.btnFinished);
		btnToBeHandle = (TextView) findViewById(R.id.btnToBeHandle);
		listTimeSpan = (ListView) findViewById(R.id.listTimeSpan);
		txtAreaTitle = (TextView) findViewById(R.id.txtAreaTitle);
		imgBtnMoreArea = (ImageButton) findViewById(R.id.imgBtnMoreArea);
		txtNodataLabel = (TextView) findViewById(R.id.txtNodataLabel);
		loadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
	}

	/**
	 * Initialize data
	 */
	private void initData() {
		// btnHandling's tag is what onTypeSelectedClick parses into stateValue, so this sets which
		// state the middle button queries for each role. The other two buttons get no tag here.
		if (enumRoleType == BaseEnum.RoleType.Manager) {
			/*******************************************************************
			 * 物业经理中状态处于进行中
			 *******************************************************************/
			btnHandling.setText("处理中");
			btnHandling
					.setTag(getString(R.string.repairs_common_billstatus_handing));
			// 不显示所属负责区域
			imgBtnMoreArea.setVisibility(View.GONE);
		} else if (enumRoleType == BaseEnum.RoleType.Staff) {
			/*******************************************************************
			 * 物业工人中状态处于超期
			 *******************************************************************/
			btnHandling.setText("超期");

			btnHandling
					.setTag(getString(R.string.repairs_common_billstatus_overtime));
			// 不显示所属负责区域
			imgBtnMoreArea.setVisibility(View.GONE);
		} else if (enumRoleType == BaseEnum.RoleType.Checker) {
			/*******************************************************************
			 * 物业质检员中状态处于超期
			 *******************************************************************/
			btnHandling.setText("超期");

			btnHandling
					.setTag(getString(R.string.repairs_common_billstatus_overtime));

			txtAreaTitle.setText("示例花园");
			// 显示所属负责区域
			imgBtnMoreArea.setVisibility(View.VISIBLE);
		}
		// Runs after the button labels and tags are set, with stateValue still at its initial 1.
		initBillList();

	}

	/**
	 * 初始化报修单列表
	 */
	private void initBillList() {
		// Shows only the loading indicator until the callback picks between the list and the
		// no-data label.
		loadingLayout.setVisibility(View.VISIBLE);
		txtNodataLabel.setVisibility(View.GONE);
		listBillList.setVisibility(View.GONE);

		// The fetch runs on the pool thread, and the rows and views are built inside
		// runOnUiThread. timeSpan and stateValue are read when the fetch starts, and if several
		// taps start overlapping fetches, only the latest one sets the adapter.
		final int requestId = ++billListRequest;
		final int queryTimeSpan = timeSpan;
		final int queryState = stateValue;
		GlobalApp.threadPool.submit(new Runnable() {
			public void run() {
				// Runs on a pool thread with the current user's community and user IDs. Nothing
				// here catches an exception from this call.
				final List<EnTask> listFlowNodes = bzTask.getRepTaskList(queryTimeSpan,queryState, 
						AppVariable.INSTANCE.getCurrentUser().getCommunityID(),
						AppVariable.INSTANCE.getCurrentUser().getUserID());
				// Created on the worker thread but filled only on the UI thread. The row click
				// handler later captures the same list.
				final List<Map<String, Object>> lstImageItem = new ArrayList<Map<String, Object>>();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Drops stale results. For example, tapping state 1 and then state 2 makes
						// ids 1 and 2; whenever id 1's callback runs, billListRequest is 2, so it
						// returns and leaves the loading indicator up for request 2.
						if (requestId != billListRequest) {
							return;
						}
						if (listFlowNodes != null) {
							for (EnTask billInfo : listFlowNodes) {
								Map<String, Object> map = new HashMap<String, Object>();
								// The map keys here are the ones that getView and the row click
								// handler read back; BillID holds getDscId and TaskId holds
								// getTaskId.
								map.put("BillID", billInfo.getDscId()); // 业务编号
								map.put("SubmitTime", dateFormat
										.format(billInfo.getDate())); // 提交时间
								map.put(
										"UserInfo",
										billInfo.getUserName() + "  "
												+ billInfo.getUnint()); // 用户信息
								map.put("Message", billInfo.getTaskName()); // 维修信息
								map.put("TaskId", billInfo.getTaskId()); //Task 任务表ID
								map.put("ImagePerson", R.drawable.common_nophoto); // 联系人圆角头像，暂时用本地图片
								// The click handler casts this value to BaseEnum.RepairType before
								// passing it on.
								map.put(
										"RepairType",
										bzAddbill.getRepairTypeByCode(billInfo
												.getMType())); // 维修类别
								map.put("Status", billInfo.getState()); // 处理状态
								lstImageItem.add(map);
							}
						}
						// A null result and an empty one both end in the no-data label.
						if (listFlowNodes == null || listFlowNodes.size() == 0) {
							listBillList.setVisibility(View.GONE);
							txtNodataLabel.setVisibility(View.VISIBLE);
							loadingLayout.setVisibility(View.GONE);
						} else {
							listBillList.setVisibility(View.VISIBLE);
							txtNodataLabel.setVisibility(View.GONE);

							final BaseBillListAdapter listAdapter = new BaseBillListAdapter(
									lstImageItem);
							listAdapter.setSelectPosition(0);
							// Any later state change starts a newer request that makes this
							// callback return early, so stateValue here still equals queryState.
							if (enumRoleType == BaseEnum.RoleType.Checker
									&& stateValue == 5) {
								// 质检员查看状态5的单据时显示处理状态
								listAdapter.setShowStatus(true);
							}

							listBillList.setAdapter(listAdapter);
							// 选择
							listBillList
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {

											listAdapter.setSelectPosition(arg2);
											listAdapter
													.notifyDataSetInvalidated();
											// The adapter wraps lstImageItem itself, so the
											// clicked position arg2 indexes the same map that the
											// row shows.
											Map<String, Object> mapValue = lstImageItem
													.get(arg2);

											// Checker always opens the process view. Staff opens
											// it for states 3 and 4 and opens the handling screen
											// otherwise. Manager opens the accept screen for state
											// 1 and the process view for states 2 to 4.
											if (enumRoleType
													.equals(BaseEnum.RoleType.Checker)) {
												Intent intent = new Intent(
														getBaseContext(),
														ActRepairsHandleProcess.class);
												intent.putExtra(
														"RepairBillID",
														mapValue.get("BillID")
																.toString());
												intent.putExtra(
														"RepairType",
														(BaseEnum.RepairType) mapValue
																.get("RepairType"));
												// The request code is the same for every child. Only
												// the child's resultCode decides in onActivityResult
												// whether the list reloads.
												startActivityForResult(intent,
														BaseConst.RETURN_REFRESH_LIST);
											} else if (enumRoleType
													.equals(BaseEnum.RoleType.Staff)) {
												Intent intent = null;
												if (stateValue == 3
														|| stateValue == 4) {
													intent = new Intent(
															getBaseContext(),
															ActRepairsHandleProcess.class);
												} else {
													intent = new Intent(
															getBaseContext(),
															ActRepairsHandleBill.class);
												}
												// The handling screen reads BillID and TaskID as
												// Integer extras, the process view reads the id as
												// the String extra RepairBillID. Integer.valueOf
												// throws NumberFormatException unless the id text is
												// numeric.
												intent.putExtra("RepairBillID", mapValue.get("BillID").toString());
												intent.putExtra(
														"BillID",
														Integer.valueOf(mapValue.get(
																"BillID").toString()));
												intent.putExtra(
														"TaskID",
														Integer.valueOf(mapValue.get("TaskId").toString()));
												intent.putExtra(
														"RepairType",
														(BaseEnum.RepairType) mapValue
																.get("RepairType"));
												startActivityForResult(intent,
														BaseConst.RETURN_REFRESH_LIST);

											} else if (enumRoleType
													.equals(BaseEnum.RoleType.Manager)) {
												Intent intent = null;
												if (stateValue == 1) {
													// 待接单，经理可以分派
													intent = new Intent(
															getBaseContext(),
															ActRepairsAcceptBills.class);
												} else if (stateValue == 2
														|| stateValue == 3
														|| stateValue == 4) {
													// 不能分派
													intent = new Intent(
															getBaseContext(),
															ActRepairsHandleProcess.class);
												}
												intent.putExtra(
														"BillID",
														(Integer) mapValue.get("BillID"));
												// Passed as a String as well, for the screens that
												// read RepairBillID.
												intent.putExtra("RepairBillID", mapValue.get("BillID").toString());
												intent.putExtra(
														"RepairType",
														(BaseEnum.RepairType) mapValue
																.get("RepairType"));
												startActivityForResult(intent,
														BaseConst.RETURN_REFRESH_LIST);
											}
										}
									});
							// The loading indicator is hidden only after the adapter and click
							// handler are installed.
							loadingLayout.setVisibility(View.GONE);
						}
					}
				});
			}
		});

	}

	/**
	 * Binds the row maps built by initBillList. Each row view keeps a ViewHolder in its tag so
	 * that recycled views skip the findViewById lookups.
	 */
	public class BaseBillListAdapter extends BaseAdapter {
		private View view;
		private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>(); // 数据源
		private int selectPosition = -1;
		/**
		 * Turns on the status text; initBillList sets it only for a Checker viewing state 5.
		 */
		private boolean isShowStatus = false;

		public BaseBillListAdapter(List<Map<String, Object>> mapListView) {
			lstItems = mapListView;
		}

		@Override
		public int getCount() {
			return lstItems.size();
		}

		@Override
		public Object getItem(int position) {
			return lstItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 设置选中项
		public void setSelectPosition(int position) {
			this.selectPosition = position;
		}

		// 设置是否显示状态
		public void setShowStatus(boolean isShow) {
			isShowStatus = isShow;
		}

		
		// 根据状态编码取状态名称
		private String getStatusByCode(int code) {
			// Only codes 1 and 2 have names. Any other code, such as 5, gives an empty string.
			String sReturn = "";

			switch (code) {
			case 1:
				sReturn = "尚未接单";
				break;
			case 2:
				sReturn = "正在处理";
				break;
				
			}
			 
			return sReturn;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// 通过convertView判断是否有缓存
			if (convertView == null) {
				// Inflated with a null parent and attachToRoot false, so the ListView attaches the
				// row itself.
				convertView = myInflater.inflate(
						R.layout.repairs_billlist_itemview, null, false);
				holder = new ViewHolder();
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtMessage);
				holder.txtTime = (TextView) convertView
						.findViewById(R.id.txtSubmitTime);
				holder.imgPerson = (NDRoundImageView) convertView
						.findViewById(R.id.imgPersonImage);
				holder.txtUserInfo = (TextView) convertView
						.findViewById(R.id.txtUserInfo);
				holder.txtRepairType = (TextView) convertView
						.findViewById(R.id.txtRepairType);
				holder.txtBillID = (TextView) convertView
						.findViewById(R.id.txtBillID);
				holder.txtStatus = (TextView) convertView
						.findViewById(R.id.txtStatus);
				// 存放
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Map<String, Object> mapItem = (Map<String, Object>) getItem(position);
			holder.txtMessage.setText(mapItem.get("Message").toString());
			holder.txtTime.setText(mapItem.get("SubmitTime").toString());
			// The image is decoded from the resource on every bind, instead of being taken from
			// the row's "ImagePerson" entry.
			Bitmap map = BitmapFactory.decodeResource(getResources(),
					R.drawable.common_nophoto);
			holder.imgPerson.setImageBitmap(map);
			holder.imgPerson.setRectAdius(15);

			holder.txtUserInfo.setText(mapItem.get("UserInfo").toString());
			holder.txtBillID.setText(mapItem.get("BillID").toString());
			// The repair type is kept as the tag and not shown as text.
			holder.txtRepairType.setTag(mapItem.get("RepairType"));

			// 显示状态
			int statusCode = Integer.parseInt(mapItem.get("Status").toString());
			String status = getStatusByCode(statusCode);
			holder.txtStatus.setText(status);
			// Both branches set visibility because a recycled view keeps the setting from its
			// previous row.
			if (isShowStatus) {
				holder.txtStatus.setVisibility(View.VISIBLE);
			} else {
				holder.txtStatus.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			NDRoundImageView imgPerson; // 头像
			TextView txtMessage; // 维修信息
			TextView txtTime; // 提交时间
			TextView txtUserInfo; // 用户楼牌号
			TextView txtRepairType; // hidden-维修类型
			TextView txtBillID; // hidden-单号
			TextView txtStatus; // 处理状态
		}
	}

	/*********************************************************************************************************
	 * component
	 *********************************************************************************************************/
	/** 点击状态切换 */
	private View.OnClickListener onTypeSelectedClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			TextView viewObject = (TextView) v;
			if (viewObject != null) {
				// The tag text is parsed to the state code. Case 1 highlights the left button, 2
				// or 5 the middle one, and any other code, for example 3, highlights the right
				// one.
				stateValue = Integer.valueOf(viewObject.getTag().toString());
				switch (stateValue) {
				
				case 1: // 待接单
					btnToBeHandle
							.setBackgroundResource(R.drawable.repairs_billlist_selectedlbg);
					btnToBeHandle.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_selectedtext);
					btnHandling
							.setBackgroundResource(R.drawable.repairs_billlist_unselectedmbg);
					btnHandling.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_unselectedtext);
					btnFinished
							.setBackgroundResource(R.drawable.repairs_billlist_unselectedrbg);
					btnFinished.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_unselectedtext);
					break;
				case 2:
				case 5:
					// 处理中
					btnToBeHandle
							.setBackgroundResource(R.drawable.repairs_billlist_unselectedlbg);
					btnToBeHandle.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_unselectedtext);
					btnHandling
							.setBackgroundResource(R.drawable.repairs_billlist_selectedmbg);
					btnHandling.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_selectedtext);
					btnFinished
							.setBackgroundResource(R.drawable.repairs_billlist_unselectedrbg);
					btnFinished.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_unselectedtext);
					break;
				default:
					// 完成
					btnToBeHandle
							.setBackgroundResource(R.drawable.repairs_billlist_unselectedlbg);
					btnToBeHandle.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_unselectedtext);
					btnHandling
							.setBackgroundResource(R.drawable.repairs_billlist_unselectedmbg);
					btnHandling.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_unselectedtext);
					btnFinished
							.setBackgroundResource(R.drawable.repairs_billlist_selectedrbg);
					btnFinished.setTextAppearance(getBaseContext(),
							R.style.repairs_billlist_selectedtext);

					break;
				}
				// 隐藏时间选择
				lytTimeSelector.setVisibility(View.GONE);
				initBillList();
			}
		}
	};

	/** 返回按钮点击事件 */
	private View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/** 时间段选择点击事件 */
	private View.OnClickListener onTimeSelectClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles the drop-down. The list of time spans inside it handles the actual choice.
			if (lytTimeSelector.getVisibility() == View.VISIBLE) {
				lytTimeSelector.setVisibility(View.GONE);
			} else {
				lytTimeSelector.setVisibility(View.VISIBLE);
			}

		}
	};

	private View.OnClickListener onAreaSelectClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener onBodyClick = new View.OnClickListener() {
		// Closes the drop-down. The list is not reloaded and no filter changes.
		public void onClick(View v) {
			lytTimeSelector.setVisibility(View.GONE);
		}
	};

	/**
	 * 时间段列表适配器
	 */
	public class BaseTimeSpanAdapter extends BaseAdapter {
		private View view;
		private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>(); // 数据源
		/**
		 * Marks the row that shows the checkmark. It is -1, meaning no row, until initParams sets
		 * 0.
		 */
		private int selectPosition = -1;

		public BaseTimeSpanAdapter(List<Map<String, Object>> mapListView) {
			lstItems = mapListView;
		}

		@Override
		public int getCount() {
			return lstItems.size();
		}

		@Override
		public Object getItem(int position) {
			return lstItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 设置选中项
		public void setSelectPosition(int position) {
			this.selectPosition = position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// 通过convertView判断是否有缓存
			if (convertView == null) {
				convertView = myInflater.inflate(
						R.layout.repairs_billlist_timespanitem, null, false);
				holder = new ViewHolder();
				holder.imgSelected = (ImageView) convertView
						.findViewById(R.id.imgSelected);
				holder.txtTimeSpan = (TextView) convertView
						.findViewById(R.id.txtTimeSpan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Map<String, Object> mapItem = (Map<String, Object>) getItem(position);
			holder.txtTimeSpan.setText(mapItem.get("ItemText").toString());
			// Both branches set the style and the icon because recycled rows keep their old state.
			// INVISIBLE keeps the icon's space, so the text of unselected rows stays aligned.
			if (position == selectPosition) {
				holder.txtTimeSpan.setTextAppearance(getBaseContext(),
						R.style.repairs_billlist_timespan_selected);
				holder.imgSelected.setVisibility(View.VISIBLE);
			} else {
				holder.txtTimeSpan.setTextAppearance(getBaseContext(),
						R.style.repairs_billlist_timespan_unselected);
				holder.imgSelected.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView imgSelected; // 选中标示
			TextView txtTimeSpan; // 时间段
		}
	}
}
