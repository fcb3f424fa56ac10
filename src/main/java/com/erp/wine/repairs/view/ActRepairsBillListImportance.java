/*
 * Shows repair reports as an expandable list grouped by repair type, filtered by a
 * handled/unhandled switch and a four-entry state dropdown. onCreate binds the views, then
 * initControls builds the dropdown, wires listeners and calls initBillList. initBillList runs
 * again on each dropdown pick, each type button click and each result code 1 from the detail
 * screen. It fetches on NDApp's thread pool, then builds the group and child maps for the list on
 * the UI thread. The listeners and the fetch share stateValue, repaireType and bFirstCome, and a
 * request counter keeps older fetches from overwriting newer ones.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.bz.BzAcceptBill;
import com.erp.wine.repairs.bz.BzAddBill;
import com.erp.wine.repairs.entity.EnRepDescribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;

/**
 * @description 物业受理报修登记
 */
public class ActRepairsBillListImportance extends Activity {
	private static final String TAG = "Property_Repair_RepairsBillList";
	/**
	 * Formats each report's date as month-day hour:minute for the SubmitTime child field; in this
	 * file it is only used inside the UI-thread callback of initBillList.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LayoutInflater myInflater;
    //业务处理对象
    private BaseEnum.RoleType enumRoleType = BaseEnum.RoleType.Customer;
	private BzAcceptBill bzAcceptBill = new BzAcceptBill();
	private BzAddBill bzAddbill = new BzAddBill();
    //本地资源数据
	public final String[] StrTimeSpans = { "未受理", "处理中", "已完成", "已中止" };    
    /**
     * Set true whenever a filter changes; the next fill of the list expands group 0 and clears it,
     * so a reload from onActivityResult does not expand it again.
     */
    private boolean bFirstCome = true;
    /**
     * Position in StrTimeSpans plus one: picking the third label (index 2) sets 3. It starts at 1
     * to match the first label, which initParams preselects.
     */
    private int stateValue =1;    //1,2,3,4
    /**
     * Comes from the clicked type button's tag; 1 selects the to-be-handled styling, any other
     * value the finished styling.
     */
    private int repaireType =1;	  //1：未处理2：已处理
    private int timeSpan = 0;
    private String areaCode = "1";
    /**
     * Incremented on each initBillList call; a fetch result is applied only while its captured id
     * still equals this value.
     */
    private int billListRequest = 0;
    //子控件对象
    NDGroupListAdapter adapter = null;
    private RelativeLayout lytMain = null;
    private LinearLayout lytBack = null;
    private ImageButton btnBack = null;
	private LinearLayout lytTimeSelect = null;
	private ImageButton btnTimeSelect = null;
	private LinearLayout lytTimeSelector = null;
    private ListView listTimeSpan = null;
	private TextView btnFinished = null;
	private TextView btnToBeHandle = null;
	private TextView txtAreaTitle = null;
	private NDGroupListView exList = null;
	private LinearLayout loadingLayout = null;
	private LinearLayout lytNodataLabel = null;
	
	/**
	 * ActivityForResult返回事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 1 reloads the list with the current filters; requestCode is not
		// checked, and any other result, including a cancel (0), leaves the list as it is.
		switch (resultCode) {
			case 1:
				initBillList();
				break;
			default :
				break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定视图
		setContentView(R.layout.repairs_billlist_importance);
    	// The inflater is kept for BaseTimeSpanAdapter.getView. findControls must run before
    	// initControls, because initParams and the listeners use the views it finds.
    	myInflater=LayoutInflater.from(this);
		// 初始控件
		findControls();
		// 初始化数据
		initControls();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 保存数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * 初始化数据
	 */
	private void initControls() {
		//初始参数
		initParams();
		// 设置显示样式
		initControlStyle();
		// 注册事件
		initEventListener();
		// 加载数据
		initData();
	}
	/**
	 * 初始化参数
	 */
	private void initParams(){
    	// getSerializableExtra returns null when the caller passed no RoleType, and that null
    	// replaces the Customer default.
    	enumRoleType = (BaseEnum.RoleType) getIntent().getSerializableExtra("RoleType");
		// One map per label under the key ItemText, which BaseTimeSpanAdapter.getView reads; list
		// index equals stateValue minus one.
		List<Map<String, Object>> lstTimeSpan = new ArrayList<Map<String, Object>>();
		for (String strLable : StrTimeSpans) {
			Map<String, Object> map =new HashMap<String,Object>();
			map.put("ItemText", strLable);
			lstTimeSpan.add(map);
		}
		final BaseTimeSpanAdapter listAdapter = new BaseTimeSpanAdapter(lstTimeSpan);
		// Preselects index 0, matching the initial stateValue of 1.
		listAdapter.setSelectPosition(0);
		listTimeSpan.setAdapter(listAdapter);
		listTimeSpan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
				// Hides the dropdown, maps the position to a state (position 2 gives 3), sets
				// bFirstCome so the new list expands its first group, redraws the selection mark
				// and refetches.
				lytTimeSelector.setVisibility(View.GONE);
				stateValue =position+1;
				bFirstCome = true;
				listAdapter.setSelectPosition(position);
				listAdapter.notifyDataSetChanged();
				initBillList();
			}
		});
	}
	/**
	 * 设置事件监听
	 */
    private void initEventListener(){
    	lytMain.setOnClickListener(onBodyClick);
    	lytBack.setOnClickListener(onBackClick);
    	btnBack.setOnClickListener(onBackClick);
		lytTimeSelect.setOnClickListener(onTimeSelectClick);
		btnTimeSelect.setOnClickListener(onTimeSelectClick);
    	btnFinished.setOnClickListener(onTypeSelectedClick);
    	btnToBeHandle.setOnClickListener(onTypeSelectedClick);
    	// The dropdown panel shares the toggle listener, so a tap on its open background closes
    	// it.
    	lytTimeSelector.setOnClickListener(onTimeSelectClick);
    	exList.setOnChildClickListener(onChildClickListener);
    } 

	/**
	 * 初始控件样式
	 */
	private void initControlStyle(){
	}
	/**
	 * 查找控件
	 */
	private void findControls() {
    	lytMain =(RelativeLayout) this.findViewById(R.id.lytMain);
		lytBack = (LinearLayout) this.findViewById(R.id.lytBack);
		btnBack = (ImageButton) this.findViewById(R.id.btnBack);
		lytTimeSelect = (LinearLayout) this.findViewById(R.id.lytTimeSelect);
		btnTimeSelect = (ImageButton) this.findViewById(R.id.btnTimeSelect);
		lytTimeSelector = (LinearLayout) this.findViewById(R.id.lytTimeSelector);
    	btnFinished = (TextView) this.findViewById(R.id.btnFinished);
    	btnToBeHandle = (TextView) this.findViewById(R.id.btnToBeHandle);
    	listTimeSpan = (ListView) this.findViewById(R.id.listTimeSpan);
    	txtAreaTitle = (TextView) this.findViewById(R.id.txtAreaTitle);
    	exList = (NDGroupListView) this.findViewById(R.id.home_expandableListView); 
    	loadingLayout =(LinearLayout) this.findViewById(R.id.fullscreen_loading_indicator);
    	lytNodataLabel =(LinearLayout) this.findViewById(R.id.lytNodataLabel);
	}
	
	/**
	 * 加载数据
	 */
	private void initData() {
    	initBillList();
	}
	/**
	 * 加载账单列表
	 */
    private void initBillList(){
    	// Hides both result views and shows the loader until the UI-thread callback picks the list
    	// or the no-data label.
    	lytNodataLabel.setVisibility(View.GONE);
    	loadingLayout.setVisibility(View.VISIBLE);
    	exList.setVisibility(View.GONE);
    	// The fetch runs on the shared pool thread. The filter fields are read when the task is
    	// submitted, and only the latest fetch fills the list. All view changes go back through
    	// runOnUiThread.
    	final int requestId = ++billListRequest;
    	final int queryType = repaireType;
    	final int queryTimeSpan = timeSpan;
    	final int queryState = stateValue;
    	NDApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// 最新报修记录
    			final List<EnRepDescribe> listFlowNodes = bzAcceptBill.getRepDescribes(queryType,queryTimeSpan,queryState,
     					AppVariable.INSTANCE.getCurrentUser().getCommunityID(),
     					AppVariable.INSTANCE.getCurrentUser().getUserID());
    			ActRepairsBillListImportance.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (requestId != billListRequest) {
							return;
						}
						// A null or empty result shows the no-data label instead of the list.
						if (listFlowNodes != null && listFlowNodes.size() > 0)
						{
				        	// Collects the distinct repair type codes as strings in first-seen
				        	// order; types 3, 1, 3 give the groups "3" and "1".
				        	List<String> listGroupStrings = new ArrayList<String>();
				        	if (listFlowNodes != null && listFlowNodes.size() > 0) {
				        		for (EnRepDescribe billinfo : listFlowNodes) {
				        			String sGroupCode = String.valueOf(billinfo
				        					.getMType());
				        			if (!listGroupStrings.contains(sGroupCode)) {
				        				listGroupStrings.add(sGroupCode);
				        			}
				        		}

				        	}
				        	// groups and childs run in parallel: index i in both belongs to the
				        	// i-th code in listGroupStrings.
				        	List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
				        	List<List<Map<String, Object>>> childs = new ArrayList<List<Map<String, Object>>>();
				        	for (int i = 0; i < listGroupStrings.size(); i++) {
				        		// 添加一组数据
				        		Map<String, String> group = new HashMap<String, String>();
				        		List<Map<String, Object>> lstChildItems = new ArrayList<Map<String, Object>>();
				        		// The string code is parsed back to an int for the label lookup;
				        		// every group gets the same header image.
				        		group.put("groupname", bzAddbill.getRepairStringByCode(Integer
				        				.valueOf(listGroupStrings.get(i))));
				        		group.put("imgsource", String
				        				.valueOf(R.drawable.repairs_billlist_header_nowater));
				        		groups.add(group);

				        		// 解析详细数据
				        		for (EnRepDescribe repModel : listFlowNodes) {
				        			if (String.valueOf(repModel.getMType()).equals(listGroupStrings.get(i))) {
				        				Map<String, Object> map = new HashMap<String, Object>();
				        				// BillID is the key onChildClickListener passes on as
				        				// RepairBillID.
				        				map.put("BillID", repModel.getDscId());
				        				map.put("SubmitTime", dateFormat.format(repModel.getDate()));
				        				map.put("UserInfo",   repModel.getUserName()+"  "+repModel.getAddress());
				        				map.put("Message",    repModel.getMemo());
				        				map.put("ImagePerson",repModel.getImageUrl());
				        				map.put("RepairType", repModel.getMType());
				        				lstChildItems.add(map);
				        			}
				        		}
				        		childs.add(lstChildItems);
				        	}
				        	//加载头部标签
				        	exList.setHeaderView(getLayoutInflater().inflate(
				        			R.layout.repairs_billlist_grouplist_group_header, exList,
				        			false));

				        	// A new adapter is built on every non-empty fill, replacing the one
				        	// the child click listener reads.
				        	adapter = new NDGroupListAdapter(getApplicationContext(), exList,
				        			groups, R.layout.repairs_billlist_grouplist_group,
				        			new String[] { "groupname" }, new int[] { R.id.groupto },
				        			childs, R.layout.repairs_billlist_grouplist_child,
				        			new String[] { "c" }, new int[] { R.id.childto });
				        	exList.setAdapter(adapter);
				        	exList.setVisibility(View.VISIBLE);
				        	lytNodataLabel.setVisibility(View.GONE);
				        	// Only the first fill after screen start or a filter change expands
				        	// group 0, with animation.
				        	if (groups.size() > 0 && bFirstCome) {
				        		bFirstCome = false;
				        		exList.expandGroup(0, true);
				        	}
						}
						else
						{
							exList.setVisibility(View.GONE);
				        	lytNodataLabel.setVisibility(View.VISIBLE);
						}
						//隐藏等待框
						loadingLayout.setVisibility(View.GONE);
					}
				});
			}
		});
    }
    
    /****************************************************************************
     * 业务处理事件
     *****************************************************************************/
    private View.OnClickListener onBodyClick = new View.OnClickListener() {
		@Override
        public void onClick(View v)
        {
			// Tapping the main body closes the state dropdown without changing any filter.
			lytTimeSelector.setVisibility(View.GONE);
        } 
    }; 
    
    private View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
        public void onClick(View v)
        {
			// Closes the screen without setting a result.
			finish();
        }
    };
   
    private View.OnClickListener onTypeSelectedClick = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
			// Both type buttons share this listener; each button's tag must hold an integer
			// string, or Integer.valueOf throws.
			TextView viewObject = (TextView)v;
			if(viewObject !=null)
			{
				repaireType = Integer.valueOf(viewObject.getTag().toString());
				bFirstCome = true;
				// Case 1 highlights the left to-be-handled button; every other value highlights
				// the right finished button.
				switch (repaireType)
				{
					case 1:
						btnToBeHandle.setBackgroundResource(R.drawable.repairs_billlist_selectedlbg);
						btnToBeHandle.setTextAppearance(getBaseContext(), R.style.repairs_billlist_selectedtext);
						btnFinished.setBackgroundResource(R.drawable.repairs_billlist_unselectedrbg);
						btnFinished.setTextAppearance(getBaseContext(), R.style.repairs_billlist_unselectedtext);
						break;
					default :
						btnToBeHandle.setBackgroundResource(R.drawable.repairs_billlist_unselectedlbg);
						btnToBeHandle.setTextAppearance(getBaseContext(), R.style.repairs_billlist_unselectedtext);
						btnFinished.setBackgroundResource(R.drawable.repairs_billlist_selectedrbg);
						btnFinished.setTextAppearance(getBaseContext(), R.style.repairs_billlist_selectedtext);
						break;
				}
				lytTimeSelector.setVisibility(View.GONE);
				initBillList();
			}
			
        }
    }; 
    
    private View.OnClickListener onTimeSelectClick = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
			// Toggles the dropdown; the button, its layout and the panel itself all route here.
			if(lytTimeSelector.getVisibility()==View.VISIBLE)
			{
				lytTimeSelector.setVisibility(View.GONE);
			}
			else
			{
				lytTimeSelector.setVisibility(View.VISIBLE);
			}
			
        }
    }; 
    
    private  ExpandableListView.OnChildClickListener onChildClickListener =new  ExpandableListView.OnChildClickListener(){
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
									int groupPosition, int childPosition, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> mapInfo  =(Map<String, String>) adapter.getChild(groupPosition, childPosition);
			if(mapInfo!=null)
			{
				String repairBillId = String.valueOf(mapInfo.get("BillID")); 
				Intent intent = new Intent(getBaseContext(),ActRepairsHandleProcess.class);
				intent.putExtra("RepairBillID", repairBillId);
				
				startActivityForResult(intent, 0);
			}
			// Returning false reports the click as not consumed.
			return false;
		}
    };
    
    private View.OnClickListener onAreaSelectClick = new View.OnClickListener() {
		@Override
        public void onClick(View view) {

        }
    }; 
    
	/**
	 * Adapter for the state dropdown: holds the label maps and one selected index, and draws the
	 * selected row in the selected style with imgSelected visible.
	 */
	public class BaseTimeSpanAdapter extends BaseAdapter {
		/*--数据源-*/
		private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
		/*--当前View-*/
		private View view;
		/*--当前view位置-*/
		private int selectPosition=-1;
		
		/**
		 * Keeps the caller's list as the data source without copying it.
		 */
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
			// The position doubles as the id, since the label list is fixed.
			return position;
		}
		
		/**
		 * Rows only redraw after notifyDataSetChanged, which the item click listener calls right
		 * after this.
		 */
		public void setSelectPosition(int position)
		{
			selectPosition =position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag, so only new rows are inflated
			// and searched.
			if (convertView == null)
			{
				convertView = myInflater.inflate(R.layout.repairs_billlist_timespanitem, null,false);
				holder = new ViewHolder();
				holder.imgSelected=(ImageView) convertView.findViewById(R.id.imgSelected);
				holder.txtTimeSpan=(TextView) convertView.findViewById(R.id.txtTimeSpan);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// -数据赋值-
			@SuppressWarnings("unchecked")
			Map<String, Object> mapItem = (Map<String, Object>)getItem(position);
			holder.txtTimeSpan.setText(mapItem.get("ItemText").toString());
			// Both branches set the style and visibility because a recycled row may carry the
			// other state; INVISIBLE keeps the image's space in the row.
			if(position==selectPosition)
			{
				holder.txtTimeSpan.setTextAppearance(getBaseContext(), R.style.repairs_billlist_timespan_selected);
				holder.imgSelected.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txtTimeSpan.setTextAppearance(getBaseContext(), R.style.repairs_billlist_timespan_unselected);
				holder.imgSelected.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		class ViewHolder {
			ImageView imgSelected;
			TextView txtTimeSpan;
		}
	}
}
