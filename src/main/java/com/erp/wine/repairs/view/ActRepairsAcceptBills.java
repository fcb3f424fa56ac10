/*
 * Lets a user accept the repair bill named by the BillID extra and assign it to a handler.
 * onCreate binds the views, reads the intent extras and wires the listeners. It then has the
 * bill-info view load the bill and fetches the candidate handlers on NDApp.threadPool, building
 * the person adapter back on the UI thread. Taps and two picker activities fill lUid (handler
 * code), MType (tag of the checked radio) and sRepairClass (picked type code), which the accept
 * button sends to BzAcceptBill off the UI thread. A status code of 1 hands RETURN_REFRESH_LIST
 * back to the caller and closes the screen; anything else shows a failure toast.
 */
package com.erp.wine.repairs.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.bz.BzAcceptBill;
import com.erp.wine.repairs.bz.BzAddBill;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnTaskPeo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.HorizontalListView;

/*
 * 受理报修单Activity
 * Property_Repair_RepairsAcceptBills
 * */
public class ActRepairsAcceptBills extends FragmentActivity {

	private final static String TAG = "Property_Repair_RepairsAcceptBills";

	private LayoutInflater myInflater;

	/* 起始报修单ID */
	private int repairBillId = -1;
	/* 报修单类别 */
	private BaseEnum.RepairType enumRepairType = BaseEnum.RepairType.CarportOccupied;

	/* radioButton适配器 */
	private NDRadioButtonScrollListAdapter radioAdapter = null;
	/* 业务逻辑对象 */
	private BzTask bzTask = new BzTask();
	private BzAddBill bzAddBill = new BzAddBill();
	private BzAcceptBill bzAcceptBill = new BzAcceptBill();
	/* 任务人列表适配器 */
	private NDImageButtonScrollListAdapter adapter = null;
	/**
	 * Stays null until the background person-list load finishes, which is why onActivityResult
	 * checks it before adding a picked person.
	 */
	private NDPersonScrollListAdapter personAdapter = null;

	/* 客户经理选择的 新闻类别 */
	private String sRepairClass = "";

	/* 客户经理选择的操作者ID */
	private String lUid = "";

	/* 1.报修类别 2.新闻上报类别 */
	private String MType = "1";

	// 以下为界面UI
	/* 返回键 */
	private LinearLayout lytBack = null;
	private ImageButton btnBack = null;
	/* 更多类别信息展示 */
	private LinearLayout lytBtnMoreTypeInfo = null;
	private ImageButton imgBtnMoreTypeInfo = null;
	/* 报修主要信息展示 */
	private NDRepairsCommonBillInfo billInfoMain = null;
	/* 指定人 */
	private HorizontalListView horListAcceptType = null;
	/* 类别信息 */
	private LinearLayout lytTypeInfo = null;
	/* 任务指定客户经理 */
	private LinearLayout lytModify = null;
	/**
	 * Opens the NDSelectPerson picker; its result is handled by the RESULT_OK branch of
	 * onActivityResult.
	 */
	private ImageButton imgBtnModify = null;
	/* 任务指定人 */
	private HorizontalListView horListAcceptPerson = null;

	/* 接受报修/新闻上报 */
	private LinearLayout lytAcceptMType = null;
	/* 受理报修船舰按钮 */
	private Button btnAcceptBill = null;
	/* 客户经理选择的 新闻类别 */
	private TextView lytTypeName = null;
	/* 更多类别 */
	private LinearLayout lytMoreType = null;

	// 以上为界面UI

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.repairs_acceptbill);

		myInflater = LayoutInflater.from(this);

		// Views must be looked up first, because initControls sets listeners on these fields and
		// starts loading data into them.
		findControls();

		initControls();

	}

	@Override
	public void onDestroy() {
		// Stops any playback started by the bill-info view so it does not outlive the screen.
		billInfoMain.stopPlaying();
		super.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers are started with request code 0, so the branch is chosen by result code:
		// RESULT_OK is read as a person pick and RETURN_REPAIR_TYPE as a type pick. A picker that
		// returns another code is ignored.
		switch (resultCode) {
		case RESULT_OK:
			// 选择人员
			String sPersonCode = data.getStringExtra(NDSelectPerson.PARAMS_PERSONCODE);
			String sPersonName = data.getStringExtra(NDSelectPerson.PARAMS_PERSONNAME);
			String sPersonUrl = data.getStringExtra(NDSelectPerson.PARAMS_PHOTO_URL);

			Map<String, Object> mapItem = new HashMap<String, Object>();
			mapItem.put("UserCode", sPersonCode);
			mapItem.put("UserName", sPersonName);
			mapItem.put("Count", "5");// 显示个数
			mapItem.put("ImageUrl", sPersonUrl);

			// The picked person goes to the front of the list, is highlighted and becomes the
			// handler, as a tap in the list does.
			lUid = sPersonCode;
			if (personAdapter != null) {
				personAdapter.addItem(0, mapItem);
				personAdapter.setSelectedPosition(0);
				// Invalidating makes the horizontal list redraw, so the new first row and its
				// highlight appear at once.
				personAdapter.notifyDataSetInvalidated();
			}
			break;
		case BaseConst.RETURN_REPAIR_TYPE:
			// 选择类别
			String sTypeCode = data.getStringExtra(ActRepairsTypeSelect.TYPE_CODE);
			String sTypeName = data.getStringExtra(ActRepairsTypeSelect.TYPE_NANE);

			sRepairClass = sTypeCode;
			// The picked type name replaces the label text and switches to the selected style,
			// matching how a tapped accept-type row is shown.
			lytTypeName.setText(sTypeName);
			lytTypeName.setTextAppearance(getBaseContext(), R.style.repairs_acceptbill_selecttext);
			break;
		default:
			break;
		}
	}

	// 初始化数据
	private void initControls() {

		// 初始化参数
		initParams();

		// 初始化Div、Icon等控件样式
		initControlStyle();

		// 初始化各个控件事件
		initEventListener();

		// Runs last, after every listener is attached, so data that arrives later lands in fully
		// wired views.
		initData();
	}

	/* 初始化参数 */
	private void initParams() {
		// BillID falls back to -1 when absent; RepairType is overwritten even when the extra is
		// missing, in which case getSerializableExtra yields null.
		Intent intent = this.getIntent();

		// 报修ID
		repairBillId = intent.getIntExtra("BillID", -1);
		// 报修单类别
		enumRepairType = (BaseEnum.RepairType) intent.getSerializableExtra("RepairType");
	}

	// 初始化各个控件事件
	private void initEventListener() {

		lytBack.setOnClickListener(onBackClick);
		btnBack.setOnClickListener(onBackClick);

		btnAcceptBill.setOnClickListener(onAcceptBillClick);
		// 选择处理人
		imgBtnModify.setOnClickListener(onSearchPersonClick);

		// 更多类别
		lytMoreType.setOnClickListener(onMoreTypeClick);

		// Every child of lytAcceptMType is cast to LinearLayout and shares onAcceptTypeClick,
		// which tells the rows apart by identity.
		for (int i = 0; i < lytAcceptMType.getChildCount(); i++) {
			LinearLayout lytTem = (LinearLayout) lytAcceptMType.getChildAt(i);
			lytTem.setOnClickListener(onAcceptTypeClick);
		}

		horListAcceptPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Highlights the tapped row; lUid then takes its UserCode, so the last tap or pick
				// decides who the bill is assigned to.
				personAdapter.setSelectedPosition(position);
				personAdapter.notifyDataSetInvalidated();

				@SuppressWarnings("unchecked")
				Map<String, ?> mapInfo = ((Map<String, ?>) personAdapter.getItem(position));

				if (mapInfo != null) {
					lUid = mapInfo.get("UserCode").toString();
				}
			}
		});
	}

	// 初始化Div、Icon等控件样式
	private void initControlStyle() {

	}

	// 各个控件
	private void findControls() {

		// 返回
		lytBack = (LinearLayout) findViewById(R.id.lytBack);
		btnBack = (ImageButton) findViewById(R.id.btnBack);

		lytBtnMoreTypeInfo = (LinearLayout) findViewById(R.id.lytBtnMoreTypeInfo);
		lytTypeInfo = (LinearLayout) findViewById(R.id.lytMainTypeInfo);
		lytModify = (LinearLayout) findViewById(R.id.lytModify);
		imgBtnMoreTypeInfo = (ImageButton) findViewById(R.id.imgBtnMoreTypeInfo);
		imgBtnModify = (ImageButton) findViewById(R.id.imgBtnModify);
		billInfoMain = (NDRepairsCommonBillInfo) findViewById(R.id.billInfoMain);
		horListAcceptPerson = (HorizontalListView) findViewById(R.id.listAcceptPerson);

		// 受理单据
		lytAcceptMType = (LinearLayout) findViewById(R.id.lytAcceptMType);

		btnAcceptBill = (Button) findViewById(R.id.btnAcceptBill);

		lytMoreType = (LinearLayout) findViewById(R.id.lytMoreType);

		lytTypeName = (TextView) findViewById(R.id.lytTypeName);

	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		// mainHandler is handed to the bill-info view so it can post back to the UI thread.
		billInfoMain.initBillInfo(this, repairBillId, mainHandler);
		// Both arguments are passed as they stand; the query inside builds its own parameters from
		// the current user.
		initPersonList("", "");
	}

	/* 指定维修人员 */
	private void initPersonList(String mType, String rType) {

		NDApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				// Runs on the pool thread so the lookup does not block the UI. Each row is stored
				// under the same four keys the picker result uses, so both kinds of row render
				// alike in the adapter.
				List<EnTaskPeo> peos = bzTask.getTaskPeoList(AppVariable.INSTANCE.getCurrentUser()
						.getComID(), AppVariable.INSTANCE.getCurrentUser().getUserID(), 0, "");
				final List<Map<String, ?>> listPersonList = new ArrayList<Map<String, ?>>();

				for (EnTaskPeo peo : peos) {
					Map<String, Object> mapPeo = new HashMap<String, Object>();
					mapPeo.put("UserCode", peo.getUserCode());
					mapPeo.put("UserName", peo.getUserName());
					mapPeo.put("Count", peo.getCount());
					mapPeo.put("ImageUrl", peo.getImageUrl());
					listPersonList.add(mapPeo);
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Adapter creation touches views, so it is done on the UI thread; position
						// -1 highlights nothing, leaving lUid empty until the user taps or picks
						// someone.
						personAdapter = new NDPersonScrollListAdapter(getBaseContext(), listPersonList);
						horListAcceptPerson.setAdapter(personAdapter);
						personAdapter.setSelectedPosition(-1);
						personAdapter.notifyDataSetInvalidated();
					}
				});
			}
		});
	}

	/**
	 * Bound to the thread that builds the activity, the UI thread; its switch has only a default
	 * branch, so every message is dropped.
	 */
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			default:
				break;
			}
		}
	};

	/*
	 * 接受报修类别受理点击事件
	 */
	private View.OnClickListener onAcceptTypeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each row needs a RadioButton at child 0, tagged with the MType value, and a TextView
			// at child 1. Walking every row checks the tapped one and unchecks the rest, so only
			// the tapped row stays checked. For example, a row whose radio tag is "2" sets MType
			// to "2", the news-report category.
			LinearLayout lytClick = (LinearLayout) v;

			for (int i = 0; i < lytAcceptMType.getChildCount(); i++) {
				LinearLayout lytTem = (LinearLayout) lytAcceptMType.getChildAt(i);
				RadioButton radio = (RadioButton) lytTem.getChildAt(0);
				TextView text = (TextView) lytTem.getChildAt(1);

				lytTem.getChildAt(0).getTag().toString();

				if (lytClick == lytTem) {
					MType = radio.getTag().toString();
					radio.setChecked(true);
					text.setTextAppearance(getBaseContext(), R.style.repairs_acceptbill_selecttext);
				} else {
					radio.setChecked(false);
					text.setTextAppearance(getBaseContext(), R.style.repairs_acceptbill_normaltext);
				}
			}
		}
	};

	/*
	 * 返回按钮 事件
	 */
	private View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			finish();
		}
	};

	/*
	 * 选择处理人点击事件
	 */
	private View.OnClickListener onSearchPersonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Request code 0 is shared with the type picker; onActivityResult separates them by
			// result code.
			Intent intent = new Intent(getBaseContext(), NDSelectPerson.class);
			startActivityForResult(intent, 0);
		}
	};

	/*
	 * 更多类别选择点击事件
	 */
	private View.OnClickListener onMoreTypeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Returns with BaseConst.RETURN_REPAIR_TYPE on a pick, which onActivityResult reads as
			// a type choice.
			Intent intent = new Intent(getBaseContext(), ActRepairsTypeSelect.class);
			startActivityForResult(intent, 0);
		}
	};

	/*
	 * 受理报修单点击事件
	 */
	private View.OnClickListener onAcceptBillClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 受理报修单
			NDApp.threadPool.submit(new Runnable() {

				@Override
				public void run() {
					// The fields are read on the pool thread as they stand at click time; with
					// nothing picked, MType, sRepairClass and lUid go out as "1", "" and "".
					String sUid = String.valueOf(NDApp.uid);
					final EnMessageNotice responseResult = bzAcceptBill.acceptRepairBill(
							repairBillId, sUid, MType, sRepairClass, lUid);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only status code 1 counts as success; a null response or any other
							// code leaves the screen open so the button can be tapped again.
							if (responseResult != null && responseResult.getStatusCode() == 1) {
								ToastHelper.displayToastLong(getBaseContext(), "任务分配成功");
								// The result code given back to the activity that started this one
								// for a result.
								setResult(BaseConst.RETURN_REFRESH_LIST);
								finish();
							} else {
								ToastHelper.displayToastLong(getBaseContext(), "数据提交失败");
							}
						}
					});
				}
			});
		}
	};
}
