/*
 * Shows a paged list of service staff, filtered by the service areas and time slots picked in two
 * grids. onCreate binds the views, loads the area grid from the server in the background, builds
 * the fixed morning/afternoon time grid locally, and requests the first page of staff. Each tap in
 * either grid toggles a comma-prefixed selection string and restarts the list from page one, while
 * scrolling to the bottom asks for the next page. Network calls run on GlobalApp.threadPool, and
 * their results reach the views only through runOnUiThread. The page, adapter and requestSeq
 * fields are shared by these paths, so a stale reply is dropped and load-more appends to the
 * current list.
 */
package com.erp.wine.house.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.house.entity.EnServiceArea;
import com.erp.wine.house.entity.EnStaffList;
import com.erp.wine.view.adapter.SelectGridViewAdapter;
import com.erp.wine.view.adapter.StaffListAdapter;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.erp.sdk.http.HttpRequest;
import nd.erp.sdk.widget.NoScrollGridView;
import nd.erp.sdk.widget.XListView;

public class StaffListActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private ImageView imgBack;
	private NoScrollGridView gvServiceArea;
	private NoScrollGridView gvServiceTime;
	private XListView xlvStaffList;
	private TextView txtNoData;
	private LinearLayout lytMore;
	private TextView txtAreaMore;
	private ImageView imgArrows;
	private EnStaffList staffList;
	/**
	 * Stays null until a non-empty page arrives; a reload sets it back to null. While it is
	 * non-null, a failed reply counts as a failed load-more rather than an empty first page.
	 */
	private StaffListAdapter adapter;
	private List<EnServiceArea> areaList;
	private SelectGridViewAdapter gridAdapter;
	private List<HashMap<String, String>> timeList;
	/**
	 * Page number sent to the server: onLoadMore increments it, a failed load-more takes it back
	 * one, and a reload resets it to 1.
	 */
	private int page = 1;
	/**
	 * Selected area ids, each with a comma in front, for example ",3,7"; empty when none is
	 * selected.
	 */
	private String selectedAreaStr = "";
	private String selectedTimeStr = "";
	/**
	 * Reload counter; each request captures it, and its reply is applied only if the counter has
	 * not moved since.
	 */
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_list);
		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		gvServiceArea = (NoScrollGridView) findViewById(R.id.gvServiceArea);
		gvServiceTime = (NoScrollGridView) findViewById(R.id.gvServiceTime);
		xlvStaffList = (XListView) findViewById(R.id.xlvStaffList);
		txtNoData = (TextView) findViewById(R.id.txtNoData);
		lytMore = (LinearLayout) findViewById(R.id.lytMore);
		txtAreaMore = (TextView) findViewById(R.id.txtAreaMore);
		imgArrows = (ImageView) findViewById(R.id.imgArrows);
	}

	private void initComponents() {
		// Pull-to-refresh is off because onRefresh does nothing; paging works only through
		// load-more.
		xlvStaffList.setPullRefreshEnable(false);
		xlvStaffList.setPullLoadEnable(true);
		// The no-data text stays visible until a first non-empty page replaces it with the list.
		txtNoData.setVisibility(View.VISIBLE);
		showArea();
		showTime();
		getServiceStaffList();
		imgBack.setOnClickListener(this);
		xlvStaffList.setXListViewListener(this);
		xlvStaffList.setOnItemClickListener(listItemClick);
		gvServiceArea.setOnItemClickListener(areaItemClick);
		gvServiceTime.setOnItemClickListener(timeItemClick);
		lytMore.setOnClickListener(this);
	}

	private void showArea() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				String url = GlobalApp.getAPIUrl(
						AppConfig.PROPERTY_SERVER_URL, "StarffApi",
						"GetServiceAreas");
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("comId", " ");
				HttpRequest request = new HttpRequest();
				try {
					// On a timeout areaList keeps its previous value, which is null on the first
					// call, so the grid is left empty.
					areaList = request.sendRequestForEntityList(url, p,
							AppVariable.INSTANCE.getReqHeader(),
							EnServiceArea.class);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				}
				StaffListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The grid gets an adapter only when at least one area arrives; until then
						// gridAdapter is null and the "more" toggle does nothing.
						if (areaList != null && areaList.size() > 0) {
							gridAdapter = new SelectGridViewAdapter(
									StaffListActivity.this, areaList);
							gvServiceArea.setAdapter(gridAdapter);
						}
					}
				});
			}
		});

	}

	/**
	 * 找时间
	 */
	private void showTime() {
		// The two fixed slots store their range as "start|end" in "value" and a string flag
		// "true"/"false" in "checked", which timeItemClick reads; only "name" is shown in the
		// cell.
		timeList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("name", "上午");
		item.put("value", "00:00:00|11:59:59");
		item.put("checked", "false");
		timeList.add(item);
		HashMap<String, String> item1 = new HashMap<String, String>();
		item1.put("name", "下午");
		item1.put("value", "12:00:00|23:59:59");
		item1.put("checked", "false");
		timeList.add(item1);
		SimpleAdapter adapter = new SimpleAdapter(this, timeList,
				R.layout.selectgridview_item, new String[] { "name" },
				new int[] { R.id.txtName });
		gvServiceTime.setAdapter(adapter);
	}

	/**
	 * 
	 * 获取服务列表
	 */
	private void getServiceStaffList() {
		// The counter is read on the calling thread before the task is queued, so the reply is
		// compared with the generation that was current when the request was made.
		final int seq = requestSeq;
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				String tempArea = selectedAreaStr;
				if (tempArea.length() > 0)// 去掉第一个逗号
				{
					// Strips the leading comma, so ",3,7" is sent as "3,7".
					tempArea = tempArea.substring(1);
				}
				String tempTime = selectedTimeStr;
				if (tempTime.length() > 0)// 去掉第一个逗号
				{
					tempTime = tempTime.substring(1);
				}
				String url = GlobalApp.getAPIUrl(
						AppConfig.PROPERTY_SERVER_URL, "StarffApi",
						"MGetStarffList");
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("page", String.valueOf(page));
				// The page size of 10 matches the limit checked when the reply is applied.
				p.put("rows", "10");
				p.put("comId", "");
				p.put("serviceArea", tempArea);
				p.put("timeArea", tempTime);
				HttpRequest request = new HttpRequest();
				EnStaffList result = null;
				try {
					result = request.sendRequestForEntity(url, p,
							AppVariable.INSTANCE.getReqHeader(),
							EnStaffList.class);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				}
				final EnStaffList fetched = result;
				// The views are only changed on the UI thread; a failed first request leaves
				// staffList null and shows the no-data text.
				StaffListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A result from before the latest filter change is dropped.
						if (seq != requestSeq) {
							return;
						}
						// A failed load-more keeps the rows shown; the next one asks for the same
						// page again.
						if (fetched == null && adapter != null) {
							page--;
							xlvStaffList.stopLoadMore();
							return;
						}
						staffList = fetched;
						try {
							// This branch is reached with a null reply only on a first page,
							// because a failed load-more returned earlier.
							if (staffList != null
									&& staffList.getCount() != 0) {
								// If the count is at most 10, everything fits in one page, so
								// load-more is turned off after showing it.
								if (staffList.getCount() <= 10) {
									xlvStaffList.stopLoadMore();
									xlvStaffList.setPullLoadEnable(false);
								} else {
									// With a larger count, a page that comes back with no rows
									// means the end was passed; load-more is turned off and the
									// rows already shown are kept.
									if (staffList.getRows() == null
											|| staffList.getRows().size() == 0) {
										xlvStaffList.stopLoadMore();
										xlvStaffList.setPullLoadEnable(false);
										return;
									}
								}
								// The first page of a generation builds a fresh adapter; later
								// pages append to it.
								if (adapter == null) {
									adapter = new StaffListAdapter(
											StaffListActivity.this,
											staffList.getRows());
									xlvStaffList.setAdapter(adapter);
								} else {
									adapter.addListItem(staffList.getRows());
									adapter.notifyDataSetChanged();
								}
								xlvStaffList.setVisibility(View.VISIBLE);
								txtNoData.setVisibility(View.GONE);
								xlvStaffList.stopLoadMore();
							} else {
								txtNoData.setText("暂无数据");
								xlvStaffList.stopLoadMore();
								xlvStaffList.setPullLoadEnable(false);
								xlvStaffList.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							// Only the text changes here; its visibility and the list stay as they
							// were.
							txtNoData.setText("数据异常");
						}
					}
				});
			}
		});
	}

	/** 清空显示内容 */
	private void reLoadServiceStaffList() {
		txtNoData.setText("加载中...");
		txtNoData.setVisibility(View.VISIBLE);
		// Clearing the adapter makes the next reply rebuild the list instead of appending to it;
		// the old rows stay on screen until that reply arrives.
		adapter = null;
		page = 1;
		requestSeq++;
		// Load-more is turned back on because the previous filter may have switched it off.
		xlvStaffList.setPullLoadEnable(true);
		getServiceStaffList();
	}

	private AdapterView.OnItemClickListener listItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row's staff id is passed to StaffDetailActivity under "staffId".
			String staffId = ((EnStaffList.EnStaffBaseInfo) parent.getAdapter().getItem(position))
					.getStaffId();
			Intent intent = new Intent(StaffListActivity.this,
					StaffDetailActivity.class);
			intent.putExtra("staffId", staffId);
			StaffListActivity.this.startActivity(intent);
		}
	};

	private AdapterView.OnItemClickListener areaItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The checked state lives on the area entity, and the check icon is toggled directly
			// on the tapped cell.
			ImageView imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
			String areaId = areaList.get(position).getAreaId();
			if (areaList.get(position).checked)// 已选中
			{
				areaList.get(position).checked = false;
				imgCheck.setVisibility(View.GONE);
				if (selectedAreaStr.indexOf("," + areaId) > -1) {
					// Adding a trailing comma means only a whole id is replaced. Removing 3 from
					// ",3,13" gives ",3,13," and then ",13," and, with the last comma dropped,
					// ",13". Removing 1 matches the indexOf check, but the replace finds no ",1,"
					// and leaves the string unchanged.
					String tmpArea = (selectedAreaStr + ",").replace("," + areaId + ",", ",");
					selectedAreaStr = tmpArea.substring(0, tmpArea.length() - 1);
				}
			} else {
				areaList.get(position).checked = true;
				imgCheck.setVisibility(View.VISIBLE);
				if (selectedAreaStr.equals("")) {
					selectedAreaStr = "," + areaList.get(position).getAreaId();
				} else {
					selectedAreaStr = selectedAreaStr + ","
							+ areaList.get(position).getAreaId();
				}
			}
			reLoadServiceStaffList();
		}
	};
	private AdapterView.OnItemClickListener timeItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ImageView imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
			String timeValue = timeList.get(position).get("value");
			if (timeList.get(position).get("checked").equals("true"))// 已选中
			{
				imgCheck.setVisibility(View.GONE);
				timeList.get(position).remove("checked");
				timeList.get(position).put("checked", "false");
				// The two slot values are fixed and distinct, so a plain replace removes exactly
				// one slot: ",00:00:00|11:59:59,12:00:00|23:59:59" without the morning slot
				// becomes ",12:00:00|23:59:59".
				if (selectedTimeStr.indexOf("," + timeValue) > -1) {
					selectedTimeStr = selectedTimeStr.replace("," + timeValue,
							"");
				}
			} else {
				imgCheck.setVisibility(View.VISIBLE);
				timeList.get(position).remove("checked");
				timeList.get(position).put("checked", "true");
				if (selectedTimeStr.equals("")) {
					selectedTimeStr = "," + timeList.get(position).get("value");
				} else {
					selectedTimeStr = selectedTimeStr + "," + timeValue;
				}
			}
			reLoadServiceStaffList();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imgBack: {
			this.finish();
			break;
		}
		case R.id.lytMore: {
			if (gridAdapter != null) {
				// visiableCount switches between 3 and 999: when it is 999 it becomes 3 with the
				// "展开更多" label and down arrow, and any other value becomes 999 with "收起" and the
				// up arrow.
				if (gridAdapter.visiableCount == 999) {
					gridAdapter.visiableCount = 3;
					gridAdapter.notifyDataSetChanged();
					txtAreaMore.setText("展开更多");
					imgArrows.setImageResource(R.drawable.main_nav_down);
				} else {
					gridAdapter.visiableCount = 999;
					gridAdapter.notifyDataSetChanged();
					txtAreaMore.setText("收起");
					imgArrows.setImageResource(R.drawable.main_nav_up);
				}
			}
		}
		default:
			break;
		}
	}

	/**
	 * Left empty; pull-to-refresh is switched off in initComponents.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Fetches the next page with the current filters and generation; a successful reply
		// appends its rows, and a failed one restores the page number.
		page++;
		getServiceStaffList();
	}
}
