/*
 * Shows the people a repair task can be transferred to, grouped, and transfers the task to the
 * person the user confirms. initData fetches the groups on GlobalApp.threadPool using the current
 * user's company and user ids. On the UI thread it then builds, for each group, a header row with
 * the group name and a horizontal person list filled from the group's PersonList. Tapping a person
 * highlights them and asks for confirmation. Confirming sends BzTask.transferTask on
 * NDApp.threadPool, and on status 1 the screen returns RETURN_REFRESH_LIST and finishes the
 * activity.
 */
package com.erp.wine.repairs.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnTaskPeo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.util.BaseHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.HorizontalListView;

import org.json.JSONException;

public class FrgRepairsHandleTransfer extends Fragment {
	private BzTask bzTask = new BzTask();

	private int repairBillId = 0;
	private int taskId = 0;
	/**
	 * Each map is one group, with a "GroupName" entry and a "PersonList" entry holding a List of
	 * EnTaskPeo. It is written on the pool thread and read on the UI thread.
	 */
	private List<Map<String, ?>> listMaps = null;

	// 对象
	private View thisView = null;
	private HorizontalListView horlistView = null;
	/**
	 * Receives, in order, each group's header row followed by its person container.
	 */
	private LinearLayout lytMain = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.repairs_handlebill_frgtransfer,
				container, false);

		findControls(thisView);
		initControls();
		return thisView;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void findControls(View view) {
		lytMain = (LinearLayout) view.findViewById(R.id.lytMain);
	}

	private void initControls() {
		Intent intent = getActivity().getIntent();
		repairBillId = intent.getIntExtra("BillID", 0);
		// Both ids default to 0 when the extras are absent. They are used later by the transfer
		// call.
		taskId = intent.getIntExtra("TaskID", 0);
		initData();
	}

	private void initData() {
		GlobalApp.threadPool.submit(new Runnable() {
			public void run() {

				// A JSONException is only printed. listMaps then stays null and the UI step below
				// adds nothing.
				try {
					listMaps = bzTask.getHandlePersonList(
							AppVariable.INSTANCE.getCurrentUser().getComID(),
							AppVariable.INSTANCE.getCurrentUser().getUserID(),
							0, "");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// A null or empty result adds no rows, leaving lytMain as inflated.
						if (listMaps != null && listMaps.size() > 0) {
							for (int i = 0; i != listMaps.size(); i++) {
								final List<Map<String, ?>> listData = new ArrayList<Map<String, ?>>();
								final Map<String, ?> mapReturnInfo = listMaps
										.get(i);
								String sGroupName = mapReturnInfo.get(
										"GroupName").toString();

								LinearLayout lytGroup = new LinearLayout(
										getActivity());
								// The row id is the group's index and its tag is the group's map.
								lytGroup.setId(i);
								lytGroup.setTag(listMaps.get(i));
								lytGroup.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								lytGroup.setOrientation(LinearLayout.HORIZONTAL);

								TextView txtGroupName = new TextView(
										getActivity());
								txtGroupName.setText(sGroupName);
								txtGroupName.setTextAppearance(getActivity(),
										R.style.repairs_acceptbill_texttitle);
								txtGroupName
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtGroupName.setGravity(Gravity.LEFT);
								lytGroup.addView(txtGroupName);

								LinearLayout lytSplit = new LinearLayout(
										getActivity());
								lytSplit.setBackgroundColor(Color
										.parseColor("#F3F3F3"));
								// A full-width strip 2 pixels high with background #F3F3F3, acting
								// as a separator.
								lytSplit.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										2));
								lytGroup.addView(lytSplit);

								LinearLayout lytPersonContainer = new LinearLayout(
										getActivity());
								lytGroup.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								lytGroup.setOrientation(LinearLayout.HORIZONTAL);

								@SuppressWarnings("unchecked")
								List<EnTaskPeo> list = (List<EnTaskPeo>) mapReturnInfo
										.get("PersonList");
								// Each EnTaskPeo becomes a map with the keys UserCode, UserName,
								// Count (as a string) and ImageUrl, which is the form given to
								// NDPersonScrollListAdapter here.
								for (EnTaskPeo peo : list) {
									Map<String, Object> mapInfo = new HashMap<String, Object>();
									mapInfo.put("UserCode",
											peo.getUserCode());
									mapInfo.put("UserName",
											peo.getUserName());
									mapInfo.put("Count",
											String.valueOf(peo.getCount()));
									mapInfo.put("ImageUrl",
											peo.getImageUrl());
									listData.add(mapInfo);
								}

								final NDPersonScrollListAdapter adatper = new NDPersonScrollListAdapter(
										getActivity(), listData);
								final HorizontalListView horPersonGroup = new HorizontalListView(
										getActivity(), null);

								horPersonGroup
										.setOnItemClickListener(new OnItemClickListener() {
											public void onItemClick(
													AdapterView<?> arg0,
													final View arg1,
													int arg2, long arg3) {
											

											}
										});

								horPersonGroup.setAdapter(adatper);
								// User codes are hidden in the list, and the data set is
								// invalidated so the adapter redraws with that setting.
								adatper.setShowUserCode(false);
								adatper.notifyDataSetInvalidated();
								lytPersonContainer.addView(horPersonGroup);
								
								horPersonGroup.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(
											AdapterView<?> arg0,
											final View arg1,
											int arg2, long arg3) {
										// The tapped item's parent is taken as the list, so the
										// handler works from the clicked view and its adapter
										// rather than from the captured variables.
										HorizontalListView horObject = (HorizontalListView) arg1.getParent();
										
										if (horObject != null){
											final int iIndex = arg2;
											
											NDPersonScrollListAdapter innerAdapter = (NDPersonScrollListAdapter) horObject
													.getAdapter();
											// Marks the tapped position as selected and redraws
											// the list to show the highlight.
											innerAdapter.setSelectedPosition(arg2);
											innerAdapter
													.notifyDataSetInvalidated();

											// This item map supplies the name shown in the prompt.
											// On confirm, its UserCode is parsed with
											// Integer.valueOf into the target user id.
											final Map<String, ?> mapInfo = (Map<String, ?>) innerAdapter
													.getItem(iIndex);
											final String sUserName = mapInfo.get(
													"UserName").toString();
											
											AlertDialog.Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setMessage("请确认是否将此单据转派给 "
													+ sUserName + " 处理？");
											builder.setTitle("提示");
											builder.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															
															// The transfer call runs on the pool thread, and its
															// response is posted back to the UI thread through
															// getActivity().
															NDApp.threadPool.submit(new Runnable (){ 
																public void run (){
																	final int cuserId = Integer.valueOf(mapInfo
																			.get("UserCode")
																			.toString());

																	final EnMessageNotice response = bzTask
																			.transferTask(repairBillId,
																					taskId,
																					cuserId );
																	
																	getActivity().runOnUiThread(new Runnable (){ 
																		public void run (){
																	// Status 1 counts as success and returns
																	// RETURN_REFRESH_LIST, the same result the finish
																	// screen uses. A null response or any other code only
																	// shows a failure toast.
																	if (response != null && response.getStatusCode()==1){
																					ToastHelper.displayToastLong( getActivity(),"已成功将维修单转给 "
																					+ sUserName + "  处理");
																					getActivity().setResult(BaseConst.RETURN_REFRESH_LIST);
																					getActivity().finish();
																				}else{
																					ToastHelper.displayToastLong(  getActivity(),"操作失败" );
																				}
																	}
																	});
																		}});
															}
													});

											// Cancel only closes the dialog, so the highlighted
											// selection stays.
											builder.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													});

											builder.show();

										}
									}
								});
								
								// Each group's header row is added before its person container, so
								// groups appear in listMaps order.
								lytMain.addView(lytGroup);
								lytMain.addView(lytPersonContainer);
								
								// The layout params are read after addView, which gave the list
								// params to adjust. The height is then fixed at 100 dp in pixels,
								// for example 200 px at a density of 2.
								ViewGroup.LayoutParams params = horPersonGroup.getLayoutParams();
								params.height = (int) BaseHelper.dip2px(getActivity(), 100.0f);

								horPersonGroup.setLayoutParams(params);
							}
						}
					}
				});
			}

		});

	}

}
