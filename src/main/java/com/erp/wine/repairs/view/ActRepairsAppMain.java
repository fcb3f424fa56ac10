/*
 * Shows the repair module's home grid and opens a screen for each tapped tile. onCreate looks up
 * the views and wires the back handlers, then shows the current user's name. It builds the grid
 * from a title array and an icon array through a SimpleAdapter. A tap reads the tile title and
 * maps it to an activity with extras: fault and news tiles open ActRepairsAddBill with a
 * RepairType, and list tiles open ActRepairsBillList or ActRepairsBillListImportance with a
 * RoleType.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.control.NDCircularImage;

public class ActRepairsAppMain extends Activity {

	private final static String TAG = "Property_Repair_AppMainPage";
	private BaseEnum.RepairType repairType = BaseEnum.RepairType.Other;// 报修类别
	private LayoutInflater myInflater = null;

	/* Demo项目列表 */
	private GridView gdvMainView = null;

	/* 头像 */
	private NDCircularImage imgPersonImage = null;
	/* 用户名称 */
	private TextView txtUserName = null;

	/* 返回键 */
	private LinearLayout lytBack = null;
	private ImageButton btnBack = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.repairs_appmain);

		myInflater = LayoutInflater.from(this);

		// 初始化控件
		findControls();

		// 初始化界面
		initControls();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	private void findControls() {

		gdvMainView = (GridView) findViewById(R.id.gdvMainView);
		imgPersonImage = (NDCircularImage) findViewById(R.id.imgPersonImage);
		txtUserName = (TextView) findViewById(R.id.txtUserName);

		lytBack = (LinearLayout) findViewById(R.id.lytBack);
		btnBack = (ImageButton) findViewById(R.id.btnBack);

		// Back listeners are attached here, right after lookup, rather than in initControls.
		lytBack.setOnClickListener(onBackClick);
		btnBack.setOnClickListener(onBackClick);
	}

	private void initControls() {
		// 初始化基本信息
		initBaseInfo();
		// 初始化列表信息
		initGridData();
	}

	/* 初始化基本信息 */
	private void initBaseInfo() {
		// The name comes from the signed-in user held by AppVariable.INSTANCE.
		txtUserName.setText(AppVariable.INSTANCE.getCurrentUser().getUserName());
	}

	/* 初始化Demo项目列表 */
	private void initGridData() {

		// 生成动态数组，加入数据
		List<Map<String, Object>> lstImageItem = new ArrayList<Map<String, Object>>();

		// repairs_main_fav_value and repairs_main_fav are read as parallel arrays. Icon i belongs to title i, and
		// a missing icon comes back as resource id 0.
		TypedArray favIcons = getResources().obtainTypedArray(R.array.repairs_main_fav_value);

		// The title array's length sets the tile count; any icons beyond it are never read.
		String[] favTitles = getResources().getStringArray(R.array.repairs_main_fav);
		for (int i = 0; i < favTitles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", favIcons.getResourceId(i, 0));
			map.put("ItemText", favTitles[i]);// 展示名称
			lstImageItem.add(map);
		}
		// Recycled only after the loop, since getResourceId needs the array to stay open.
		favIcons.recycle();

		// 测试简单的适配器
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据来源
				R.layout.repairs_main_gridview_item,// 展示布局
				new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.mainitem_image, R.id.mainitem_txv });
		// 需要构造适配器适配

		gdvMainView.setAdapter(saImageItems);
		// Attached after the adapter so the listener can read the maps the adapter holds.
		gdvMainView.setOnItemClickListener(gdvMainView_onItemClick);
	}

	/* 表格点击事件 */
	private AdapterView.OnItemClickListener gdvMainView_onItemClick = new AdapterView.OnItemClickListener() {
		// The cast works because the items are the maps built in initGridData and ItemText holds a
		// String.
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// 按键
			String title = ((HashMap<String, String>) parent.getItemAtPosition(position))
					.get("ItemText");

			Intent intent = null;

			// Dispatch compares the displayed title text. Every string in R.array.repairs_main_fav must
			// equal one of these literals exactly, or intent is still null when startActivity is
			// reached.
			if (title.equals("门禁故障")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.MenJinBad);
			}
			if (title.equals("灯泡损坏")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.LampBad);
			}
			if (title.equals("停水")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.NoWater);
			}
			if (title.equals("停电")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.NoElectricity);
			}
			if (title.equals("电梯故障")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.ElevatorBad);
			}
			if (title.equals("车位被占")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.CarportOccupied);
			}
			if (title.equals("投诉建议")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.Suggest);
			}
			if (title.equals("待我处理")) {
				intent = new Intent(getBaseContext(), ActRepairsBillList.class);
				// 待我处理 opens the bill list in the Staff role with RepairType Other.
				intent.putExtra("RoleType", BaseEnum.RoleType.Staff);
				intent.putExtra("RepairType", BaseEnum.RepairType.Other);
			}
			if (title.equals("报修查询")) {
				// 报修查询 is the only tile that opens ActRepairsBillListImportance, as Manager.
				intent = new Intent(getBaseContext(), ActRepairsBillListImportance.class);
				intent.putExtra("RoleType", BaseEnum.RoleType.Manager);
				intent.putExtra("RepairType", BaseEnum.RepairType.Other);
			}
			if (title.equals("重大事件")) {
				// 重大事件 reuses ActRepairsBillList but as Checker.
				intent = new Intent(getBaseContext(), ActRepairsBillList.class);
				intent.putExtra("RoleType", BaseEnum.RoleType.Checker);
				intent.putExtra("RepairType", BaseEnum.RepairType.Other);
			}
			if (title.equals("待受理")) {
				// Unlike the other list tiles, 待受理 sends no RepairType extra, only the Manager
				// role.
				intent = new Intent(getBaseContext(), ActRepairsBillList.class);
				intent.putExtra("RoleType", BaseEnum.RoleType.Manager);
			}
			if (title.equals("新闻上报")) {
				intent = new Intent(getBaseContext(), ActRepairsAddBill.class);
				intent.putExtra("RepairType", BaseEnum.RepairType.SubmitNews);
			}

			// Launches whichever branch matched; the titles are distinct, so at most one branch
			// assigns intent.
			startActivity(intent);

		}
	};

	private View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Closes the home screen and returns to whatever launched it.
			finish();
		}
	};
}
